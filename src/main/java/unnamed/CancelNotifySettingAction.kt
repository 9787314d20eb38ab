package unnamed

import eco.tachyon.android.MainActivity

/** The notification prompt closed: it is not asked again, and the first-run guide follows. */
class CancelNotifySettingAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        Preferences.putBoolean("is_view_OPEN_PERMISSION", true)
        activity.homeFragment.showGuide()
    }
}
