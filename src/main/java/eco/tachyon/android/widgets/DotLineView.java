/*
 * Draws a horizontal dotted line across the view. buildDashPath turns the width into a row of
 * short segments at y 0, and onSizeChanged rebuilds that row. onDraw strokes it along the vertical
 * middle, as thick as the view is high.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DotLineView extends View {
    public final float dashLength = DensityUtils.dpToPxFloat(1);
    public final float gapLength = DensityUtils.dpToPxFloat(1);
    public final Paint paint;
    public Path dashPath;

    public final void buildDashPath(int width) {
        Path tempPath = new Path();

        float currentStart;
        float endPosition;
        // Each step covers one dash plus one gap. At 1 px per dp, a width of 5 gives dashes 0-1,
        // 2-3 and 4-5, and the last dash may run past the width. A width of 0 leaves the path
        // empty.
        for (currentStart = 0.0F; currentStart < (float) width; currentStart = endPosition + this.gapLength) {
            tempPath.moveTo(currentStart, 0.0F);
            endPosition = currentStart + this.dashLength;
            tempPath.lineTo(endPosition, 0.0F);
        }

        this.dashPath = tempPath;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.buildDashPath(w);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers a draw that comes before any onSizeChanged call.
        if (this.dashPath == null) {
            this.buildDashPath(this.getWidth());
        }

        canvas.save();
        canvas.translate(0.0F, (float) this.getHeight() / 2.0F);
        // A stroke as thick as the view, centred on the middle line, turns each segment into a
        // block dashLength wide and the full height tall.
        this.paint.setStrokeWidth(this.getHeight());
        canvas.drawPath(this.dashPath, this.paint);
        canvas.restore();
    }

    public DotLineView(Context context) {
        this(context, null, 2, null);
    }

    // Bit 2 of the mask drops the attribute set.
    public DotLineView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public DotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
    }
}
