/*
 * Builds its page in code rather than from a layout. The page is white text on the window
 * background, with 24 dp padding on each side, inside a ScrollView.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment

/** A page of explanation text (argument "param1"), e.g. why the servers are closed in the user's region; Back closes it. */
class ExplainFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DensityUtils.dpToPx(24)
        val text = TextView(context).apply {
            id = R.id.tv_content
            // A missing argument shows an empty page.
            text = arguments?.getString("param1") ?: ""
            gravity = Gravity.START
            setTextColor(resources.getColor(R.color.white))
            textSize = 15f
            setPadding(padding, padding, padding, padding)
        }
        return ScrollView(context).apply {
            // Being clickable, the page takes the taps itself instead of passing them to views
            // beneath it.
            isClickable = true
            setBackgroundColor(resources.getColor(R.color.window_background))
            // The text wraps its height, so the ScrollView scrolls once the text is taller than
            // the page.
            addView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onBackPressed() {
        // Back pops the top entry of the parent manager's back stack, which closes this page when
        // it was added with one.
        parentFragmentManager.popBackStack()
    }
}
