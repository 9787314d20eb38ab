package unnamed

import androidx.lifecycle.Observer

/** Follows the ping type the home screen shows; it only logs the change. */
class PingTypeObserver : Observer<String?> {
    override fun onChanged(value: String?) {
        Logger.log("TY_LOG=====", "pingType=$value")
    }
}
