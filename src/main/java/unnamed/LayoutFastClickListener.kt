package unnamed

import android.view.View

/** The "fastest server" row of the server chooser fragment: selects the automatic choice and closes the chooser. */
class LayoutFastClickListener(private val fragment: ServerChooseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        AppState.specificServerSelected = false
        ServerRepository.setSelected("auto")
        fragment.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups())
        AppState.selectionChanged.post(true)
        CommonUtils.run { fragment.popBackStackIfNotEmpty() }
    }
}
