/*
 * Click handler that dismisses the dialog managed by the given DialogHelper each time its view is
 * clicked.
 */
package unnamed;

import android.view.View;

import eco.tachyon.android.helper.DialogHelper;

public final class DialogCloseClickListener
        implements View.OnClickListener {
    public final DialogHelper helper;

    public DialogCloseClickListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        this.helper.dismissDialog();
    }
}
