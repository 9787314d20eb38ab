package unnamed

import eco.tachyon.android.LocalDiagnosisActivity

/** One result line of the local diagnosis, added to the screen's output. */
class DiagnosisMessage(private val activity: LocalDiagnosisActivity, private val text: String) : Runnable {
    override fun run() {
        OutputRunnable(activity, text + "\n").run()
    }
}
