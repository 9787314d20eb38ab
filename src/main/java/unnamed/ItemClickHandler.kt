package unnamed

import android.view.View
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter

/** A plan row tapped on the plans screen: it becomes the plan chosen. */
class ItemClickHandler(private val fragment: SubscripMainFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.data.forEachIndexed { index, row -> (row as SubscriptionOrder).selected = index == position }
        adapter.notifyDataSetChanged()
        fragment.viewModel?.planInfo?.value = adapter.data[position] as SubscriptionOrder
    }
}
