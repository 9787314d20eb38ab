/*
 * Shows a speech-bubble popup: a full-window, transparent popup whose root frame holds one
 * wrap-content bubble placed just below an anchor rectangle. The constructor positions the bubble
 * at once if it is already laid out, and otherwise in a one-shot layout listener. Positioning
 * clamps the bubble inside the content width and rewrites the shared arrowOffset.
 * PopupBubbleLayout reads arrowOffset when drawing, so the arrow stays under the anchor's centre.
 */
package eco.tachyon.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;


import unnamed.BubbleTouchListener;
import unnamed.DensityUtils;
import unnamed.RectHolder;

import kotlin.jvm.functions.Function0;

@SuppressLint("ClickableViewAccessibility")
public final class PopupBubble extends PopupWindow {
    public final Context context;
    public final Function0<Rect> anchorProvider;
    public int gravity;
    public int maxWidth;
    /**
     * Fraction of the bubble width where the arrow sits; positioning rewrites it when the bubble
     * is clamped.
     */
    public float arrowOffset;
    public ViewGroup bubbleLayout;
    
    public PopupBubble(Context context, final Function0<Rect> anchorProvider) {
        // -1 is MATCH_PARENT, so the popup covers the whole window and its root can catch touches
        // outside the bubble.
        super(-1, -1);
        this.context = context;
        this.anchorProvider = anchorProvider;
        // 80 is Gravity.BOTTOM, the only value positioning accepts; any other value makes it
        // throw.
        this.gravity = 80;
        this.maxWidth = DensityUtils.widthScale;
        this.arrowOffset = 0.31f;
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setClippingEnabled(false);

        this.setBackgroundDrawable(new ColorDrawable(0));
        // 2 is INPUT_METHOD_NOT_NEEDED, so this focusable popup does not interact with the soft
        // keyboard.
        this.setInputMethodMode(2);
        this.setSoftInputMode(0);

        final FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        (this.bubbleLayout = new PopupBubbleLayout(context)).setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        root.addView(this.bubbleLayout);
        // Touches anywhere on the full-window root go to a listener that is given this popup.
        root.setOnTouchListener(new BubbleTouchListener(this));
        final View bubble = this.bubbleLayout;
        // A view that has not been laid out has zero width, and the offset math divides by that
        // width, so positioning waits for a layout unless one is already complete.
        if (bubble.isLaidOut() && !bubble.isLayoutRequested()) {
            final Rect anchor = ((RectHolder) anchorProvider).rect;
            if (this.gravity != 80) {
                throw new RuntimeException("Only support Gravity.BOTTOM");
            }
            // keep the bubble inside the content width and move the arrow to stay under the anchor
            float translationX = 0.0f;
            final float maxTranslationX = this.getContentView().getWidth() - bubble.getWidth();
            // Example: a content view 1080 wide, a bubble 400 wide and arrowOffset 0.31 give
            // maxTranslationX 680; an anchor centred at 500 gives desiredX 376, which fits
            // unchanged.
            final float desiredX = anchor.centerX() - bubble.getWidth() * this.arrowOffset;
            if (desiredX > maxTranslationX) {
                // Example: an anchor centred at 1000 gives desiredX 876, which is more than 680,
                // so the bubble pins at 680 and arrowOffset becomes (1000 - 680) / 400 = 0.8.
                this.arrowOffset = (anchor.centerX() - maxTranslationX) / bubble.getWidth();
                translationX = maxTranslationX;
            }
            else if (desiredX < 0.0f) {
                // Example: an anchor centred at 50 gives desiredX -74, so the bubble stays at 0
                // and arrowOffset becomes 50 / 400 = 0.125.
                this.arrowOffset = (anchor.centerX() - 0.0f) / bubble.getWidth();
            }
            else {
                translationX = desiredX;
            }
            this.bubbleLayout.setTranslationX(translationX);
            // The bubble's top sits on the anchor's bottom edge, so the upward arrow points at the
            // anchor.
            this.bubbleLayout.setTranslationY(anchor.bottom);
        }
        else {
            bubble.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    // The listener is removed first so positioning runs once; later relayouts keep
                    // the first translation and offset.
                    v.removeOnLayoutChangeListener(this);
                    final Rect anchor = PopupBubble.this.anchorProvider.invoke();
                    if (PopupBubble.this.gravity != 80) {
                        throw new RuntimeException("Only support Gravity.BOTTOM");
                    }
                    // keep the bubble inside the content width and move the arrow to stay under the anchor
                    float translationX = 0.0f;
                    final float maxTranslationX = PopupBubble.this.getContentView().getWidth() - v.getWidth();
                    final float desiredX = anchor.centerX() - v.getWidth() * PopupBubble.this.arrowOffset;
                    if (desiredX > maxTranslationX) {
                        PopupBubble.this.arrowOffset = (anchor.centerX() - maxTranslationX) / v.getWidth();
                        translationX = maxTranslationX;
                    }
                    else if (desiredX < 0.0f) {
                        PopupBubble.this.arrowOffset = (anchor.centerX() - 0.0f) / v.getWidth();
                    }
                    else {
                        translationX = desiredX;
                    }
                    PopupBubble.this.bubbleLayout.setTranslationX(translationX);
                    PopupBubble.this.bubbleLayout.setTranslationY(anchor.bottom);
                }
            });
        }
        this.setContentView(root);
    }

    
    public final class PopupBubbleLayout extends FrameLayout {
        public final float cornerRadius = DensityUtils.dpToPxFloat(12);
        public final float padding = DensityUtils.dpToPxFloat(10);
        public final float arrowWidth = DensityUtils.dpToPxFloat(12);
        public final float arrowHeight = DensityUtils.dpToPxFloat(10);
        /**
         * 1 is ANTI_ALIAS_FLAG, which smooths the corners and the arrow edges.
         */
        public final Paint paint = new Paint(1);
        public final Path path = new Path();
        
        public final float getCornerRadius() {
            return this.cornerRadius;
        }
        
        
        public final float getPadding() {
            return this.padding;
        }
        
        
        public final float getArrowWidth() {
            return this.arrowWidth;
        }
        
        
        public final float getArrowHeight() {
            return this.arrowHeight;
        }
        
        
        public final Paint getPaint() {
            return this.paint;
        }
        
        
        public final Path getPath() {
            return this.path;
        }
        
        @Override
        public void dispatchDraw(final Canvas canvas) {
            this.path.reset();
            // The body is inset by padding on all sides; the strip above it is as tall as
            // arrowHeight and holds the arrow.
            final RectF it = new RectF(this.padding, this.padding, this.getWidth() - this.padding, this.getBottom() - this.padding);
            final float radius = this.cornerRadius;
            final float left = it.left;
            final float top = it.top;
            final float right = it.right;
            final float bottom = it.bottom;
            final float width = it.width();
            final int n = 2;
            final float radiusX = n * radius;
            // The straight edges exclude both corner arcs, so with 12dp corners each one is 24dp
            // shorter than its side.
            final float straightWidth = width - radiusX;
            final float straightHeight = it.height() - radiusX;
            // rounded rectangle body
            this.path.moveTo(right, radius + top);
            final float arcLeft = right - radiusX;
            final float arcBottom = top + radiusX;
            this.path.arcTo(new RectF(arcLeft, top, right, arcBottom), 0.0f, -90.0f, false);
            this.path.rLineTo(-straightWidth, 0.0f);
            final float arcRight = radiusX + left;
            this.path.arcTo(new RectF(left, top, arcRight, arcBottom), 270.0f, -90.0f, false);
            final float arcTop = bottom - radiusX;
            this.path.arcTo(new RectF(left, arcTop, arcRight, bottom), 180.0f, -90.0f, false);
            this.path.rLineTo(straightWidth, 0.0f);
            this.path.arcTo(new RectF(arcLeft, arcTop, right, bottom), 90.0f, -90.0f, false);
            this.path.rLineTo(0.0f, -straightHeight);
            this.path.close();
            // arrow on the top edge pointing up at the anchor
            this.path.moveTo(this.getWidth() * PopupBubble.this.arrowOffset, left);
            this.path.rLineTo(-this.arrowWidth / n, 0.0f);
            this.path.rLineTo(this.arrowWidth / n, -this.arrowHeight);
            this.path.rLineTo(this.arrowWidth / n, this.arrowHeight);
            this.path.close();
            this.paint.setColor(-272296);
            canvas.drawPath(this.path, this.paint);
            // Children are drawn after the shape, so they appear on top of the bubble.
            super.dispatchDraw(canvas);
        }
        
        @Override
        public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the width is capped at maxWidth
            // whatever the parent offers; the height spec passes through unchanged.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(PopupBubble.this.maxWidth, Integer.MIN_VALUE), heightMeasureSpec);
        }
        
        public PopupBubbleLayout(final Context context) {
            super(context);
            final int n = (int)this.padding;
            // Padding equal to the inset keeps children inside the drawn body; the float is
            // truncated to whole pixels.
            this.setPadding(n, n, n, n);
        }
    }
}
