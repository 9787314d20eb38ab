package unnamed

import android.view.View
import eco.tachyon.android.widgets.RecyclerListView

/** A city of the recommended group chosen: it becomes the selection and the chooser closes (as ServerSelectListener does for a group). */
class CityItemClickListener(private val fragment: ServerRecommendCityFragment) : RecyclerListView.ItemClickListener {
    override fun onItemClick(parent: RecyclerListView, view: View, position: Int) {
        val city = fragment.adapter?.data?.getOrNull(position) ?: return
        Preferences.putString("selected_recommand", fragment.viewModel?.serverItem?.value?.name)
        Preferences.putInt("selected_city_position", position)
        AppState.reloadRecommandServers = true
        RemoteApi.chooseServer(city.data)
        AppState.selectionChanged.post(true)
        fragment.activity?.finish()
    }
}
