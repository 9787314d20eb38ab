package unnamed

import android.view.View
import eco.tachyon.android.helper.DialogHelper

/**
 * The gift icon: the reward dialog, which offers more free time while today's rewards last and
 * sharing the invitation once they are used up.
 */
class GiftClickAction(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.isUnavailable()) return
        val canGetMore = AppConfig.canGetReward(System.currentTimeMillis().toDateKey())
        val rewardText = CommonUtils.formatDurationWords(fragment.getRewardDuration())
        DialogHelper(fragment).showRewardDialog(
            fragment.getString(eco.tachyon.android.R.string.str_reward_dialog_top_title),
            "Watch a video to get $rewardText of fast servers, or share Tachyon with your friends.",
            rewardText, "video", "share",
            canGetMore,
            { if (canGetMore) fragment.showRewardAd() else fragment.showShareInvitation() },
            {}
        )
    }
}
