/*
 * Stateless dialog button listener that dismisses the dialog it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

/** "Cancel" of a dialog: closes it. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance; the private constructor stops any others.
     */
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
