/*
 * Builds the server-name form: a vertical LinearLayout holding a single-line EditText prefilled
 * with the server's name, plus a tip TextView. Both views are stored in the given Refs, so the
 * dialog can read the input and show messages after the builder returns.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import eco.tachyon.android.R
import kotlin.jvm.internal.Ref

class ServerNameFormBuilder(
    private val editTextRef: Ref.ObjectRef<EditText>,
    private val formState: ServerListAdapter.ServerProfileHolder,
    private val tipViewRef: Ref.ObjectRef<TextView>,
    private val host: PromptDialog
) : (LayoutInflater) -> LinearLayout {
    override fun invoke(inflater: LayoutInflater): LinearLayout {
        // The field is 60 dp tall, and its layout params are replaced once it has a LinearLayout
        // parent.
        editTextRef.element = AppCompatEditText(inflater.context).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(60)
            )
            hint = "Name the server easy for you to manage"
            this.setSingleLine(true)
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            this.setTextColor(0xFF0D0D0D.toInt())
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            setText(formState.server?.name)
            // Puts the cursor after the prefilled name; a null name leaves empty text, so the
            // length is 0.
            setSelection(this.text!!.length)
            setBackgroundResource(R.drawable.edit_text_background)
            gravity = Gravity.CENTER_VERTICAL

            // Posted, so appear() runs after the view is attached.
            post {
                editTextRef.element.appear()
            }
        }

        tipViewRef.element = AppCompatTextView(inflater.context).apply {
            setTextColor(Color.RED)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(host.context.resources.getColor(R.color.failedTextColor))
        }

        return LinearLayout(host.context).apply {
            orientation = LinearLayout.VERTICAL
            clipChildren = false
            addView(editTextRef.element)
            addView(tipViewRef.element)
            // The cast works only because addView has already turned the plain
            // ViewGroup.LayoutParams into LinearLayout.LayoutParams.
            editTextRef.element?.let { editText ->
                (editText.layoutParams as LinearLayout.LayoutParams).apply {
                    val margin = DensityUtils.dpToPx(6)
                    // A -6 dp left margin pulls the field past the container's left edge, and
                    // clipChildren false lets it draw there.
                    leftMargin = -margin
                }.also {
                    editText.layoutParams = it
                }

                // A 16 dp left padding keeps the text inset inside the shifted background.
                editText.setPadding(DensityUtils.dpToPx(16), editText.paddingTop, editText.paddingRight, editText.paddingBottom)
            }
        }
    }
}
