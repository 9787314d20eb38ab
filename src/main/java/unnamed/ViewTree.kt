package unnamed

import android.content.Context
import android.view.View

/** The root node of a layout built in code: it keeps the generated ids by name and builds the views once. */
class ViewTree<V : View>(context: Context, view: V) : ViewNode<V>(context, view) {
    @JvmField
    val ids: MutableMap<String, Int> = HashMap()

    init {
        tree = this
    }

    /** The root view, with every node added and laid out. */
    val rootView: V by lazy {
        layoutBlock?.invoke()
        build()
        view
    }

    /** The view of that name, once the tree is built. */
    fun findView(name: String): View? = rootView.findViewById(ids[name] ?: View.NO_ID)
}
