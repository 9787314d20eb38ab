/*
 * Wraps one animation so that ending the target's view transition waits until the animation has
 * finished and the parent has drawn again. The constructor posts this object to the parent. Each
 * run posts again while frames keep arriving; otherwise it calls endViewTransition and sets
 * finished. The getTransformation methods keep reporting more frames after the wrapped animation
 * ends, until finished is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public class PostponedAnimation extends AnimationSet implements Runnable {
   public boolean armed;
   public boolean ended;
   public boolean finished;
   public final ViewGroup parent;
   public final View target;

   public PostponedAnimation(Animation animation, ViewGroup parent, View target) {
      super(false);
      this.armed = true;
      this.parent = parent;
      this.target = target;
      this.addAnimation(animation);
      parent.post(this);
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation outTransformation) {
      // Each frame sets armed, so a pending run sees that frames are still coming and posts again
      // instead of ending the transition.
      this.armed = true;
      if (this.ended) {
         // Once the animation has ended, this returns true until run sets finished, keeping the
         // animation alive until the transition has ended.
         return this.finished ^ true;
      } else {
         if (!super.getTransformation(currentTime, outTransformation)) {
            this.ended = true;
            // The pre-draw listener calls run once before the next draw, which ends the transition
            // after the final frame.
            OneShotPreDrawListener.add(this.parent, this);
         }

         return true;
      }
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
      this.armed = true;
      if (this.ended) {
         return this.finished ^ true;
      } else {
         if (!super.getTransformation(currentTime, outTransformation, scale)) {
            this.ended = true;
            OneShotPreDrawListener.add(this.parent, this);
         }

         return true;
      }
   }

   @Override
   public void run() {
      // The transition also ends before the animation does if no frame arrived since the last
      // post, because armed is then still false.
      if (!this.ended && this.armed) {
         this.armed = false;
         this.parent.post(this);
      } else {
         this.parent.endViewTransition(this.target);
         this.finished = true;
      }
   }
}
