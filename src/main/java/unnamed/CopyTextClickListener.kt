/*
 * On click, copies the text of the TextView with id viewId, found inside the contentRoot layout
 * under root, to the clipboard as plain text with an empty label, then shows a confirmation toast.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

class CopyTextClickListener(
    val button: AppCompatButton,
    val root: View,
    val viewId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        (button.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "",
                root.findViewById<ConstraintLayout>(ViewIds.contentRoot).findViewById<TextView>(viewId).text
            )
        )
        button.context.showToast("Copy successfully", 0)
    }
}
