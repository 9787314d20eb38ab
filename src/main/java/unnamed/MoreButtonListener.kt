package unnamed

import android.view.Gravity
import android.view.View
import eco.tachyon.android.widgets.PopupMenu

/**
 * The "more" button of a manually added server: a menu beside it with Delete (1) and Rename (2),
 * which DeleteOrRenameAction carries out.
 */
class MoreButtonListener(
    private val holder: ServerListAdapter.ServerProfileHolder,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = PopupMenu(view.context, v)
        menu.onItemSelected = DeleteOrRenameAction(view, holder, v)
        arrayOf("Delete", "Rename").forEachIndexed { index, text ->
            menu.menuLayout.addTextView {
                this.text = text
                gravity = Gravity.CENTER_VERTICAL
                setPadding(16.dp, 0, 16.dp, 0)
                setOnClickListener {
                    menu.dismiss()
                    menu.onItemSelected?.invoke(index + 1)
                }
            }
        }
        menu.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
    }
}
