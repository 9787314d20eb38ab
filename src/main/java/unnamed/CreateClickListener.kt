package unnamed

import android.view.View

/** The restore-wallet sheet's "create a new wallet": this sheet gives way to the create-wallet sheet. */
class CreateClickListener(private val fragment: RestoreWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (activity.supportFragmentManager.isStateSaved) return
        activity.supportFragmentManager.popBackStack()
        CommonUtils.switchToScreen(activity, CreateWalletFragment())
    }
}
