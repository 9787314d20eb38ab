package unnamed

import androidx.lifecycle.Observer

/** The group to show arrived: the page binds it and lists its cities. */
class CityObserver(private val fragment: ServerRecommendCityFragment) : Observer<RecommendServerAdapter.ServerItem?> {
    override fun onChanged(value: RecommendServerAdapter.ServerItem?) {
        fragment.viewModel?.serverItem?.value = value
        val group = value?.payload as? RemoteApi.ServerInfo ?: return
        fragment.adapter?.data = group.cities.map { ServerRecommendCityFragment.CityItem(it.name, it) }.toMutableList()
        fragment.adapter?.notifyDataSetChanged()
    }
}
