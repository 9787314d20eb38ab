/*
 * Opens a stake screen for the activity's wallet: StakeIpxActivity when it has no stake, otherwise
 * StakeInfoActivity. The cached stake info is checked first. Only when the cache shows no stake is
 * the info fetched again on the IO dispatcher, behind a loading dialog. The chosen activity
 * receives the wallet's fields in a Bundle and is started for a result.
 */
package unnamed

import android.os.Bundle
import eco.tachyon.android.StakeInfoActivity
import eco.tachyon.android.StakeIpxActivity
import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransactionStakeCoroutine(private val activity: TransactionActivity) {
    suspend fun run() {
            val w = activity.walletInfo!!
            var r = RemoteApi.getCachedStakeInfo(w.address)
            if (StakeInfoActivity.hasNoStake(r)) {
                LoadingDialog.INSTANCE.showDialog(activity)
                try {
                    r = withContext(Dispatchers.IO) { RemoteApi.getStakeInfo(activity.walletInfo!!.address) }
                } finally {
                    LoadingDialog.INSTANCE.dismissDialog()
                }
            }

            // The check runs again after the refetch; a wallet that still shows no stake goes to
            // StakeIpxActivity.
            val c = if (StakeInfoActivity.hasNoStake(r)) StakeIpxActivity::class.java else StakeInfoActivity::class.java
            val bundle = Bundle()
            // The caller's class name goes under "from", and the wallet fields follow under the
            // keys paired as written here.
            bundle.putString("from", activity::class.java.name)
            val w1 = activity.walletInfo!!
            bundle.putString("Name", w1.id)
            bundle.putString("Address", w1.address)
            bundle.putString("AddressForShow", w1.brand)
            bundle.putString("PublicKey", w1.publicKey)
            bundle.putLong("VsysBalance", w1.vsysBalance)
            bundle.putString("VsysBalanceForShow", w1.currency)
            bundle.putLong("IpxBalance", w1.ipxBalance)
            bundle.putString("IpxBalanceForShow", w1.category)
            CommonUtils.startActivityForResult(
                    activity,
                    c,
                    bundle
            )

    }
}
