/*
 * Abstract holder of the sign-up page's view references, filled by
 * FragmentLoginCreateAccountBindingImpl from the views that mapBindings finds. The two variable
 * fields are assigned by that subclass's setViewModel and setHandler and read when it rebinds or
 * handles a click.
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
 * The binding of the sign-up page (fragment_login_create_account): its top bar, the account and
 * password rows with their error texts, the button, the log-in link and the terms text; variables:
 * the view model (6) and the screen's handler (1).
 */
public abstract class FragmentLoginCreateAccountBinding extends ViewDataBinding {
    /**
     * Enabled from loginEnabled; its click validates the form and sends the request only when both
     * fields pass.
     */
    public final Button loginButton;

    /**
     * Edits flow back into form.accountValue through the subclass's text watcher.
     */
    public final TextInputEditText accountEditText;

    public final TextInputEditText passwordEditText;

    /**
     * The subclass attaches this included binding with setContainedBinding so it is invalidated
     * and executed along with this one.
     */
    public final IncludeTopBarBinding topBar;

    public final LinearLayout accountLayout;

    public final LinearLayout passwordLayout;

    public final TextInputLayout accountInputLayout;

    public final TextInputLayout passwordInputLayout;

    public final TextView accountLabel;

    public final TextView accountErrorText;

    public final TextView termsText;

    public final TextView loginLinkText;

    public final TextView passwordLabel;

    public final TextView passwordErrorText;

    public final TextView titleText;

    /**
     * Null leaves every bound view at false or null text.
     */
    public CreateAccountViewModel viewModel;

    /**
     * Read only on clicks, which reach the view model through its fragment rather than through
     * viewModel.
     */
    public LoginCreateAccountFragment.BindingHandler handler;

    /**
     * The subclass passes 13 as localFieldCount, one per observed field.
     */
    protected FragmentLoginCreateAccountBinding(Object bindingComponent, View root, int localFieldCount, Button loginButton, TextInputEditText accountEditText, TextInputEditText passwordEditText, IncludeTopBarBinding topBar, LinearLayout accountLayout, LinearLayout passwordLayout, TextInputLayout accountInputLayout, TextInputLayout passwordInputLayout, TextView accountLabel, TextView accountErrorText, TextView termsText, TextView loginLinkText, TextView passwordLabel, TextView passwordErrorText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.accountEditText = accountEditText;
        this.passwordEditText = passwordEditText;
        this.topBar = topBar;
        this.accountLayout = accountLayout;
        this.passwordLayout = passwordLayout;
        this.accountInputLayout = accountInputLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.accountLabel = accountLabel;
        this.accountErrorText = accountErrorText;
        this.termsText = termsText;
        this.loginLinkText = loginLinkText;
        this.passwordLabel = passwordLabel;
        this.passwordErrorText = passwordErrorText;
        this.titleText = titleText;
    }
}
