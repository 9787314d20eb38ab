package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of the order detail page (fragment_setting_premium_records_details): its title bar, the order, its status and its lines.
 */
public abstract class FragmentSettingPremiumRecordsDetailsBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final TextView orderType;

    public final TextView orderState;

    public final RecyclerView detailList;

    protected FragmentSettingPremiumRecordsDetailsBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, TextView orderType, TextView orderState, RecyclerView detailList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.orderType = orderType;
        this.orderState = orderState;
        this.detailList = detailList;
    }
}
