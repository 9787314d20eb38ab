/*
 * Holds the log-in screen's views as final fields, each set once from the constructor's arguments.
 * Two mutable variable fields hold the view model and the screen's holder.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of the log-in screen (activity_logins): its top bar, the account and password rows
 * with their error texts, the button and "forgot password"; variables: the view model (6) and the
 * screen's holder (1).
 */
public abstract class LoginFragmentBindingBase extends ViewDataBinding {
    public final Button btSubmit;

    public final TextInputEditText etAccount;

    public final TextInputEditText etPassword;

    /**
     * This is a nested binding, so the top bar's own views, such as its back icon and right-hand
     * text, are reached through it.
     */
    public final IncludeTopBarBinding includeTopBar;

    public final LinearLayout llAccount;

    public final LinearLayout llPassword;

    public final TextInputLayout tiAccount;

    public final TextInputLayout tiPassword;

    public final TextView tvAccount;

    public final TextView tvAccountError;

    public final TextView tvForgetPassword;

    public final TextView tvPassword;

    public final TextView tvPasswordError;

    public final TextView tvTitle;

    /**
     * This is variable 6 per the class comment; LoginFragment's data binding config passes its
     * LoginViewModel under that id.
     */
    public LoginViewModel mViewModel;

    /**
     * This is variable 1, which LoginFragment fills with a FragmentHolder that gives the layout
     * the fragment's view model and context.
     */
    public LoginViewModel.FragmentHolder mFragment;

    protected LoginFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, Button btSubmit, TextInputEditText etAccount, TextInputEditText etPassword, IncludeTopBarBinding includeTopBar, LinearLayout llAccount, LinearLayout llPassword, TextInputLayout tiAccount, TextInputLayout tiPassword, TextView tvAccount, TextView tvAccountError, TextView tvForgetPassword, TextView tvPassword, TextView tvPasswordError, TextView tvTitle) {
        // localFieldCount is the number of observable fields ViewDataBinding keeps track of for
        // this layout.
        super(bindingComponent, root, localFieldCount);
        this.btSubmit = btSubmit;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.includeTopBar = includeTopBar;
        this.llAccount = llAccount;
        this.llPassword = llPassword;
        this.tiAccount = tiAccount;
        this.tiPassword = tiPassword;
        this.tvAccount = tvAccount;
        this.tvAccountError = tvAccountError;
        this.tvForgetPassword = tvForgetPassword;
        this.tvPassword = tvPassword;
        this.tvPasswordError = tvPasswordError;
        this.tvTitle = tvTitle;
    }
}
