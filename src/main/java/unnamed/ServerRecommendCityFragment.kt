/*
 * Lists a recommended group's cities. The page binds its layout to ServerRecommendCityViewModel
 * and to a click handler, and shows the cities in a RecyclerView through ServerCityAdapter. Item
 * clicks go to CityItemClickListener, and changes in RecommendCityHolder reach CityObserver while
 * the view exists.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/**
 * The cities of a recommended server group (fragment_server_recommand_city); the group is set on
 * RecommendCityHolder before it opens: `CommonUtils.switchToScreen(activity, ServerRecommendCityFragment())`.
 */
class ServerRecommendCityFragment : BaseDataBindingFragment() {

    var viewModel: ServerRecommendCityViewModel? = null

    /**
     * viewModel!! needs initViewModel to have run before the config is built. 6 and 1 are the
     * binding variable ids for the view model and the handler.
     */
    override fun createDataBindingConfig() = DataBindingConfig(
        R.layout.fragment_server_recommand_city,
        6,
        viewModel!!
    ).also { it.addBindingParam(1, CityClickHandler()) }

    override fun initViewModel() {
        viewModel = getViewModel(ServerRecommendCityViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter keeps a reference to this fragment and is attached to the list below.
        adapter = ServerCityAdapter(this)
        (binding as ServerRecommendCityBindingBase).recyclerView.layoutManager = LinearLayoutManager(context)
        (binding as ServerRecommendCityBindingBase).recyclerView.addItemDecoration(SpacingItemDecoration())
        (binding as ServerRecommendCityBindingBase).recyclerView.adapter = adapter
        (binding as? ServerRecommendCityBindingBase)?.recyclerView?.setOnItemClickListener(CityItemClickListener(this@ServerRecommendCityFragment))
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        RecommendCityHolder.observe(viewLifecycleOwner, CityObserver(this@ServerRecommendCityFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /** The binding's handle on this page (its variable 1): the back arrow leaves it. */
    inner class CityClickHandler {
        @JvmField
        val fragment = this@ServerRecommendCityFragment
    }

    /**
     * One list row: a city name paired with its server info.
     */
    class CityItem(var name: String, var data: RemoteApi.ServerInfo)

    /**
     * Null until onViewCreated assigns it.
     */
    var adapter: BaseQuickAdapter<CityItem, BaseViewHolder>? = null
}
