/*
 * Fills the amount text from the account category, then refreshes the preview.
 */
package unnamed

import eco.tachyon.android.StakeIpxActivity

suspend fun StakeIpxActivity.initStakeIpxViews() {
    // A null category gives empty text, and every comma is removed first.
    this.setAmountText(this.accountInfo.category.orEmpty().replace(",", ""))
    this.updatePreview()
}
