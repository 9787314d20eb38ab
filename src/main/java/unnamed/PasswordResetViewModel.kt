/*
 * Holds the password-reset form and sends its email through the native bridge. resetPassword
 * checks the email and marks loading. On an IO coroutine it writes the email, dispatches request
 * 134 and reads the reply. Back on the main thread it clears loading and posts the reply to one of
 * two events.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class PasswordResetViewModel : ViewModel() {

    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    val changePasswordResult = MutableLiveEvent<RemoteApi.ResetMailReply>()

    val sessionResult = MutableLiveEvent<RemoteApi.AccountEmail>()

    val passwordResetResult = MutableLiveEvent<RemoteApi.ResetMailReply>()

    /**
     * Seeds every field so the form starts blank and not loading.
     */
    init {
        email.value = ""
        password.value = ""
        code.value = ""
        loading.value = false
    }

    public fun resetPassword(isChange: Boolean) {

        val emailTest =
            email.value.isNullOrBlank().not()
                    &&
                    Regex("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}$")
                        .matches(email.value!!)

        if (emailTest) {

            loading.value = true

            val request = RemoteApi.NameHolder()
            request.label = email.value

            viewModelScope.launch(Dispatchers.IO) {

                val bridge = NativeBridge()
                lateinit var finalResult: RemoteApi.ResetMailReply

                // Request 134 is sent through the native bridge; the reply is read back from it
                bridge.writeString(request.label)
                BridgeDispatcher.r(134, bridge)

                val result = RemoteApi.ResetMailReply()
                // Fills the status from the bridge reply, the string first and then the flag, and
                // sets it as the reply's account.
                RemoteApi.UpdateStatus().also {
                    it.value = bridge.readString()
                    it.required = bridge.readFlag()
                }.also {
                    result.account = it
                }

                finalResult = result

                bridge.finish()

                // LiveData.value may only be set on the main thread, so the results are posted
                // after switching back.
                withContext(Dispatchers.Main) {

                    loading.value = false

                    if (isChange.not()) {
                        passwordResetResult.value = finalResult
                    } else {
                        changePasswordResult.value = finalResult
                    }

                }

            }

        } else {
            // When the email is invalid or blank, nothing is sent and loading stays false.
            App.context.showToast("NoValidEmailAdress")
        }
    }
}
