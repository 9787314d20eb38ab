/*
 * Runs the password step of wallet creation: it requests a mnemonic, fills the fragment's
 * confirmWords from the response, then submits them. On success it broadcasts a wallet-list update
 * and collapses the bottom sheet. Both calls report failure as a non-empty error string, which
 * appears in the password-confirm error view.
 */
package unnamed

import android.widget.TextView
import com.drake.channel.sendTag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eco.tachyon.android.widgets.LoadingDialog

class CreateWalletSubmitCoroutine(
    val fragment: CreateWalletFragment
) {
    suspend fun invokeSuspend() {
        fragment.viewModel.requestMnemonic(
            fragment.password,
            fragment.confirmPassword
        ).also { requestError ->
            if (requestError.isNotEmpty()) {
                fragment.view?.findViewById<TextView>(ViewIds.tvPasswordConfirmError)!!.run {
                    text = requestError
                    CommonUtils.setVisible(this)
                }
                LoadingDialog.INSTANCE.dismissDialog()
                // Returning here skips the word submission, so the loading dialog has to be
                // dismissed above because the dismiss at the end is never reached.
                return
            }
        }
        // Cleared first so a repeated submit does not append to words from an earlier attempt;
        // each word starts with false.
        fragment.confirmWords.clear()
        fragment.viewModel.response?.let { response ->
            response.items?.forEach {
                fragment.confirmWords.add(WordBean(it, false))
            }
        }

        fragment.viewModel.submitWordOrder(fragment.confirmWords).also {
            if (it.isEmpty()) {
                sendTag("EventUpdateWalletList")
                fragment.bottomSheetBehavior!!.let { behavior ->
                    fragment.view?.let { view ->
                        CommonUtils.hideKeyboardIfActive(view)
                    }
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                fragment.view?.findViewById<TextView>(ViewIds.tvPasswordConfirmError)!!.run {
                    text = it
                    CommonUtils.setVisible(this)
                }
            }
        }
        LoadingDialog.INSTANCE.dismissDialog()
    }
}
