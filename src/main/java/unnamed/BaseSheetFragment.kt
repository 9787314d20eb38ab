package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import eco.tachyon.android.extensions.BaseFragment

/**
 * Base of the sheets shown over a screen: the subclass gives its content view; initSheet slides the
 * sheet's panel in from the bottom, and close takes the sheet away.
 */
abstract class BaseSheetFragment : BaseFragment() {
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container, savedInstanceState)

    /** Slides the panel (bottomSheetContentPanel) up from below the screen. */
    fun initSheet() {
        val panel = view?.findViewById<View>(ViewIds.bottomSheetContentPanel) ?: return
        panel.post {
            panel.translationY = panel.height.toFloat()
            panel.animate().translationY(0f).setDuration(250L).start()
        }
    }

    /** Removes this sheet (it was added to the back stack). */
    fun close() {
        if (isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }
}
