package unnamed

import android.app.Activity
import com.openmediation.sdk.video.RewardedVideoAd

/** Shows the rewarded video of a placement (OpenMediation), or reports that it is still loading. */
class RewardAdLoader(val placement: String) {
    /** Shows the ad when it is ready; otherwise calls onLoadBefore, which waits for it. */
    @JvmOverloads
    fun showRewarded(activity: Activity, onLoadBefore: (() -> Unit)? = null) {
        if (RewardedVideoAd.isReady()) {
            Logger.log("TY_LOG=====", "showRewarded ${activity.localClassName}")
            RewardedVideoAd.showAd(placement)
        } else {
            onLoadBefore?.invoke()
        }
    }
}
