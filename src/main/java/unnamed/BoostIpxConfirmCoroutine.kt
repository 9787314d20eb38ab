package unnamed

import app.bridge.BridgeDispatcher
import bridge.NativeBuffer
import eco.tachyon.android.BoostIpxActivity
import eco.tachyon.android.R
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.withContext

class BoostIpxConfirmCoroutine(
    val activity: BoostIpxActivity
) {
    suspend fun invokeSuspend() {
        LoadingDialog.showDialog(activity)
        // The native call runs under p02.c while the loading dialog stays up.
        val storeInfo = withContext(p02.c) {
            val boostSummary = activity.boostSummary
            // Write order provider, amount, date, false must match what call 0x47 reads.
            NativeBuffer().run {
                writeString(boostSummary.provider)
                writeDouble(boostSummary.amount)
                writeLong(boostSummary.dateMillis)
                writeBoolean(false)
                BridgeDispatcher.call(
                    0x47,
                    this
                )
                // The reply is decoded from the same buffer, which is released afterwards.
                ModelDecoder.StoreInfo().also {
                    ModelDecoder.decode(this, it)
                    release()
                }
            }
        }
        LoadingDialog.dismissDialog()
        // The result dialog appears only when this returns false.
        if (!CommonUtils.handleRequestErrorWithDefaults(
                context = activity,
                requestError = storeInfo.info
            )
        ) {
            // For example, an amount of 12.5 reads "Applied to boost 12.5 IPX successfully" with
            // "12.5 IPX" highlighted.
            CommonUtils.addFragmentToActivity(
                activity,
                ResultDialogFragment.newInstance(
                    CommonUtils.highlightText(
                        content = "Applied to boost ${activity.boostSummary.amount} IPX successfully",
                        textToHighlight = "${activity.boostSummary.amount} IPX",
                        color = activity.resources.getColor(R.color.yellow)
                    ),
                    null,
                    "${storeInfo.type}\n${storeInfo.name}",
                    activity.buttonContent()
                )
            )
        }
    }
}
