/*
 * Runs the action chosen for one server row, where the choice arrives as a number. Choice 1 shows
 * a centred confirmation dialog whose Confirm button runs DeleteConfirmListener. Any other value
 * builds a rename dialog. ServerNameFormBuilder fills its content, and RenameConfirmListener and
 * DialogDismissListener handle its buttons and closing. These objects share Kotlin Ref holders for
 * the input field, the tip label and the dialog itself, so each one sees whatever gets stored in a
 * holder after it is built.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import eco.tachyon.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/** Shows the delete confirmation (choice 1) or the rename dialog (any other choice) for a server. */
public final class DeleteOrRenameAction extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Supplies the Context for both dialogs and is handed to the delete and rename listeners.
     */
    public final View rowView;
    public final ServerListAdapter.ServerProfileHolder serverHolder;
    /**
     * Passed only to the rename listener.
     */
    public final View moreButton;

    @Override
    public Unit invoke(Object o) {
        // The argument is cast to Number, so a non-numeric choice fails here with
        // ClassCastException; a value such as 1.0 also counts as 1.
        if (((Number)o).intValue() == 1) {
            PromptDialog confirmDialog = new PromptDialog(rowView.getContext());
            confirmDialog.title = "Notice";
            confirmDialog.titleGravity = Gravity.CENTER;
            confirmDialog.message = "Are you sure to delete the server?";
            confirmDialog.messageGravity = Gravity.CENTER;
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.positiveText = "Confirm";
            confirmDialog.onPositive = new DeleteConfirmListener(serverHolder, rowView);
            confirmDialog.negativeText = "Cancel";
            confirmDialog.show();
        } else {
            // Empty holders are passed to the form builder and listeners now and read by them
            // later, which lets them share objects that do not exist yet.
            Ref.ObjectRef<PromptDialog> dialogRef = new Ref.ObjectRef<>();
            PromptDialog renameDialog = new PromptDialog(rowView.getContext());
            Ref.ObjectRef<EditText> inputRef = new Ref.ObjectRef<>();
            Ref.ObjectRef<TextView> tipRef = new Ref.ObjectRef<>();
            renameDialog.title = "Rename";
            renameDialog.titleGravity = Gravity.START;
            renameDialog.onBindContent = new ServerNameFormBuilder(inputRef, serverHolder, tipRef, renameDialog);
            renameDialog.setCanceledOnTouchOutside(false);
            renameDialog.messageGravity = Gravity.CENTER;
            renameDialog.positiveText = "Confirm";
            // Rename turns autoDismiss off, unlike the delete dialog, and RenameConfirmListener
            // gets dialogRef so it can reach the dialog itself.
            renameDialog.autoDismiss = false;
            renameDialog.onPositive = new RenameConfirmListener(inputRef, serverHolder, dialogRef, rowView, moreButton, tipRef);
            renameDialog.negativeText = "Cancel";
            renameDialog.onDismiss = new DialogDismissListener(dialogRef);
            renameDialog.show();
            // Filled only after show(), so the dialog reaches the listeners through this holder
            // rather than through their constructors.
            dialogRef.element = renameDialog;
            View contentView = renameDialog.findViewById(R.id.dialog_content);
            ViewGroup.LayoutParams layoutParams = contentView != null ? contentView.getLayoutParams() : null;
            ConstraintLayout.LayoutParams params;
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                params = (ConstraintLayout.LayoutParams)layoutParams;
            } else {
                params = null;
            }

            // The content view gets equal left and right margins of 17 dp, converted to pixels for
            // the current screen density; the right margin copies the left value.
            if (params != null) {
                params.leftMargin = DensityUtils.dpToPx(17);
            }

            if (params != null) {
                params.rightMargin = params.leftMargin;
            }

            contentView.setLayoutParams(params);
            Dialog shownDialog = dialogRef.element;
            if (shownDialog != null) {
                Window window = shownDialog.getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version
                // check before clearing it.
                if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public DeleteOrRenameAction(View view, ServerListAdapter.ServerProfileHolder serverHolder, View anchorView) {
        // Declares an arity of 1 to Kotlin's Lambda base, matching the single invoke argument.
        super(1);
        this.rowView = view;
        this.serverHolder = serverHolder;
        this.moreButton = anchorView;
    }

}
