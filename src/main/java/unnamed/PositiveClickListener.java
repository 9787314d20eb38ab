/*
 * Handles a dialog's positive-button click: when dismissOnClick is set, the helper closes the
 * dialog first, and only then does the optional action run, so the action always sees the dialog
 * already closed.
 */
package unnamed;

import android.view.View;

import eco.tachyon.android.helper.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The dialog's positive button: closes the dialog when asked to, then runs the action. */
public final class PositiveClickListener implements View.OnClickListener {
    private final boolean dismissOnClick;
    private final DialogHelper helper;
    private final Function0<Unit> action;

    public PositiveClickListener(boolean dismissOnClick, DialogHelper helper, Function0<Unit> action) {
        this.dismissOnClick = dismissOnClick;
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            helper.dismissDialog();
        }
        // A null action makes the button only close the dialog, or do nothing at all when
        // dismissOnClick is false.
        if (action != null) {
            action.invoke();
        }
    }
}
