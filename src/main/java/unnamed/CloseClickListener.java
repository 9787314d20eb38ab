/*
 * Close button listener. Each constructor sets exactly one target and leaves the other null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** A screen's close button: an activity finishes; the add-server sheet collapses. */
public final class CloseClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AddServerSheetFragment sheet;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
        this.sheet = null;
    }

    public CloseClickListener(AddServerSheetFragment sheet) {
        this.activity = null;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // The sheet is checked first. If it is null, the activity constructor was used, so
        // activity is set.
        if (sheet != null) {
            sheet.hideSheet();
            return;
        }
        activity.finish();
    }
}
