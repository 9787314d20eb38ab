/*
 * Click listener for a dialog button. It first asks the DialogHelper to dismiss the dialog and
 * then runs the optional action.
 */
package unnamed;

import android.view.View;

import eco.tachyon.android.helper.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The reward dialog's bottom button: closes the dialog and runs the action. */
public final class BottomButtonListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final Function0<Unit> action;

    public BottomButtonListener(DialogHelper helper, Function0<Unit> action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        helper.dismissDialog();
        // A null action is allowed; the click then only dismisses.
        if (action != null) {
            action.invoke();
        }
    }
}
