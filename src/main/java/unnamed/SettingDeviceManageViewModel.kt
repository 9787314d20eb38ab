package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The device page: the account's devices as the core last listed them (54). */
class SettingDeviceManageViewModel : ViewModel() {
    @JvmField
    val deviceList = MutableLiveData<RemoteApi.AccountDevices>()
}
