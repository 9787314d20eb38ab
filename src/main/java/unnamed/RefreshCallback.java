package unnamed;

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/**
 * Pull-to-refresh listener that reloads device data through the fragment's view model.
 */
public final class RefreshCallback implements PmLikedSwipeRefreshLayout.OnRefreshListener {
    public final SettingDeviceFragment owner;

    public RefreshCallback(SettingDeviceFragment settingDeviceFragment) {
        this.owner = settingDeviceFragment;
    }

    @Override // eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        DeviceViewModel viewModel = this.owner.viewModel;
        // With no view model yet, the refresh gesture does nothing.
        if (viewModel != null) {
            ObjectRef objectRef = new ObjectRef();
            // Device info is built now, before the coroutine launches.
            objectRef.value = CommonUtils.buildDeviceInfo();
            Logger.launch(InterpolatorFactory.getScope(viewModel), DispatcherHolder.dispatcher, null, new DeviceListCoroutine(objectRef, viewModel, null), 2, null);
        }
    }
}
