/*
 * Runs three local checks in order and returns one Item per problem found. The checks are: no
 * active network, a VPN transport while VpnManager is not CONNECTED, and automatic time turned
 * off. An empty list means none of these was found.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

/** The local checks of the diagnosis screen: the device's network, other VPN apps and the clock; each problem found is one item. */
class DiagnosisRunner private constructor(private val context: Context) {
    class Item(@JvmField val result: String)

    fun collectResults(): List<Item> {
        val items = ArrayList<Item>()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        val capabilities = network?.let { connectivity.getNetworkCapabilities(it) }
        /**
         * A missing active network and missing capabilities both count as no connection, and then
         * the VPN check is skipped.
         */
        if (capabilities == null) {
            items.add(Item("No network connection. Please turn on WLAN or mobile data."))
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
            VpnManager.getInstance().state != VpnManager.CONNECTED
        ) {
            // A VPN transport counts as a problem only while VpnManager's state is not CONNECTED.
            items.add(Item("Another VPN app is active. Please turn it off."))
        }
        /**
         * A missing setting reads as 1 (on), so only a stored 0 is reported.
         */
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 1) == 0) {
            items.add(Item("Automatic date and time is off. A wrong clock makes secure connections fail."))
        }
        return items
    }

    companion object {
        /**
         * Keeps the application context, so a passed activity is not held.
         */
        @JvmStatic
        fun getInstance(context: Context): DiagnosisRunner = DiagnosisRunner(context.applicationContext)
    }
}
