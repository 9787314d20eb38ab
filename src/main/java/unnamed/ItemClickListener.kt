/*
 * Opens a transaction's detail page from a list row. It copies the record's fields into the intent
 * as extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.TransactionDetailActivity

/** A row of the transaction list: opens that transaction's detail page. */
class ItemClickListener(private val record: RemoteApi.TransactionRecord) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each extra key pairs with one record field as written here, for example name under "Id"
        // and phone under "BalanceValue"; renaming a key changes what the detail page receives.
        val intent = Intent(v.context, TransactionDetailActivity::class.java)
            .putExtra("Id", record.name)
            .putExtra("MyAddress", record.myAddress)
            .putExtra("Timestamp", record.timeText)
            .putExtra("IsSend", record.verified)
            .putExtra("OtherAddress", record.location)
            .putExtra("OtherAddressForShow", record.website)
            .putExtra("BalanceValue", record.phone)
            .putExtra("TransactionFee", record.transactionFee)
            .putExtra("ExplorerUrl", record.explorerUrl)
            .putExtra("SendNote", record.memo)
        // The page is started from the clicked row's own context.
        v.context.startActivity(intent)
    }
}
