package unnamed

import android.view.View

/** A first-run guide as its step listeners see it: the views of the step shown. */
abstract class Guide {
    abstract fun findView(id: Int): View
}
