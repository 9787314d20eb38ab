package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the code page of the sign-up (fragment_login_mail_verify_two): its top bar, the
 * address, the button and the texts (the resend hint tvCountDown); variables: the view model (6)
 * and the screen's handler (1).
 */
public abstract class FragmentLoginMailVerifyTwoBinding extends ViewDataBinding {
    public final Button button;

    public final EditText editText;

    public final IncludeTopBarBinding includeTopBar;

    public final TextView tvContent;

    public final TextView tvCountDown;

    public final TextView tvTitle;

    public LoginMailVerifyViewModel viewModel;

    public LoginMailVerifyTwoFragment.BindingHandler handler;

    protected FragmentLoginMailVerifyTwoBinding(Object bindingComponent, View root, int localFieldCount, Button button, EditText editText, IncludeTopBarBinding includeTopBar, TextView tvContent, TextView tvCountDown, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.includeTopBar = includeTopBar;
        this.tvContent = tvContent;
        this.tvCountDown = tvCountDown;
        this.tvTitle = tvTitle;
    }
}
