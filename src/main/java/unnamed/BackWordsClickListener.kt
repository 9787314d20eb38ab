package unnamed

import android.view.View

/** The back button of the words page in the backup mode of the create-wallet sheet: one step back. */
class BackWordsClickListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismissSheet()
    }
}
