/*
 * A RecyclerView smooth scroller that, once the target view is found, ends the scroll where the
 * given SnapHelper would snap that view, at a speed scaled to screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSmoothScroller extends LinearSmoothScroller {
   public final SnapHelper snapHelper;

   public CenterSmoothScroller(SnapHelper snapHelper, Context context) {
      super(context);
      this.snapHelper = snapHelper;
   }

   @Override
   public float calculateSpeedPerPixel(DisplayMetrics metrics) {
      // Milliseconds per pixel shrink as density grows: at densityDpi 400 each pixel takes 0.25
      // ms, so 1000 px of linear scrolling take 250 ms.
      return 100.0F / (float) metrics.densityDpi;
   }

   @Override
   public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
      SnapHelper helper = this.snapHelper;
      RecyclerView recyclerView = (RecyclerView) targetView.getParent();
      if (recyclerView != null) {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         int[] distances = helper.calculateDistanceToFinalSnap(layoutManager, targetView);
         int dx = distances[0];
         int dy = distances[1];
         // The time is based on the larger distance, so dx -30 and dy 120 use 120 px. A zero
         // distance gives zero time and leaves the action unchanged.
         int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
         if (time > 0) {
            action.update(dx, dy, time, this.mDecelerateInterpolator);
         }

      }
   }
}
