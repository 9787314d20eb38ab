package unnamed

/** The reward dialog closed: the home screen drops its reference. */
class RewardDialogDismiss(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.rewardDialog = null
    }
}
