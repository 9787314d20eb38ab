package unnamed

import android.view.View
import eco.tachyon.android.ServerChooseActivity
import eco.tachyon.android.widgets.RecyclerListView

class ServerSelectListener(private val activity: ServerChooseActivity) : RecyclerListView.ItemClickListener {
    override fun onItemClick(recyclerView: RecyclerListView, itemView: View, position: Int) {
        val item = activity.recommendServers.items[position]
        // rows of type 1 are not selectable
        if (item.type == 1) return

        val city = item.payload
        // A selectable row must carry a NestedItem payload; any other type throws here.
        val nestedItem = city as RemoteApi.NestedItem
        Preferences.putString("selected_recommand", item.name)
        Preferences.putInt("selected_city_position", 0)
        AppState.reloadRecommandServers = true
        // Only the first branch is submitted; an empty branches list throws.
        RemoteApi.submitCampaign(nestedItem.branches[0])
        AppState.serverSelected.k(true)

        activity.finish()
    }
}
