/*
 * ViewFlipper that picks slide animations from the direction of each page change and reports the
 * shown index to an optional callback. showNext and showPrevious set fixed animation pairs.
 * setDisplayedChild chooses a pair by comparing the target with the current page. All three report
 * getDisplayedChild after the switch.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import eco.tachyon.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomViewFlipper extends ViewFlipper {
   public Function1<? super Integer, Unit> pageChangeCallback;

   public final void setPageChangeCallback(Function1<? super Integer, Unit> callback) {
      this.pageChangeCallback = callback;
      // A new callback is called at once with the current page so it starts in step; passing null
      // stops the reports.
      if (callback != null) {
         callback.invoke(this.getDisplayedChild());
      }

   }

   @Override
   public void setDisplayedChild(int whichChild) {
      // A step of +1 uses the showNext pair and -1 the showPrevious pair; any other jump, such as
      // 2 to 0, switches with no animation.
      if (whichChild - this.getDisplayedChild() == 1) {
         this.setInAnimation(this.getContext(), R.anim.anim_flipper_right_in);
         this.setOutAnimation(this.getContext(), R.anim.anim_flipper_left_out);
      } else if (whichChild - this.getDisplayedChild() == -1) {
         this.setInAnimation(this.getContext(), R.anim.anim_flipper_left_in);
         this.setOutAnimation(this.getContext(), R.anim.anim_flipper_right_out);
      } else {
         this.setInAnimation(null);
         this.setOutAnimation(null);
      }

      super.setDisplayedChild(whichChild);
      if (this.pageChangeCallback != null) {
         // Reports getDisplayedChild rather than whichChild, since ViewAnimator wraps out-of-range
         // targets: with three pages, 3 becomes 0.
         this.pageChangeCallback.invoke(this.getDisplayedChild());
      }

   }

   @Override
   public void showNext() {
      this.setInAnimation(this.getContext(), R.anim.anim_flipper_right_in);
      this.setOutAnimation(this.getContext(), R.anim.anim_flipper_left_out);
      // super.showNext moves on through setDisplayedChild, so the override above also runs and
      // reports the page there too.
      super.showNext();
      if (this.pageChangeCallback != null) {
         this.pageChangeCallback.invoke(this.getDisplayedChild());
      }

   }

   @Override
   public void showPrevious() {
      this.setInAnimation(this.getContext(), R.anim.anim_flipper_left_in);
      this.setOutAnimation(this.getContext(), R.anim.anim_flipper_right_out);
      super.showPrevious();
      if (this.pageChangeCallback != null) {
         this.pageChangeCallback.invoke(this.getDisplayedChild());
      }

   }

   public CustomViewFlipper(Context context) {
      this(context, null, 2, null);
   }

   // Bit 2 of the mask drops the attribute set.
   public CustomViewFlipper(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs);
   }

   public CustomViewFlipper(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
