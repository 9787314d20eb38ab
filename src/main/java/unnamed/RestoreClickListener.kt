package unnamed

import android.view.View

/** The create-wallet sheet's "restore" button: this sheet gives way to the restore-wallet sheet. */
class RestoreClickListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (activity.supportFragmentManager.isStateSaved) return
        activity.supportFragmentManager.popBackStack()
        CommonUtils.switchToScreen(activity, RestoreWalletFragment())
    }
}
