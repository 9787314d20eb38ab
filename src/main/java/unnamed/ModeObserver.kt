package unnamed

import androidx.lifecycle.Observer

/** Switches the home screen between the frame-animation toggle and the ConnectToggle widget. */
class ModeObserver(private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.updateConnectViews()
        fragment.onVpnStateChanged(VpnManager.getInstance().state)
    }
}
