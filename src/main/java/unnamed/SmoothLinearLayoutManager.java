/*
 * LinearLayoutManager whose smoothScrollToPosition starts a LinearSmoothScroller with a fixed
 * custom speed toward the target position. The layout itself is unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // 设置滑动速度，返回值越小滑动越快
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The scroller spends 100 ms per inch. At 480 dpi each pixel costs about 0.21 ms,
                // so a 1000 px scroll takes about 208 ms. A screen with higher densityDpi gives a
                // smaller per-pixel time.
                float MILLISECONDS_PER_INCH = 100f / displayMetrics.densityDpi;//此处修改滑动速度
                return MILLISECONDS_PER_INCH;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
