/*
 * A ScrollView whose height is capped at 160 dp, converted to pixels and rounded up, so content
 * taller than that scrolls. The constructors all funnel into the three-argument one. onMeasure
 * only rewrites the height spec before the normal ScrollView measure runs.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.DensityUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaxHeightScorllView extends ScrollView {

        public MaxHeightScorllView(Context context) {
            // Mask 6 defaults both attrs and defStyleAttr.
            this(context, null, 0, 6, null);
        }

        public MaxHeightScorllView(Context context, AttributeSet attrs) {
            this(context, attrs, 0, 4, null);
        }
        public MaxHeightScorllView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // Bits 2 and 4 of the mask select the default value for attrs and defStyleAttr
        public MaxHeightScorllView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
            this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
        }

       @Override
       public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxHeight = DensityUtils.dpToPxCeil(160);
           if (maxHeight > 0) {
               int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
               int heightMode = MeasureSpec.getMode(heightMeasureSpec);
               // The cases are the MeasureSpec modes AT_MOST, UNSPECIFIED and EXACTLY. If the cap
               // is 320 px, AT_MOST 500 becomes AT_MOST 320 and UNSPECIFIED becomes AT_MOST 320,
               // so the view never grows past the cap. EXACTLY 500 becomes EXACTLY 320, and a
               // smaller limit such as 200 is kept in either bounded mode.
               switch(heightMode) {
                   case -2147483648:
                       heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(availableHeight, maxHeight), -2147483648);
                       break;
                   case 0:
                       heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, -2147483648);
                       break;
                   case 1073741824:
                       heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(availableHeight, maxHeight), 1073741824);
                       break;
               }
           }
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       }
}
