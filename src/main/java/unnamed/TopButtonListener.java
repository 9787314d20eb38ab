/*
 * Click handler for the top button of a DialogHelper dialog. It dismisses the dialog first and
 * then runs the optional action.
 */
package unnamed;

import android.view.View;

import eco.tachyon.android.helper.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The reward dialog's top button: closes the dialog and runs the action. */
public final class TopButtonListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final Function0<Unit> action;

    public TopButtonListener(DialogHelper helper, Function0<Unit> action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        // A null action only closes the dialog, and any action runs after the dismissal.
        if (action != null) {
            action.invoke();
        }
    }
}
