/*
 * Abstract data-binding class for the change-password layout. It holds final references to the
 * layout's inputs, rows, input layouts, labels and error texts, plus the included toolbar's
 * binding. It also has two fields for the bound variables. ChangePasswordScreen casts its binding
 * to this type to reach the toolbar, so the layout's concrete binding has to extend it. The views
 * are fixed at construction, and the two variable fields change whenever the variables are bound.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of the change-password page (fragment_setting_change_password): its title bar and
 * the current, new and confirm rows (input, row, label, error text); variables: the view model (6)
 * and the screen's handle (1).
 */
public abstract class ChangePasswordBindingBase extends ViewDataBinding {
    /**
     * The three password edit texts; each pairs with the row, input layout, label and error text
     * of the same prefix.
     */
    public final TextInputEditText confirmPasswordInput;

    public final TextInputEditText currentPasswordInput;

    public final TextInputEditText newPasswordInput;

    /**
     * Binding of the included toolbar; ChangePasswordScreen sets its title and back click and
     * hides its action.
     */
    public final ToolbarBinding toolbarBinding;

    /**
     * Rows for the confirm, current and new passwords.
     */
    public final LinearLayout confirmPasswordRow;

    public final LinearLayout currentPasswordRow;

    public final LinearLayout newPasswordRow;

    /**
     * Material input layouts, one per password.
     */
    public final TextInputLayout confirmPasswordInputLayout;

    public final TextInputLayout currentPasswordInputLayout;

    public final TextInputLayout newPasswordInputLayout;

    /** The confirm password's error text. */
    public final TextView confirmPasswordError;

    public final TextView confirmPasswordLabel;

    /** The current password's error text. */
    public final TextView currentPasswordError;

    public final TextView currentPasswordLabel;

    /** The new password's error text. */
    public final TextView newPasswordError;

    public final TextView newPasswordLabel;

    /**
     * Bound variables; they stay null until the binding's variables are set, which
     * BaseDataBindingFragment does in onCreateView.
     */
    public ChangePasswordViewModel viewModel;

    public ChangePasswordScreen.ViewModelRef viewModelRef;

    /**
     * Only a subclass can build this. root is the inflated layout, and localFieldCount is handed
     * straight to ViewDataBinding, which uses it to size its observed-field tracking.
     */
    protected ChangePasswordBindingBase(Object bindingComponent, View root, int localFieldCount, TextInputEditText confirmPasswordInput, TextInputEditText currentPasswordInput, TextInputEditText newPasswordInput, ToolbarBinding toolbarBinding, LinearLayout confirmPasswordRow, LinearLayout currentPasswordRow, LinearLayout newPasswordRow, TextInputLayout confirmPasswordInputLayout, TextInputLayout currentPasswordInputLayout, TextInputLayout newPasswordInputLayout, TextView confirmPasswordError, TextView confirmPasswordLabel, TextView currentPasswordError, TextView currentPasswordLabel, TextView newPasswordError, TextView newPasswordLabel) {
        // The superclass has to be initialised before the final view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.confirmPasswordInput = confirmPasswordInput;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.toolbarBinding = toolbarBinding;
        this.confirmPasswordRow = confirmPasswordRow;
        this.currentPasswordRow = currentPasswordRow;
        this.newPasswordRow = newPasswordRow;
        this.confirmPasswordInputLayout = confirmPasswordInputLayout;
        this.currentPasswordInputLayout = currentPasswordInputLayout;
        this.newPasswordInputLayout = newPasswordInputLayout;
        this.confirmPasswordError = confirmPasswordError;
        this.confirmPasswordLabel = confirmPasswordLabel;
        this.currentPasswordError = currentPasswordError;
        this.currentPasswordLabel = currentPasswordLabel;
        this.newPasswordError = newPasswordError;
        this.newPasswordLabel = newPasswordLabel;
    }
}
