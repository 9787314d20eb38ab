package unnamed

/** The arrow of a recommended service: a tap on it picks the row, as a tap on the row does. */
class ArrowClickListener(private val holder: ServerListAdapter2.ServerViewHolder) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        holder.itemView.performClick()
    }
}
