package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the address page of the sign-up (fragment_login_mail_verify_one): its top bar, the address and the send button; variables: the view model (6) and the click handler (1).
 */
public abstract class FragmentLoginMailVerifyOneBinding extends ViewDataBinding {
    public final IncludeTopBarBinding topBar;

    public final TextView tvTitle;

    public final EditText editEmail;

    public final Button btnConfirm;

    public LoginMailVerifyViewModel viewModel;

    public LoginMailVerifyFragment.ClickProxy clickProxy;

    protected FragmentLoginMailVerifyOneBinding(Object bindingComponent, View root, int localFieldCount, IncludeTopBarBinding topBar, TextView tvTitle, EditText editEmail, Button btnConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.tvTitle = tvTitle;
        this.editEmail = editEmail;
        this.btnConfirm = btnConfirm;
    }
}
