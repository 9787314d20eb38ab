/*
 * Puts the clipboard's first item, converted to text and trimmed, into the send form's address
 * field.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import eco.tachyon.android.TransactionSendActivity

/** "Paste" on the send form: puts the clipboard's text into the address. */
class PasteClickListener(private val activity: TransactionSendActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With no clip, or a clip without items, the address is left unchanged.
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        // coerceToText also gives text for items that are not plain text, such as URIs.
        activity.findViewById<EditText>(ViewIds.et_address).setText(clip.getItemAt(0).coerceToText(activity).toString().trim())
    }
}
