package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The change-password screen: its form, the request in flight and the reply (131). */
class ChangePasswordViewModel : ViewModel() {
    @JvmField
    val form = MutableLiveData(PasswordFormState())

    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val changeResult = MutableLiveEvent<RemoteApi.StatusReply>()
}
