package unnamed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the dialog owner's action when the dialog goes away. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    private final Function0<Unit> action;

    public DismissListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (action != null) {
            action.invoke();
        }
    }
}
