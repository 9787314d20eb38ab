package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/** A screen's close button: an activity finishes, a page over the activity's content leaves. */
public final class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    private final Fragment fragment;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public CloseClickListener(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            CommonUtils.popBackStackIfNotEmpty(fragment);
        } else {
            activity.finish();
        }
    }
}
