package unnamed

/**
 * OK in the reward dialog: grants the time shown (a top-up to the day's maximum on the last
 * reward of the day), counts the reward, and connects if a connect was waiting for it.
 */
class RewardDialogConfirm(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val dateKey = System.currentTimeMillis().toDateKey()
        if (!AppConfig.canGetReward(dateKey)) return
        val time = if (AppConfig.isLastReward(dateKey)) {
            fragment.maxRewardTime() - fragment.getRemainingTime()
        } else {
            fragment.getRewardDuration()
        }
        AppConfig.addReward(dateKey)
        fragment.scheduleAutoConnect(time, fragment.ratingPending)
    }
}
