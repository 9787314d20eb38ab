package unnamed

import androidx.activity.OnBackPressedCallback

/** The Back key on the create-wallet sheet: one step back, or the sheet closes on its first step. */
class BackPressedCallback(private val fragment: CreateWalletFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.dismissSheet()
    }
}
