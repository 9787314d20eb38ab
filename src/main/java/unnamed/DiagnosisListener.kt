/*
 * Opens LocalDiagnosisActivity from the settings screen.
 */
package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.LocalDiagnosisActivity

/** Settings' "Diagnosis" row: opens the local diagnosis screen. */
class DiagnosisListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens once the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, LocalDiagnosisActivity::class.java))
    }
}
