/*
 * Suspending wrapper that has the stake activity refresh its preview.
 */
package unnamed

import eco.tachyon.android.StakeIpxActivity

class StakeIpxSetupDayCoroutine(private val activity: StakeIpxActivity) {

    suspend operator fun invoke() {
        activity.updatePreview()
    }
}
