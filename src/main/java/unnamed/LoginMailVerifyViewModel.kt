/*
 * Holds the email being verified and sends it, with device info, through native bridge call 129 on
 * the IO dispatcher. loading is raised before the call and cleared on the main thread when it
 * returns. The reply goes to sendResult when resend is true and to verifyResult otherwise, so each
 * caller observes one of the two events.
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

class LoginMailVerifyViewModel : ViewModel(){
        val email = MutableLiveData<String>().apply { value = "" }

        val loading = MutableLiveData<Boolean>().apply { value=false }
        var sendResult: MutableLiveEvent<RemoteApi.StatusReply> = MutableLiveEvent()
        var verifyResult: MutableLiveEvent<RemoteApi.StatusReply> = MutableLiveEvent()
        fun verificationEmail(resend :Boolean) {
            if (email.value.isNullOrBlank()
                || !Regex("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}$").matches(email.value!!)
            ) {
                App.context.showToast(
                    "NoValidEmailAdress"
                )
                return
            }
            val request = RemoteApi.ProfileSummary().apply {
                displayName = email.value
                profile = CommonUtils.buildDeviceInfo()
            }
            loading.value = true

            viewModelScope.launch(Dispatchers.IO) {
                // One packet carries both directions: device info and then the display name are
                // written, the call fills in the reply, the status is read back, and finish is
                // called last.
                val packet = NativeBridge()
                RemoteApi.writeDeviceInfo(packet, request.profile)
                packet.writeString(request.displayName)
                BridgeDispatcher.r(129, packet)
                val result = RemoteApi.StatusReply()
                RemoteApi.readStatusReply(packet, result)
                packet.finish()
                // LiveData values are set with setValue, which must run on the main thread, hence
                // the switch.
                withContext(Dispatchers.Main) {
                    loading.value=false
                    if(resend){
                        sendResult.value = result
                    }else{
                        verifyResult.value = result
                    }
                }
            }
        }


}
