package unnamed

import android.graphics.Rect

/** A fixed anchor rectangle for a popup bubble. */
class RectHolder(@JvmField val rect: Rect) : () -> Rect {
    override fun invoke(): Rect = rect
}
