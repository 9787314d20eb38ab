/*
 * Fades children out toward the edges of the layout. Each child is drawn into its own offscreen
 * layer. For every edge with a positive fade size, a strip is then painted over it with a
 * white-to-transparent gradient in DST_OUT mode, which erases the child's pixels most at the edge
 * and not at all at the strip's inner side. The four sizes come from XML attributes, and a size of
 * 0 skips that edge. Top and left strips are drawn directly, while bottom and right reuse the same
 * gradients by rotating the canvas 180 degrees about the view's center. Shaders come from
 * Preferences.createShader, which is given the fade size and a function reference to
 * getVerticalShader or getHorizontalShader.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.Preferences;
import eco.tachyon.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;

/**
 * A FrameLayout that masks the content with the transparent area
 * at its edges.
 */

public final class MaskFrameLayout extends FrameLayout {

       
        /**
         * DST_OUT keeps the layer's pixels only where this paint is transparent, so the gradient's
         * opaque end removes content and its clear end leaves it.
         */
        public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set again for every edge, in the canvas coordinates that apply before any rotation.
         */
        public final Rect clipRect = new Rect();
        /**
         * Fade lengths in pixels as read by getDimension; a value of 0 or less turns that edge
         * off.
         */
        public float leftFadeSize;
        public float topFadeSize;
        public float rightFadeSize;
        public float bottomFadeSize;
        /**
         * -1 is opaque white at position 0.0 and 0 is fully transparent at 1.0, so erase strength
         * drops from full at the edge to none at the fade size.
         */
        public final int[] gradientColors = new int[]{-1, 0};//白色和透明
        public final float[] gradientPositions = new float[]{0.0F, 1.0F};

        public MaskFrameLayout(Context context) {
            // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
            this(context, null, 0, 6, null);
        }

        public MaskFrameLayout(Context context, AttributeSet attrs) {
            // Mask 4 keeps the given attrs and only defaults defStyleAttr to 0.
            this(context, attrs, 0, 4, null);
        }
        public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.maskPaint.setStyle(Paint.Style.FILL);
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Any fade attribute missing from the XML reads as 0, so that edge is not faded;
            // recycle must come after the reads.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaskFrameLayout);
            this.leftFadeSize = array.getDimension(R.styleable.MaskFrameLayout_leftFadeSize, 0.0F);
            this.topFadeSize = array.getDimension(R.styleable.MaskFrameLayout_topFadeSize, 0.0F);
            this.rightFadeSize = array.getDimension(R.styleable.MaskFrameLayout_rightFadeSize, 0.0F);
            this.bottomFadeSize = array.getDimension(R.styleable.MaskFrameLayout_bottomFadeSize, 0.0F);
            array.recycle();
        }

        // Bits 2 and 4 of the mask select the default value for attrs and defStyleAttr
        public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
            this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
        }

        public static final Shader getVerticalShader(MaskFrameLayout layout, float fadeSize) {
            // The gradient runs from y 0 to y fadeSize; CLAMP repeats the end colors past those
            // points, though each strip is only fadeSize tall.
            return (Shader) (new LinearGradient(0.0F, 0.0F, 0.0F, fadeSize, layout.gradientColors, layout.gradientPositions, Shader.TileMode.CLAMP));
        }

        public static final Shader getHorizontalShader(MaskFrameLayout layout, float fadeSize) {
            return (Shader) (new LinearGradient(0.0F, 0.0F, fadeSize, 0.0F, layout.gradientColors, layout.gradientPositions, Shader.TileMode.CLAMP));
        }

        @Override
        public boolean drawChild(Canvas canvas, View child, long drawingTime) {
            //用saveLayer新建图层，1,将子view绘制到这个新的layer 2,使用PorterDuff.Mode.DST_OUT绘制4个方向的渐变
            int count = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), (Paint) null, 31);
            //此刻canvas已经是新的layer了
            boolean more = super.drawChild(canvas, child, drawingTime);//绘制子view

            //绘制完之后才绘制的下面4个方向上的透明渐变--（最上面一层）
            if (this.topFadeSize > 0.0F) {
                // Saving and restoring around each edge keeps any rotation from carrying into the
                // next edge.
                canvas.save();
                // Wraps getVerticalShader with this layout as receiver so that
                // Preferences.createShader can call it with the fade size.
                final class TopShaderFunction extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        float fadeSize = ((Number) value).floatValue();
                        return MaskFrameLayout.getVerticalShader((MaskFrameLayout) receiver, fadeSize);
                    }

                    public TopShaderFunction(MaskFrameLayout layout) {
                        super(1, layout, MaskFrameLayout.class, "getVerticalShader",
                                "getVerticalShader(F)Landroid/graphics/Shader;", 0);
                    }
                }
                this.maskPaint.setShader(Preferences.createShader(new TopShaderFunction(this), this.topFadeSize));
                // A strip across the full width, topFadeSize tall; the cast truncates, so 12.7
                // becomes 12.
                this.clipRect.set(0, 0, this.getMeasuredWidth(), (int) this.topFadeSize);
                canvas.drawRect(this.clipRect, this.maskPaint);
                canvas.restore();
            }

            if (this.bottomFadeSize > 0.0F) {
                canvas.save();
                final class BottomShaderFunction extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        float fadeSize = ((Number) value).floatValue();
                        return MaskFrameLayout.getVerticalShader((MaskFrameLayout) receiver, fadeSize);
                    }

                    public BottomShaderFunction(MaskFrameLayout layout) {
                        super(1, layout, MaskFrameLayout.class, "getVerticalShader",
                                "getVerticalShader(F)Landroid/graphics/Shader;", 0);
                    }
                }
                this.maskPaint.setShader(Preferences.createShader(new BottomShaderFunction(this), this.bottomFadeSize));
                // Built as a top strip, like the top edge, so the rotation below can move it.
                this.clipRect.set(0, 0, this.getMeasuredWidth(), (int) this.bottomFadeSize);
                // Turning 180 degrees about the center maps (x, y) to (width - x, height - y).
                // With height 200 and size 20 the strip lands on rows 180 to 200, with its opaque
                // end now on the bottom edge.
                canvas.rotate(180.0F, (float) this.getMeasuredWidth() / 2.0F, (float) this.getMeasuredHeight() / 2.0F);
                canvas.drawRect(this.clipRect, this.maskPaint);
                canvas.restore();
            }

            if (this.leftFadeSize > 0.0F) {
                canvas.save();
                final class LeftShaderFunction extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        float fadeSize = ((Number) value).floatValue();
                        return MaskFrameLayout.getHorizontalShader((MaskFrameLayout) receiver, fadeSize);
                    }

                    public LeftShaderFunction(MaskFrameLayout layout) {
                        super(1, layout, MaskFrameLayout.class, "getHorizontalShader",
                                "getHorizontalShader(F)Landroid/graphics/Shader;", 0);
                    }
                }
                this.maskPaint.setShader(Preferences.createShader(new LeftShaderFunction(this), this.leftFadeSize));
                // A strip down the full height at the left edge, leftFadeSize wide.
                this.clipRect.set(0, 0, (int) this.leftFadeSize, this.getMeasuredHeight());
                canvas.drawRect(this.clipRect, this.maskPaint);
                canvas.restore();
            }

            if (this.rightFadeSize > 0.0F) {
                canvas.save();
                final class RightShaderFunction extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        float fadeSize = ((Number) value).floatValue();
                        return MaskFrameLayout.getHorizontalShader((MaskFrameLayout) receiver, fadeSize);
                    }

                    public RightShaderFunction(MaskFrameLayout layout) {
                        super(1, layout, MaskFrameLayout.class, "getHorizontalShader",
                                "getHorizontalShader(F)Landroid/graphics/Shader;", 0);
                    }
                }
                this.maskPaint.setShader(Preferences.createShader(new RightShaderFunction(this), this.rightFadeSize));
                this.clipRect.set(0, 0, (int) this.rightFadeSize, this.getMeasuredHeight());
                // The same 180-degree turn moves the left strip to the right edge with its opaque
                // end facing outward; width 300 and size 30 put it at columns 270 to 300.
                canvas.rotate(180.0F, (float) this.getMeasuredWidth() / 2.0F, (float) this.getMeasuredHeight() / 2.0F);
                canvas.drawRect(this.clipRect, this.maskPaint);
                canvas.restore();
            }
            // Composites the masked layer back onto the parent canvas; count is the save level
            // returned by saveLayer, so any saves above it are popped too.
            canvas.restoreToCount(count);
            // Passes on the result of super.drawChild, which tells whether the child needs more
            // drawing.
            return more;
        }
}
