package unnamed

import android.view.View
import eco.tachyon.android.LocalDiagnosisActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The diagnosis screen's start button: runs the local checks off the main thread and lists what they find. */
class ActionClickListener(private val activity: LocalDiagnosisActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.launch(Dispatchers.IO) { localCommandCoroutine(activity) }
    }
}
