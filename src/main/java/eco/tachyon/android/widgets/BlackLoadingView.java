/*
 * Draws a fixed-size spinner: a filled rounded square with a 270-degree gradient arc on top that
 * turns one degree per frame. onMeasure forces the size and rebuilds the square's outline path.
 * onDraw fills that path, then strokes the arc on a canvas rotated about the view's centre. Each
 * draw bumps rotation and asks for the next draw while the view is visible. The sweep gradient is
 * built lazily on the first draw from the width and height at that moment, so its centre stays
 * where the first layout put it.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CommonUtils;
import unnamed.DensityUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class BlackLoadingView extends View {
   /**
    * Side of the square in pixels (80 dp), used for both measured dimensions.
    */
   public final int size;
   public final int outlineCornerRadius;
   public final float inset;
   public final float strokeWidth;
   public final Path outlinePath;
   public final Paint paint;
   public final int[] gradientColors;
   public final float[] gradientPositions;
   /**
    * Degrees the arc is turned; it grows by one on every draw and is never wrapped back.
    */
   public float rotation;
   /**
    * Holds the SweepGradient, which is created on the first getValue call; that call happens in
    * onDraw, once the view has a size.
    */
   public final Lazy gradientDelegate;
   public final RectF arcBounds;

   private final SweepGradient getGradient() {
      return (SweepGradient)this.gradientDelegate.getValue();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Opaque black fill with no shader for the background path; the shader must be cleared
      // because the arc step below leaves one set on the shared paint.
      this.paint.setColor(-16777216);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setShader(null);
      canvas.drawPath(this.outlinePath, this.paint);
      canvas.save();
      // Translating, rotating and translating back turns the canvas about the view centre instead
      // of its top-left corner.
      canvas.translate((float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F);
      canvas.rotate(this.rotation);
      canvas.translate((float)(-this.getWidth()) / 2.0F, (float)(-this.getHeight()) / 2.0F);
      this.paint.setColor(-1);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setShader(this.getGradient());
      RectF bounds = this.arcBounds;
      float inset = this.inset;
      // The arc's box sits inset px in from each side; at 1 px per dp that is 16 to 64 on an 80 px
      // view, a 48 px circle whose 8 px stroke spans 12 to 20 px from the edge.
      bounds.set(inset, inset, (float)this.getWidth() - this.inset, (float)this.getHeight() - this.inset);
      // Sweeping 270 of 360 degrees leaves a quarter gap, which is what makes the rotation
      // visible.
      canvas.drawArc(this.arcBounds, 0.0F, 270.0F, false, this.paint);
      canvas.restore();
      ++this.rotation;
      // Keeps the spinner turning while it is visible.
      if (this.getVisibility() == 0) {
         this.postInvalidate();
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The view always measures size by size, whatever the parent asked for.
      int finalSize = android.view.View.MeasureSpec.makeMeasureSpec(this.size, 1073741824);
      this.setMeasuredDimension(finalSize, finalSize);
      int measuredSize = this.size;
      // Rounded square drawn behind the spinner.
      this.outlinePath.reset();
      RectF rect = new RectF((float)0 + 0.0F, (float)0 + 0.0F, (float)measuredSize - 0.0F, (float)measuredSize - 0.0F);
      float left = rect.left;
      float top = rect.top;
      float right = rect.right;
      float bottom = rect.bottom;
      float cornerSize = (float)this.outlineCornerRadius;
      // Straight lengths left between the corners; at 1 px per dp that is 80 - 2 * 15 = 50 px on
      // each side.
      float horizontalEdge = rect.width() - cornerSize * (float)2;
      float verticalEdge = rect.height() - cornerSize * (float)2;
      // The outline is traced counterclockwise, starting on the right edge just below the
      // top-right corner. Each arcTo with forceMoveTo false first draws a line from the current
      // point to the arc's start, which is how the left side gets drawn.
      this.outlinePath.moveTo(right, cornerSize + top);
      RectF topRightCorner = new RectF(right - cornerSize * 2.0F, top, right, top + cornerSize * 2.0F);
      this.outlinePath.arcTo(topRightCorner, 0.0F, -90.0F, false);
      this.outlinePath.rLineTo(-horizontalEdge, 0.0F);
      RectF topLeftCorner = new RectF(left, top, left + cornerSize * 2.0F, top + cornerSize * 2.0F);
      this.outlinePath.arcTo(topLeftCorner, 270.0F, -90.0F, false);
      RectF bottomLeftCorner = new RectF(left, bottom - cornerSize * 2.0F, left + cornerSize * 2.0F, bottom);
      this.outlinePath.arcTo(bottomLeftCorner, 180.0F, -90.0F, false);
      this.outlinePath.rLineTo(horizontalEdge, 0.0F);
      RectF bottomRightCorner = new RectF(right - cornerSize * 2.0F, bottom - cornerSize * (float)2, right, bottom);
      this.outlinePath.arcTo(bottomRightCorner, 90.0F, -90.0F, false);
      // Runs the right side back up to the starting point before closing.
      this.outlinePath.rLineTo(0.0F, -verticalEdge);
      this.outlinePath.close();
   }

   public BlackLoadingView(Context context) {
      this(context, null, 2, null);
   }

   // Bit 2 of the mask drops the attribute set.
   public BlackLoadingView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attributeSet);
   }

   public BlackLoadingView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      final class GradientFactory extends Lambda implements Function0 {
         GradientFactory() {
            super(0);
         }

         @Override
         public Object invoke() {
            return new SweepGradient(BlackLoadingView.this.getWidth() / 2.0F, BlackLoadingView.this.getHeight() / 2.0F, BlackLoadingView.this.gradientColors, BlackLoadingView.this.gradientPositions);
         }
      }
      this.size = DensityUtils.dpToPx(80);
      this.outlineCornerRadius = DensityUtils.dpToPx(15);
      this.inset = DensityUtils.dpToPxFloat(16);
      this.strokeWidth = DensityUtils.dpToPxFloat(8);
      this.outlinePath = new Path();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arc and the rounded corners.
      this.paint = new Paint(1);
      this.gradientColors = new int[]{218103807, -855638017};
      this.gradientPositions = new float[]{0.0F, 1.0F};
      this.gradientDelegate = CommonUtils.synchronizedLazy(new GradientFactory());
      this.arcBounds = new RectF();
   }
}
