package eco.tachyon.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;
import unnamed.ForgetPasswordFragment;
import unnamed.PasswordResetViewModel;
import unnamed.ToolbarBinding;

/**
 * The binding of the forgot-password page (fragment_login_forget_password): its title bar, the address and the confirm button; variables: the view model (6) and the click handler (1).
 */
public abstract class FragmentLoginForgetPasswordBinding extends ViewDataBinding {
    public final ToolbarBinding titleBar;

    public final EditText editEmail;

    public final Button btnConfirm;

    public PasswordResetViewModel viewModel;

    public ForgetPasswordFragment.ClickProxy clickProxy;

    protected FragmentLoginForgetPasswordBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding titleBar, EditText editEmail, Button btnConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.editEmail = editEmail;
        this.btnConfirm = btnConfirm;
    }
}
