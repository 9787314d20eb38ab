package unnamed

import android.content.Intent
import android.view.View

/** Settings' "Diagnosis" row: opens the local diagnosis screen (LocalDiagnosisActivity, named by class name until it comes into the build). */
class DiagnosisListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent().setClassName(activity, "eco.tachyon.android.LocalDiagnosisActivity"))
    }
}
