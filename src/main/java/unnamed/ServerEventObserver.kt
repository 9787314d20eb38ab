package unnamed

import androidx.lifecycle.Observer

/** Lists the server groups in the server chooser fragment whenever they are fetched. */
class ServerEventObserver(private val fragment: ServerChooseFragment) : Observer<RemoteApi.ServerGroupList> {
    override fun onChanged(value: RemoteApi.ServerGroupList) {
        fragment.selectServerAdapter.setServerGroups(value)
    }
}
