/*
 * Swipe-to-refresh listener for a device management fragment. Each pull builds a fresh device
 * description and launches a coroutine on the IO dispatcher, in the view model's scope, to reload
 * the device list.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RefreshCallback implements PmLikedSwipeRefreshLayout.OnRefreshListener {
    public final DeviceManageFragment owner;

    public RefreshCallback(DeviceManageFragment settingDeviceFragment) {
        this.owner = settingDeviceFragment;
    }

    @Override // eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        SettingDeviceManageViewModel viewModel = this.owner.viewModel;
        // Without a view model the pull is ignored; tying the coroutine to viewModelScope cancels
        // it when the view model is cleared.
        if (viewModel != null) {
            // ObjectRef is the mutable holder shared with the coroutine body.
            Ref.ObjectRef<RemoteApi.DeviceInfo> objectRef = new Ref.ObjectRef<>();
            objectRef.element = CommonUtils.buildDeviceInfo();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new DeviceListCoroutine(objectRef, viewModel).run(continuation));
        }
    }
}
