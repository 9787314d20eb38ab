/*
 * Submits the fragment's confirmWords; an empty result means success. On success it broadcasts the
 * wallet-list update tag and then either shows RewardDoneFragment when a reward is pending, or
 * hides the keyboard and collapses the bottom sheet. A non-empty result is shown as the message in
 * tvWrongOrderDesc.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.drake.channel.sendTag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eco.tachyon.android.R

class WrongOrderCheckCoroutine(private val fragment: CreateWalletFragment) {

    suspend operator fun invoke() {
        val result = fragment.viewModel.submitWordOrder(fragment.confirmWords)
        if (result.isEmpty()) {
            sendTag("EventUpdateWalletList")
            if (RemoteApi.isWalletRewardPending()) {
                val lifecycleActivity = fragment.activity
                // The current screen is popped first, so RewardDoneFragment replaces it.
                lifecycleActivity?.supportFragmentManager?.popBackStackImmediate()
                lifecycleActivity?.let { CommonUtils.switchToScreen(it, RewardDoneFragment()) }
            } else {
                val behavior = fragment.bottomSheetBehavior!!
                fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        } else {
            // The returned string is the message made visible here.
            fragment.view?.findViewById<TextView>(R.id.tvWrongOrderDesc)!!.setVisibility(View.VISIBLE)
            fragment.view?.findViewById<TextView>(R.id.tvWrongOrderDesc)!!.setText(result)
        }
    }

}
