/*
 * Finishes the manually-added list once its stub inflates. The list gets the fragment's adapter
 * and item clicks, the fragment refreshes it with onServerListChanged(true), and the
 * add-new-server row opens its form.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import eco.tachyon.android.widgets.RecyclerListView

/** Sets up the manually-added list of the server chooser fragment when its stub inflates. */
class ManuallyAddedInflateListener(private val fragment: ServerChooseFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val list = inflated.findViewById<RecyclerListView>(ViewIds.manuallyAddedList)
        list.adapter = fragment.manuallyAddedAdapter
        list.setOnItemClickListener(fragment)
        fragment.onServerListChanged(true)
        // If the inflated layout has no such row, the listener is skipped.
        inflated.findViewById<LinearLayout>(ViewIds.addNewServerContainer)?.setOnClickListener {
            fragment.showAddNewServerFragment()
        }
    }
}
