/*
 * Shows a consent dialog that cannot be cancelled: Agree closes it and then runs onAgree if one is
 * set, and Disagree finishes the hosting activity.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks for consent to the privacy policy: Agree runs onAgree, Disagree leaves the app. */
public final class PrivacyDialog extends DialogFragment {
    public Function0<Unit> onAgree;

    /**
     * Set in the constructor, so back presses and outside touches never close the dialog, and the
     * user must pick one of the two buttons.
     */
    public PrivacyDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Privacy Policy")
                .setMessage("To connect you, the app processes your device and network information as its privacy policy describes. Please agree to continue.")
                .setPositiveButton("Agree", (dialog, which) -> {
                    // The dialog closes before onAgree runs; with onAgree left null, Agree only
                    // closes it.
                    dismiss();
                    if (onAgree != null) {
                        onAgree.invoke();
                    }
                })
                .setNegativeButton("Disagree", (dialog, which) -> requireActivity().finish())
                .create();
    }
}
