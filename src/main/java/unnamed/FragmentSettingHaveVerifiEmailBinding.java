package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the verified e-mail page (fragment_setting_have_verifi_email): its title bar and the address.
 */
public abstract class FragmentSettingHaveVerifiEmailBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final TextView tvEmail;

    protected FragmentSettingHaveVerifiEmailBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, TextView tvEmail) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvEmail = tvEmail;
    }
}
