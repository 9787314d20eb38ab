/*
 * Holds a caret progress value and redraws when it changes; the getter and setter are kept from
 * code shrinking so they can still be reached by name.
 */
package eco.tachyon.android.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

public class CaretDrawable extends Drawable {
   public float caretProgress;

   @Keep
   public float getCaretProgress() {
      return this.caretProgress;
   }

   @Keep
   public void setCaretProgress(float progress) {
      this.caretProgress = progress;
      this.invalidateSelf();
   }

   @Override
   public void draw(Canvas canvas) {
      throw null;
   }

   /**
    * -3 is PixelFormat.TRANSLUCENT, so callers treat some pixels as possibly see-through.
    */
   @Override
   public int getOpacity() {
      return -3;
   }

   @Override
   public void setAlpha(int alpha) {
      throw null;
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
   }

   @Override
   public int getIntrinsicWidth() {
      return 0;
   }

   @Override
   public int getIntrinsicHeight() {
      return 0;
   }
}
