package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A view of a layout built in code: its context, its children, the tree it belongs to (which keeps
 * the generated ids by name) and the block that sets its layout params.
 */
open class ViewNode<V : View>(@JvmField val context: Context, @JvmField val view: V) {
    @JvmField
    var tree: ViewTree<*>? = null

    @JvmField
    val children: MutableList<ViewNode<*>> = ArrayList()

    @JvmField
    var layoutBlock: (() -> Unit)? = null

    /** The id generated for the view of that name in this node's tree. */
    fun resolveId(name: String): Int = tree!!.ids[name] ?: View.NO_ID

    /** Sets each child's layout params and adds it to this view, depth first. */
    fun build() {
        for (child in children) {
            child.layoutBlock?.invoke()
            child.build()
            (view as ViewGroup).addView(child.view)
        }
    }
}
