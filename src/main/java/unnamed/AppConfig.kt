package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home screen's reward rules: the daily cap of rewarded ads and the toggle style. */
object AppConfig {
    /** Rewards a day when the server sent none (the new-user dialog's default). */
    private const val DEFAULT_REWARDS_A_DAY = 5

    private fun rewardsADay(): Int = Preferences.getInt("reward_ad_times").let { if (it == 0) DEFAULT_REWARDS_A_DAY else it }

    private fun rewardsOn(dateKey: String): Int =
        if (Preferences.getString("reward_day") == dateKey) Preferences.getInt("reward_day_times") else 0

    /** Whether another reward may be granted on that day. */
    @JvmStatic
    fun canGetReward(dateKey: String): Boolean = rewardsOn(dateKey) < rewardsADay()

    /** Whether the next reward is that day's last one. */
    @JvmStatic
    fun isLastReward(dateKey: String): Boolean = rewardsOn(dateKey) == rewardsADay() - 1

    /** Counts a granted reward on that day. */
    @JvmStatic
    fun addReward(dateKey: String) {
        Preferences.putInt("reward_day_times", rewardsOn(dateKey) + 1)
        Preferences.putString("reward_day", dateKey)
        // The day's rewards are used up: "get more time" comes back when the day ends.
        if (!canGetReward(dateKey)) {
            CommonUtils.scheduleGetMoreTimeWork(Logger.getContext(), CommonUtils.millisUntilEndOfDay())
            // Until then the home screen's "get more time" is off (EnableGetMoreTimeWork turns it on).
            Preferences.putBoolean("enable_get_more_time", false)
            AppState.postValue(false)
        }
    }

    /** True for the frame-animation toggle, false for the ConnectToggle widget. */
    @JvmStatic
    fun useFrameAnimation(): Boolean = HomeState.mode.value == true
}

/** The local day of this time, e.g. "20240131". */
fun Long.toDateKey(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(this))
