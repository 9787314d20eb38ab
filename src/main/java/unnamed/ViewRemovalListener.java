/*
 * Animation listener that, after an animation ends, ends the view's pending transition in its
 * container and then runs the given callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class ViewRemovalListener implements Animation.AnimationListener {
   public final ViewGroup container;
   public final View view;
   public final Runnable listener;

   public ViewRemovalListener(Object controller, ViewGroup container, View view, Runnable listener) {
      this.container = container;
      this.view = view;
      this.listener = listener;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The work is posted to the container rather than run inside the animation callback;
      // endViewTransition comes first, so the callback runs after the view's transition has ended.
      this.container.post(new Runnable() {
         @Override
         public void run() {
            ViewRemovalListener.this.container.endViewTransition(ViewRemovalListener.this.view);
            ViewRemovalListener.this.listener.run();
         }
      });
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
