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
        // A selectable row must carry a ServerInfo payload; any other type throws here.
        val group = city as RemoteApi.ServerInfo
        Preferences.putString("selected_recommand", item.name)
        Preferences.putInt("selected_city_position", 0)
        AppState.reloadRecommandServers = true
        // Only the first city is submitted; an empty city list throws.
        RemoteApi.chooseServer(group.cities[0])
        AppState.selectionChanged.post(true)

        activity.finish()
    }
}
