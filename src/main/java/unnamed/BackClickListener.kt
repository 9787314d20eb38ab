package unnamed

import android.view.View

/**
 * A screen's back arrow: it does what the Back key does on that screen (each owner has its
 * constructor).
 */
class BackClickListener private constructor(private val back: () -> Unit) : View.OnClickListener {
    /** About us: leaves the page. */
    constructor(fragment: AboutUsFragment) : this({
        if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
            fragment.parentFragmentManager.popBackStack()
        }
    })

    /** Create wallet: one step back, or closes the sheet. */
    constructor(fragment: CreateWalletFragment) : this({ fragment.dismissSheet() })

    /** Restore wallet: one page back, or closes the sheet. */
    constructor(fragment: RestoreWalletFragment) : this({ RestoreBackCallback(fragment).handleOnBackPressed() })

    override fun onClick(v: View) = back()
}
