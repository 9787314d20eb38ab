/*
 * Frame layout with no behaviour of its own beyond the standard constructors.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditTextWrapper extends FrameLayout {
   public EditTextWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Bit 2 of the mask drops the attribute set, bit 4 the default style.
   public EditTextWrapper(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public EditTextWrapper(Context context) {
      // Mask 6 drops both the attribute set and the default style, leaving null and 0.
      this(context, null, 0, 6, null);
   }

   public EditTextWrapper(Context context, AttributeSet attrs) {
      // Mask 4 keeps the given attributes and only forces default style 0.
      this(context, attrs, 0, 4, null);
   }
}
