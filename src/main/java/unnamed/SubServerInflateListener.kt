package unnamed

import android.view.View
import android.view.ViewStub
import eco.tachyon.android.widgets.RecyclerListView

/** Sets up the city list of the server chooser fragment when its stub inflates. */
class SubServerInflateListener(private val fragment: ServerChooseFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val list = inflated.findViewById<RecyclerListView>(ViewIds.subServerList)
        list.adapter = fragment.subServerAdapter
        list.setOnItemClickListener(fragment)
    }
}
