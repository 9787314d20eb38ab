package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import eco.tachyon.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Frame layout whose content is clipped to rounded top corners.
 */
public final class ClipFrameLayout extends FrameLayout {
    public Path clipPath;
    public int lastHeight;
    public float radius = -1f;
    public final Paint paint;

    // Bit 2 of the mask drops the attribute set.
    public ClipFrameLayout(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffff0000);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on the first draw and whenever the measured height changes; a size
        // change or a new radius clears lastHeight, so they rebuild it too.
        if (lastHeight == 0 || lastHeight != getMeasuredHeight()) {
            if (clipPath == null) {
                clipPath = new Path();
            }
            clipPath.reset();
            // -1 marks "not set". The resource radius is used only if setRadius has not supplied a
            // value first.
            if (radius == -1) {
                radius = getResources().getDimensionPixelSize(R.dimen.bottom_sheet_radius);
            }
            clipPath.addRoundRect(new RectF(0, 0,
                getWidth(), getMeasuredHeight()), radius, radius, Path.Direction.CW);
            // Squares off the bottom corners again.
            // The band is radius high along the bottom. Both shapes are clockwise, so the default
            // winding fill covers their union and the bottom corners come out square.
            clipPath.addRect(0, getMeasuredHeight() - radius, getWidth(),
                getMeasuredHeight(), Path.Direction.CW);

            lastHeight = getMeasuredHeight();
        }


        // With a null canvas, clipping is skipped but children are still dispatched.
        if (canvas != null) {
            Intrinsics.checkNotNull(clipPath);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    public final int getLastHeight() {
        return lastHeight;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final Path getPath() {
        return clipPath;
    }

    public final float getRadius() {
        return radius;
    }

    public final void setLastHeight(int lastHeight) {
        this.lastHeight = lastHeight;
    }

    public final void setPath(Path path) {
        this.clipPath = path;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
        this.lastHeight = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.lastHeight = 0;
    }
}
