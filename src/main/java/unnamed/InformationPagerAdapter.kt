/*
 * Feeds the login introduction's pages. Each holder looks up its three views once when it is
 * created. Binding then fills them from the item at the same position in the list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R

/** The pages of the login introduction pager. */
class InformationPagerAdapter(private val context: Context, private val items: List<InformationItem>) :
    RecyclerView.Adapter<InformationPagerAdapter.PageHolder>() {

    /** One page's views. */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so rebinding a recycled page does no view search.
         */
        val image: ImageView = view.findViewById(R.id.iv_image)
        val title: TextView = view.findViewById(R.id.tv_title)
        val details: TextView = view.findViewById(R.id.tv_details)
    }

    /**
     * The view is inflated against the parent to get its layout params but is not attached, since
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(context).inflate(R.layout.item_login_information, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // RecyclerView passes only positions below getItemCount, so the list is indexed directly.
        val item = items[position]
        holder.image.setImageResource(item.imageRes)
        holder.title.text = item.title
        holder.details.text = item.details
    }

    /**
     * The page count follows the list given at construction; an empty list shows no pages.
     */
    override fun getItemCount(): Int = items.size
}
