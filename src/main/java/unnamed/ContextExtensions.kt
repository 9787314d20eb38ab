@file:JvmName("ContextExtensions")

package unnamed

import android.content.Context
import android.widget.Toast

/** Shows a toast; a null context or text shows nothing. */
@JvmOverloads
fun Context?.showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    if (this == null || text == null) return
    CommonUtils.runOnMainThread(Runnable { Toast.makeText(applicationContext, text, duration).show() })
}
