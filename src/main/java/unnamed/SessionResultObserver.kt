package unnamed

import androidx.lifecycle.Observer

/**
 * The verified address of the account typed (133): a message shows as it is; otherwise the reset
 * mail goes to that address.
 */
class SessionResultObserver(private val fragment: ForgetPasswordFragment) : Observer<RemoteApi.AccountEmail?> {
    override fun onChanged(value: RemoteApi.AccountEmail?) {
        val model = fragment.viewModel ?: return
        model.loading.value = false
        value ?: return
        val message = value.result.message
        if (!message.isNullOrEmpty()) {
            fragment.context.showToast(message)
            return
        }
        model.email.value = value.email
        model.resetPassword(false)
    }
}
