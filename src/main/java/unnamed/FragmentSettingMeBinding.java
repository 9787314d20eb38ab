/*
 * Declares the user page's views and its one variable. The subclass fills the view fields once
 * from the mapped layout and writes only the verified label from the view model. The e-mail, end
 * time, rows and log-out button are left for callers to fill or wire.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the user page (fragment_setting_me): its title bar, the account, its verified label and membership, and the rows; variable: the view model (6).
 */
public abstract class FragmentSettingMeBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final TextView tvEmail;

    public final TextView tvVerified;

    public final TextView tvEndTime;

    public final TextView changePassword;

    public final TextView deviceManage;

    public final TextView premiumRecords;

    public final Button logOut;

    /**
     * Written only by the subclass's setVariable, which also sets a dirty bit and requests a
     * rebind; assigning the field directly does neither.
     */
    public UserViewModel viewModel;

    protected FragmentSettingMeBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, TextView tvEmail, TextView tvVerified, TextView tvEndTime, TextView changePassword, TextView deviceManage, TextView premiumRecords, Button logOut) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvEmail = tvEmail;
        this.tvVerified = tvVerified;
        this.tvEndTime = tvEndTime;
        this.changePassword = changePassword;
        this.deviceManage = deviceManage;
        this.premiumRecords = premiumRecords;
        this.logOut = logOut;
    }
}
