package unnamed

/** After a protocol change: closes the protocol chooser (the reconnect itself went out as "reconnet_vpn"). */
class ReconnectTask(private val fragment: ProtocolSelectFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
