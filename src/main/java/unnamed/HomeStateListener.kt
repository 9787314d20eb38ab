/*
 * Supplies HomeFragment's ReadyNotifier listener; its onReady does nothing.
 */
package unnamed

class HomeStateListener : ReadyNotifier.Listener {

    override fun onReady() {

    }

}
