package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** The plans screen's activity: it shows SubscripMainFragment. Opened with `PlanActivity.launchActivity(activity)`. */
class PlanActivity : LoadingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing already: the app was not started yet and its start screen opens instead.
        if (isFinishing) return
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SubscripMainFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity) {
            activity.startActivity(Intent(activity, PlanActivity::class.java))
        }
    }
}
