/*
 * Draws a donut chart. Each slice is a wedge sized by its share of the total, starting at 90° and
 * running clockwise. A circular clip cuts away the centre, and a translucent white band lines the
 * edge of the hole. onSizeChanged sizes the bounds rect and the clip circle from the view size.
 * setData replaces the slices under a lock that drawPie also holds, then asks for a redraw.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

@Keep
public final class TyPieChartView extends View {
    public TyPieChartView(Context context, AttributeSet attributes, int style) {
        super(context, attributes, style);
    }

    public TyPieChartView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public TyPieChartView(Context context) {
        this(context, null);
    }

    private final float PIE_WIDTH = DensityUtils.dpToPxCeil(15);
    /**
     * Canvas angles grow clockwise from 3 o'clock, so 90 starts the first slice at 6 o'clock.
     */
    private final double startAngle = 90;

    public final float getPIE_WIDTH() {
        return PIE_WIDTH;
    }

    private final List<PieSlice> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // DIFFERENCE hides everything inside the clip circle, so the wedges and the cover show
        // only as a ring PIE_WIDTH thick when the view is square.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        drawPie(canvas);
        drawCircleCover(canvas);
    }

    private void drawPie(Canvas canvas) {
        paint.setStrokeWidth(PIE_WIDTH);
        paint.setStyle(Paint.Style.FILL);

        double currentAngle = startAngle;

        // Held while drawing, so a setData from another thread waits for the whole pie.
        synchronized (data) {
            double dataSum = 0.0;
            for (PieSlice slice : data) {
                dataSum += slice.count;
            }

            for (PieSlice value : data) {
                // Example: counts 1 and 3 give shares 0.25 and 0.75, so the slices span 90°–180°
                // and 180°–450°. An empty list draws nothing.
                final double percentValue = value.count / dataSum;
                paint.setColor(value.color);
                final double arcAngle = 360 * percentValue * 1;
                // useCenter true draws each slice as a filled wedge reaching the centre; the clip
                // then removes the middle.
                canvas.drawArc(rect, (float) currentAngle, (float) arcAngle, true, paint);
                currentAngle += percentValue * 360;
            }
        }
    }

    private void drawCircleCover(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(PIE_WIDTH / 4);
        paint.setColor(0xB2FFFFFF);
        // A stroke is centred on its radius, so adding half the width puts the band's inner edge
        // at the hole. Example: width 200 and PIE_WIDTH 40 give a hole radius of 60 and a 10 px
        // band spanning 60–70.
        canvas.drawCircle(
            rect.centerX(),
            rect.centerY(),
            ((rect.width() / 2) - PIE_WIDTH) + paint.getStrokeWidth() / 2,
            paint);
    }

    private final Path clipPath = new Path();

    @Override
    public void onSizeChanged(int nWidth, int nHeight, int oWidth, int oHeight) {
        super.onSizeChanged(nWidth, nHeight, oWidth, oHeight);

        // rect covers the whole view, but both circle radii come from the width alone, so a
        // non-square view gives an oval pie around a circular hole.
        rect.set(0, 0, nWidth, nHeight);
        clipPath.reset();
        clipPath.addCircle(rect.centerX(), rect.centerY(), (rect.width() / 2) - PIE_WIDTH, Path.Direction.CW);
    }

    public final void setData(List<PieSlice> data) {
        synchronized (this.data) {
            this.data.clear();
            // Elements are copied into the view's own list, so later changes to the caller's list
            // do not alter the chart. postInvalidate may be called from any thread.
            this.data.addAll(data);
        }
        postInvalidate();
    }

    /**
     * One slice: count is a relative weight against the sum of all counts, and color fills its
     * wedge.
     */
    public static final class PieSlice {
        public final int color;
        public final double count;

        public PieSlice(int color, double count) {
            this.color = color;
            this.count = count;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;

            if (!(other instanceof PieSlice)) return false;

            if (!(this.color == ((PieSlice) other).color)) return false;
            if (Double.compare(this.count, ((PieSlice) other).count) != 0) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return 31 * this.color + Double.hashCode(this.count);
        }

        @Override
        public String toString() {
            return "Value(color=" + this.color + ", count=" + this.count + ')';
        }
    }
}
