package unnamed

import androidx.lifecycle.Observer
import eco.tachyon.android.R
import eco.tachyon.android.widgets.CustomViewFlipper

/**
 * Shows the create-wallet page of each step: 0 and 1 the password, 2 the words to back up (set once
 * the core made the draft), 3 the words to put in order, 4 done.
 */
class StateObserver(private val fragment: CreateWalletFragment) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val state = value ?: return
        val flipper = fragment.view?.findViewById<CustomViewFlipper>(R.id.vfContent) ?: return
        val page = PAGES[state.coerceIn(0, PAGES.size - 1)]
        if (flipper.displayedChild != page) {
            flipper.displayedChild = page
        }
    }

    companion object {
        /** The flipper page of each step, in fragment_create_wallet's page order. */
        private val PAGES = intArrayOf(0, 0, 1, 2, 3)
    }
}
