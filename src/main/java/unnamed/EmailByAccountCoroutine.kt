/*
 * Sends the view model's code as request 133 and reads the reply into an AccountEmail. It releases
 * the reply and then publishes the result on the main dispatcher through
 * EmailStateUpdateCoroutine.
 */
package unnamed

import app.bridge.NativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class EmailByAccountCoroutine(private val viewModel: PasswordResetViewModel) {

    suspend operator fun invoke() {
        val account = viewModel.code.value
        val resultRef = Ref.ObjectRef<RemoteApi.AccountEmail?>()
        val reply: NativeBridge = RequestFactory.createRequest(account, 133)
        val accountEntry = RemoteApi.AccountEmail()
        // The reply is read in sequence, so the order email, message, code must match its layout.
        accountEntry.email = reply.readString()
        val resultInfo = RemoteApi.ResultInfo()
        resultInfo.message = reply.readString()
        resultInfo.code = reply.readInt()
        accountEntry.result = resultInfo
        reply.release()
        resultRef.element = accountEntry
        withContext(Dispatchers.Main) {
            EmailStateUpdateCoroutine(viewModel, resultRef).invoke()
        }
    }
}
