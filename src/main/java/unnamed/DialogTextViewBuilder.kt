/*
 * Returns a builder that, given a parent, inflates and styles a message TextView and adds it to
 * that parent, or adds nothing for a blank message.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.helper.DialogHelper

/**
 * Builds the dialog's message view and adds it to the parent; yields null when [text] is blank.
 */
fun withMessageView(
    text: String?,
    helper: DialogHelper,
    textColor: Int,
    gravity: Int,
    textSize: Float,
    fontFamily: String?
): (parent: ViewGroup) -> TextView? {
    // Inflation waits until the caller supplies the parent.
    return {
        if (text.isNullOrBlank()) {
            null
        } else {
            // Inflated without attaching, so styling finishes before addView below.
            val textView = LayoutInflater.from(helper.context)
                .inflate(R.layout.layout_dialog_text, it, false) as TextView
            textView.text = text
            // textColor is a color resource id; with no context or resources, the layout's own
            // color stays.
            helper.context?.resources?.let { resources ->
                textView.setTextColor(resources.getColor(textColor))
            }
            textView.visibility = View.VISIBLE
            textView.gravity = gravity
            textView.textSize = textSize
            // A null or blank fontFamily keeps the layout's typeface.
            if (!fontFamily.isNullOrBlank()) {
                textView.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
            }
            it.addView(textView)
            textView
        }
    }
}
