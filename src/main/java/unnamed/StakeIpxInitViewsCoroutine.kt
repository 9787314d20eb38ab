package unnamed

import eco.tachyon.android.StakeIpxActivity

suspend fun StakeIpxActivity.`stakeIpxInitViews$apply`() {
    // Sets the amount from account info before refreshing the preview.
    this.setAmountText(this.accountInfo.category.orEmpty().replace(",", ""))
    this.updatePreview()
}
