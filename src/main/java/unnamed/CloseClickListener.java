package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A screen's close button: an activity finishes; the add-server sheet collapses; a page over the
 * activity's content leaves.
 */
public final class CloseClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AddServerSheetFragment sheet;

    private final Fragment fragment;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
        this.sheet = null;
        this.fragment = null;
    }

    public CloseClickListener(AddServerSheetFragment sheet) {
        this.activity = null;
        this.sheet = sheet;
        this.fragment = null;
    }

    public CloseClickListener(Fragment fragment) {
        this.activity = null;
        this.sheet = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (sheet != null) {
            sheet.hideSheet();
            return;
        }
        if (fragment != null) {
            CommonUtils.popBackStackIfNotEmpty(fragment);
            return;
        }
        activity.finish();
    }
}
