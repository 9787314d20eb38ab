/*
 * Submits a wallet restore through a native bridge and updates the screen from the reply. run
 * builds the request on the IO dispatcher and waits for it. An empty reply counts as success: the
 * error label is hidden and a wallet list update tag is sent. The app then either swaps to the
 * reward screen or collapses the bottom sheet.
 */
package unnamed

import android.view.View
import android.widget.TextView
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import com.drake.channel.sendTag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eco.tachyon.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class RestoreWalletPasswordCheck(private val fragment: RestoreWalletFragment) {

    class WalletRequestBuilder(private val fragment: RestoreWalletFragment) {
        // Returns an error message, or an empty string when the input is accepted
        internal fun build(): String {
            // Throws if the fragment has no mnemonicCheck when the request is built.
            val mnemonicCheck = fragment.mnemonicCheck!!
            // Three strings go in and command 158 is dispatched. The reply string is then read
            // from the same object before finish.
            val req = NativeBridge()

            req.writeString(fragment.pendingText)
            req.writeString(fragment.scanText)
            req.writeString(mnemonicCheck.value)

            BridgeDispatcher.r(158, req)

            val err = req.readString()
            req.finish()

            return err
        }
    }

    internal suspend fun run(scope: CoroutineScope) {
        // The bridge call runs off the caller's thread. await suspends until it returns, so the
        // view updates below run where run was called.
        val errorMsg = scope.async(Dispatchers.IO) { WalletRequestBuilder(fragment).build() }.await()
        if (errorMsg.isNotEmpty()) {
            CommonUtils.setVisible(fragment.view?.findViewById(R.id.tvPasswordConfirmError))
            (fragment.view?.findViewById<View>(R.id.tvPasswordConfirmError) as TextView?)?.text = errorMsg
        } else {
            CommonUtils.setInvisible(fragment.view?.findViewById(R.id.tvPasswordConfirmError))

            sendTag("EventUpdateWalletList")

            if (RemoteApi.isWalletRewardPending()) {
                val activity = fragment.activity
                // The current screen is popped before the reward screen is shown.
                activity?.supportFragmentManager?.popBackStackImmediate()
                activity?.let {
                val rewardDoneFragment = RewardDoneFragment()
                CommonUtils.switchToScreen(it, rewardDoneFragment)
            } }
            else {
                // Throws if bottomSheet is null.
                val bottomSheetBehavior = fragment.bottomSheet!!
                fragment.view?.let { CommonUtils.hideKeyboard(it) }
                bottomSheetBehavior.state =
                BottomSheetBehavior.STATE_COLLAPSED; }
        }
    }
}
