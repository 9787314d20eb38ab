package unnamed

import android.view.View

/** The home screen's share icon: offers the invitation with the referral code. */
class ShareClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showShareInvitation()
    }
}
