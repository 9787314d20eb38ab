package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of the order records (fragment_setting_premium_records_list): its title bar and the order list.
 */
public abstract class FragmentSettingPremiumRecordsListBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final RecyclerView recordList;

    protected FragmentSettingPremiumRecordsListBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, RecyclerView recordList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recordList = recordList;
    }
}
