/*
 * Holds the device page's views for code that needs them directly. The subclass fills every field
 * once from the mapped views, and no field changes afterwards. No binding expression touches the
 * list or the refresh layout, so callers drive them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/**
 * The binding of the device page (fragment_setting_device_manage): its title bar, the pull-to-refresh layout and the device list.
 */
public abstract class FragmentSettingDeviceManageBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public final PmLikedSwipeRefreshLayout swipeRefresh;

    public final RecyclerView deviceList;

    /**
     * localFieldCount is passed straight to the base class, which sizes its observer slots from
     * it.
     */
    protected FragmentSettingDeviceManageBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, PmLikedSwipeRefreshLayout swipeRefresh, RecyclerView deviceList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.deviceList = deviceList;
    }
}
