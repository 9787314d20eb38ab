package unnamed

import android.view.View

/** The arrow of a server group: opens the group's city panel through the adapter's callback. */
class ServerClickListener(
    private val adapter: ServerListAdapter,
    private val serverInfo: RemoteApi.ServerInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onServerSelected?.invoke(serverInfo)
    }
}
