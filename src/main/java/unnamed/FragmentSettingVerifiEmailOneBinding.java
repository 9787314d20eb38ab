package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the address page of the settings verification (fragment_setting_verifi_email_one): its title bar and the address; variables: the view model (6) and the screen's holder (1).
 */
public abstract class FragmentSettingVerifiEmailOneBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final TextView tvContent;

    public final EditText editEmail;

    public LoginMailVerifyViewModel viewModel;

    public VerifiedEmailOneFragment.EmptyHolder clickProxy;

    protected FragmentSettingVerifiEmailOneBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, TextView tvContent, EditText editEmail) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvContent = tvContent;
        this.editEmail = editEmail;
    }
}
