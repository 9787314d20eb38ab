/*
 * Binds each city row of a recommended group, looking up its flag by icon name and filling in its
 * name and server count.
 */
package unnamed

import android.widget.ImageView
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The cities of a recommended group: flag, name and server count. */
class ServerCityAdapter(private val fragment: ServerRecommendCityFragment) :
    BaseQuickAdapter<ServerRecommendCityFragment.CityItem, BaseViewHolder>(R.layout.item_pub_city_server) {
    override fun convert(holder: BaseViewHolder, item: ServerRecommendCityFragment.CityItem) {
        // The drawable is found by the item's icon name each time a row binds, so the flag depends
        // on that name matching a drawable in the app package.
        val flag = fragment.resources.getIdentifier(item.data.iconName, "drawable", fragment.requireContext().packageName)
        holder.getView<ImageView>(R.id.ivFlag).setImageResource(flag)
        holder.setText(R.id.tvServerName, item.name)
        holder.setText(R.id.tvServerCount, item.data.countText)
    }
}
