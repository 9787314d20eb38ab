package unnamed

import android.view.View
import eco.tachyon.android.LocalDiagnosisActivity

/** The diagnosis screen's "Check device ID": shows the id the core knows this device by. */
class CheckDeviceIdClickListener(private val activity: LocalDiagnosisActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showOutput("Device ID: " + RemoteApi.deviceId() + "\n")
    }
}
