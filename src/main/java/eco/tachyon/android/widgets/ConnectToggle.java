/*
 * Draws and animates a round connect toggle made of layered halo, icon and switch drawables, a
 * thin outline oval and a gradient arc, and skips each one while its alpha is zero.
 * setCurrentState takes a state code, which the log calls connecting (65281), connected (65282),
 * reconnecting (65283), disconnecting (65285) or disconnected (65286). It cancels the running
 * AnimatorSet and starts a new one chosen from the new and the previous state. Animator values
 * reach the view only through update listeners built with this view, and onDraw reads the
 * drawables' alphas, the paints' alphas and the angle and sweep fields. onSizeChanged lays out
 * every shape from a 164-unit-wide design and then replays the animation for the current state.
 */
package eco.tachyon.android.widgets;

import android.animation.AnimatorSet;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import eco.tachyon.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.CenterHalo1AngleListener;
import unnamed.CenterHalo2AngleListener;
import unnamed.CenterHaloListener;
import unnamed.ConnectAlphaListener;
import unnamed.ConnectAngleListener;
import unnamed.ReconnectSpinAngleListener;
import unnamed.ConnectColorListener;
import unnamed.ConnectPaintListener;
import unnamed.ConnectProgressListener;
import unnamed.ConnectProgressListener2;
import unnamed.ConnectToggleAlphaListener;
import unnamed.OffIconOvalAlphaListener;
import unnamed.ConnectToggleAlphaListener4;
import unnamed.ConnectToggleAlphaUpdater;
import unnamed.ConnectToggleAngleListener;
import unnamed.ConnectToggleHalo2AngleListener;
import unnamed.ConnectToggleColorListener;
import unnamed.ConnectToggleDisconnectListener;
import unnamed.ConnectToggleFadeListener;
import unnamed.ConnectToggleFloatListener;
import unnamed.ConnectToggleGlowListener;
import unnamed.ConnectToggleRectListener;
import unnamed.ConnectedRectListener;
import unnamed.ConnectToggleRectUpdater;
import unnamed.ConnectToggleSwitchListener;
import unnamed.ConnectToggleTintListener;
import unnamed.ConnectToggleUpdateListener;
import unnamed.ConnectingAngleListener;
import unnamed.RelayoutSpinAngleListener;
import unnamed.DrawableAlphaListener;
import unnamed.ConnectToggleOffIconListener;
import unnamed.ConnectToggleHaloListener;
import unnamed.ConnectToggleShadowListener;
import unnamed.IdleOffSwitchAlphaListener;
import unnamed.ToggleHaloListener;
import unnamed.ToggleIndicatorFloatListener;
import unnamed.TogglePaintAlphaListener;
import unnamed.Logger;
import unnamed.PaintColorListener;
import unnamed.ToggleAlphaAnimationListener;
import unnamed.ToggleAlphaListener;
import unnamed.ToggleAlphaListener2;
import unnamed.OnIconSwitchAlphaListener;
import unnamed.OnIconArcAlphaListener;
import unnamed.ToggleAnimationListener;
import unnamed.ToggleIndicatorListener;
import unnamed.TogglePaintListener;
import unnamed.TogglePaintListener2;
import unnamed.ToggleProgressListener;
import unnamed.ToggleSecondaryAlphaListener;

public final class ConnectToggle extends View {

    /**
     * White at alpha 0x1a. Only the constructor copies it into backgroundOvalPaint, so
     * setBackgroundOvalColor changes the field alone.
     */
    public int backgroundOvalColor;
    /**
     * At first it spans the whole view, but onSizeChanged then sets it to ovalRect, so
     * isInsideOval hit-tests against the visible outline circle.
     */
    public final RectF backgroundOvalRect;
    public final Paint backgroundOvalPaint;
    public final Paint backgroundOvalStrokePaint;
    public final Paint arcPaint;
    public final Paint redPaint;
    /**
     * All four are squares shifted down by the same base offset. ovalRect holds the outline, and
     * gradientRect holds the full-size arc and its shader. targetRect is a smaller arc at inset
     * 33.5. animRect holds the arc's current bounds as they move between gradientRect and
     * targetRect.
     */
    public final Rect ovalRect;
    public final Rect gradientRect;
    public final Rect targetRect;
    public final Rect animRect;

    /**
     * Holds only one set at a time: every transition cancels the current set and then stores and
     * starts a new one.
     */
    public AnimatorSet animatorSet;
    /**
     * Set once a press drags out of the circle, so later MOVE events of that gesture are refused
     * until UP or CANCEL.
     */
    public boolean touchOutside;
    /**
     * Set when a disconnect starts from any state other than connected. The later disconnected
     * state then skips its own fade-out, because the idle animation has already run.
     */
    public boolean pendingDisconnect;
    /**
     * Both start at 65286, the disconnected code.
     */
    public int previousState;
    public int currentState;
    /**
     * Stays 0 until the first onSizeChanged, so scaleInt and scaleFloat return 0 before layout.
     */
    public int viewWidth;
    /**
     * onDraw adds connectingAngle to the arc's start angle and uses arcSweep as the sweep in
     * degrees. The two halo angles are applied modulo 360.
     */
    public float connectingAngle;
    public float arcSweep;
    public float centerHalo1Angle;
    public float centerHalo2Angle;

    /**
     * Field initializers run after View's constructor, so getResources already works here. The
     * constructor then hides every one of these by setting its alpha to 0.
     */
    public final Drawable onIcon = getResources().getDrawable(R.drawable.ic_connect_toggle_on);
    public final Drawable offIcon = getResources().getDrawable(R.drawable.ic_connect_toggle_off);
    public final Drawable offIcon2 = getResources().getDrawable(R.drawable.ic_connect_toggle_off2);
    public final Drawable centerHalo1 = getResources().getDrawable(R.drawable.img_center_halo1);
    public final Drawable centerHalo2 = getResources().getDrawable(R.drawable.img_center_halo2);
    public final Drawable connectOnSwitch = getResources().getDrawable(R.drawable.img_connect_on_switch);
    public final Drawable connectOffSwitch = getResources().getDrawable(R.drawable.img_connect_off_switch);
    public final Drawable connectOnHalo = getResources().getDrawable(R.drawable.img_connect_on_halo);
    public final Drawable connectOnRingHalo = getResources().getDrawable(R.drawable.img_connect_on_ring_halo);

    public ConnectToggle(Context context) {
        // Mask 6 sets bits 2 and 4, so the synthetic constructor passes a null AttributeSet and a
        // defStyleAttr of 0.
        this(context, null, 0, 6, null);
    }

    public ConnectToggle(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given AttributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ConnectToggle(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.animatorSet = new AnimatorSet();
        backgroundOvalColor = 0x1affffff;
        backgroundOvalRect = new RectF();
        // Flag 5 combines Paint.ANTI_ALIAS_FLAG (1) and Paint.DITHER_FLAG (4).
        backgroundOvalPaint = new Paint(5);
        backgroundOvalStrokePaint = new Paint(5);
        arcPaint = new Paint(5);
        Paint paint = new Paint(5);
        paint.setColor(0xffff0000);
        paint.setStyle(Paint.Style.STROKE);
        redPaint = paint;
        // The view starts as disconnected in both fields, so the first setCurrentState compares
        // against that state.
        previousState = 65286;
        currentState = 65286;
        backgroundOvalPaint.setColor(backgroundOvalColor);
        backgroundOvalStrokePaint.setStyle(Paint.Style.STROKE);
        backgroundOvalStrokePaint.setColor(-1);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Everything starts invisible. Since onDraw skips any layer whose alpha is 0, nothing
        // shows until an animator raises an alpha.
        onIcon.setAlpha(0);
        offIcon.setAlpha(0);
        offIcon2.setAlpha(0);
        centerHalo1.setAlpha(0);
        centerHalo2.setAlpha(0);
        connectOnSwitch.setAlpha(0);
        connectOffSwitch.setAlpha(0);
        connectOnHalo.setAlpha(0);
        connectOnRingHalo.setAlpha(0);
        backgroundOvalStrokePaint.setAlpha(0);
        arcPaint.setAlpha(0);
        redPaint.setAlpha(0);
        ovalRect = new Rect();
        gradientRect = new Rect();
        targetRect = new Rect();
        animRect = new Rect();
    }

    /**
     * Bit 2 of the mask replaces the AttributeSet with null and bit 4 replaces the style with 0.
     * The two shorter constructors rely on this to fill in their missing arguments.
     */
    public ConnectToggle(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker syntheticMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Tests whether the touch point lies within half the width of backgroundOvalRect from its
     * center. With a view width of 164, the rect is (22, 27, 142, 147), so a touch counts within
     * 60 px of (82, 87).
     */
    public final boolean isInsideOval(MotionEvent motionEvent) {
        double dY = motionEvent.getY() - backgroundOvalRect.centerY();
        double dX = motionEvent.getX() - backgroundOvalRect.centerX();
        return Math.sqrt(Math.pow(dY, 2.0d) + Math.pow(dX, 2.0d)) <= ((double) (backgroundOvalRect.width() / 2));
    }

    /**
     * Used when entering connecting from connected, and for reconnecting. It shrinks the arc from
     * its current size toward targetRect, spins it endlessly, and fades the on-state layers out
     * and offIcon2 in.
     */
    public final void playConnectingAnimation() {
        this.animatorSet.cancel();
        this.animatorSet = new AnimatorSet();
        // The angle is reset before it is read, so the spin always runs from 0 to 360 and then
        // repeats.
        this.connectingAngle = 0;
        // Moves arcSweep from its current value to 270 in 100 ms.
        ValueAnimator sweepAnimator = floatAnimator(this, this.arcSweep, 270, 100, 0, null, 16);
        sweepAnimator.addUpdateListener(new ConnectToggleUpdateListener(this));
        float f = this.connectingAngle;
        ValueAnimator circularAnimator = buildFloatAnimator((float) f, f + 360, 500, 0, new LinearInterpolator());
        // A repeat count of -1 repeats forever, so this set never ends on its own and runs until
        // the next transition cancels it.
        circularAnimator.setRepeatCount(-1);
        circularAnimator.addUpdateListener(new ReconnectSpinAngleListener(this));
        // RectEvaluator interpolates each edge from animRect to targetRect over 600 ms.
        ValueAnimator objectAnimator = ValueAnimator.ofObject(new RectEvaluator(), this.animRect, this.targetRect);
        objectAnimator.setDuration(600);
        Interpolator defaultInterpolator = defaultInterpolator();
        objectAnimator.setInterpolator(defaultInterpolator);
        objectAnimator.addUpdateListener(new ConnectToggleRectUpdater(this));
        ValueAnimator fadeAnimator = intAnimator(this, this.onIcon.getAlpha(), 0, 400, 0, null, 16);
        fadeAnimator.addUpdateListener(new OnIconSwitchAlphaListener(this));
        // offIcon2 fades in after 250 ms, by which time onIcon is more than half faded out.
        ValueAnimator alphaAnimatorIn = intAnimator(this, this.offIcon2.getAlpha(), 255, 200, 250, null, 16);
        alphaAnimatorIn.addUpdateListener(new ConnectToggleOffIconListener(this));
        ValueAnimator alphaAnimatorOut = intAnimator(this, this.connectOnRingHalo.getAlpha(), 0, 300, 0, null, 16);
        alphaAnimatorOut.addUpdateListener(new ToggleAlphaAnimationListener(this));
        ValueAnimator alphaAnimatorHalo = intAnimator(this, this.centerHalo1.getAlpha(), 0, 600, 0, null, 16);
        alphaAnimatorHalo.addUpdateListener(new ToggleAnimationListener(this));
        ValueAnimator alphaAnimatorPaint = intAnimator(this, this.arcPaint.getAlpha(), 255, 500, 0, null, 16);
        alphaAnimatorPaint.addUpdateListener(new ConnectToggleGlowListener(this));
        // All the animators start together, and each one's own delay sets when it actually begins.
        this.animatorSet.play(sweepAnimator).with(circularAnimator).with(objectAnimator).with(fadeAnimator).with(alphaAnimatorIn).with(alphaAnimatorOut).with(alphaAnimatorHalo).with(alphaAnimatorPaint);
        this.animatorSet.start();
    }

    /**
     * Returns the toggle to its off look: the outline oval and the off switch fade in, and
     * offIcon2, the arc and the on switch fade out.
     */
    public final void playIdleAnimation() {
        this.animatorSet.cancel();
        this.animatorSet = new AnimatorSet();
        // The outline appears from 500 ms to 1100 ms and the off switch from 600 ms to 1100 ms,
        // after the arc and icons begin to fade.
        ValueAnimator alphaAnimatorPaint = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 255, 600, 500, null, 16);
        alphaAnimatorPaint.addUpdateListener(new PaintColorListener(this));
        ValueAnimator alphaAnimatorSwitch = intAnimator(this, this.connectOffSwitch.getAlpha(), 255, 500, 600, null, 16);
        alphaAnimatorSwitch.addUpdateListener(new IdleOffSwitchAlphaListener(this));
        ValueAnimator alphaAnimatorIcon = intAnimator(this, this.offIcon2.getAlpha(), 0, 400, 0, null, 16);
        alphaAnimatorIcon.addUpdateListener(new ConnectToggleOffIconListener(this));
        // The sweep always starts from 270, whatever arcSweep holds, and shrinks to 0 over 600 ms.
        ValueAnimator sweepAnimator = floatAnimator(this, 270, 0, 600, 0, null, 16);
        sweepAnimator.addUpdateListener(new ConnectProgressListener2(this));
        ValueAnimator alphaAnimatorPaint2 = intAnimator(this, this.arcPaint.getAlpha(), 0, 600, 0, null, 16);
        alphaAnimatorPaint2.addUpdateListener(new TogglePaintListener(this));
        ValueAnimator alphaAnimatorSwitch2 = intAnimator(this, this.connectOnSwitch.getAlpha(), 0, 400, 0, null, 16);
        alphaAnimatorSwitch2.addUpdateListener(new ConnectToggleSwitchListener(this));
        this.animatorSet.play(alphaAnimatorPaint).with(alphaAnimatorSwitch).with(alphaAnimatorIcon).with(sweepAnimator).with(alphaAnimatorPaint2).with(alphaAnimatorSwitch2);
        this.animatorSet.start();
    }

    // Flag 0x10 in the mask picks the default interpolator; otherwise no interpolator is set.
    public static ValueAnimator floatAnimator(ConnectToggle toggle, float start, float end, long duration, long delay,
            Interpolator interpolator, int mask) {
        // Every call in this class passes 16, so every animator built here gets the default
        // interpolator.
        return toggle.buildFloatAnimator(start, end, duration, delay, (mask & 0x10) != 0 ? toggle.defaultInterpolator() : null);
    }

    // Flag 0x10 in the mask picks the default interpolator; otherwise no interpolator is set.
    public static ValueAnimator intAnimator(ConnectToggle toggle, int start, int end, long duration, long delay,
            Interpolator interpolator, int mask) {
        Interpolator chosenInterpolator = (mask & 0x10) != 0 ? toggle.defaultInterpolator() : null;
        // The animated values are ints, which suits alphas in the range 0 to 255.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(chosenInterpolator);
        return animator;
    }

    public final ValueAnimator buildFloatAnimator(float start, float end, long duration, long delay, Interpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public final Interpolator defaultInterpolator() {
        // A cubic Bezier ease with control points (0.25, 0.1) and (0.25, 1.0), the same points as
        // the CSS ease curve.
        return PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);
    }

    // Scales a value given for a 164-unit-wide design to the current view width.
    public final float scaleFloat(float value) {
        // With a width of 328, a value of 22.5 becomes 328 * 22.5 / 164 = 45.
        return (((float) this.viewWidth) * value) / ((float) 164);
    }

    public final int scaleInt(int value) {
        // Integer division truncates: with a width of 300, a value of 23 gives 6900 / 164 = 42.
        return (this.viewWidth * value) / 164;
    }

    public final AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }

    public final int getBackgroundOvalColor() {
        return this.backgroundOvalColor;
    }

    public final Paint getBackgroundOvalPaint() {
        return this.backgroundOvalPaint;
    }

    public final RectF getBackgroundOvalRect() {
        return this.backgroundOvalRect;
    }

    public final float getCenterHalo1Angle() {
        return this.centerHalo1Angle;
    }

    public final float getCenterHalo2Angle() {
        return this.centerHalo2Angle;
    }

    public final float getConnectingAngle() {
        return this.connectingAngle;
    }

    public final float getArcSweep() {
        return this.arcSweep;
    }

    public final int getCurrentState() {
        return this.currentState;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes whatever set was paused on detach, including its endless spins.
        this.animatorSet.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless spins stop holding this view until it is attached again.
        this.animatorSet.pause();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are painted back to front: the two rotating center halos, then the halos, the
        // icons, the switches, the outline oval, and last the arc on top.
        if (this.centerHalo2.getAlpha() != 0) {
            // The modulo keeps only the position within one turn, so a 720-degree animation ends
            // in the same pose it started in.
            float mod = this.centerHalo2Angle % 360;
            float cX = this.centerHalo2.getBounds().centerX();
            float cY = this.centerHalo2.getBounds().centerY();
            // The save and restore limit the rotation to this drawable, so later layers draw
            // upright even if draw throws.
            int checkpoint = canvas.save();
            canvas.rotate(mod, cX, cY);
            try {
                this.centerHalo2.draw(canvas);
            } finally {
                canvas.restoreToCount(checkpoint);
            }
        }
        if (this.centerHalo1.getAlpha() != 0) {
            float mod = this.centerHalo1Angle % 360;
            float cX = this.centerHalo1.getBounds().centerX();
            float cY = this.centerHalo1.getBounds().centerY();
            int checkpoint = canvas.save();
            canvas.rotate(mod, cX, cY);
            try {
                this.centerHalo1.draw(canvas);
            } finally {
                canvas.restoreToCount(checkpoint);
            }
        }
        if (this.connectOnHalo.getAlpha() != 0) {
            this.connectOnHalo.draw(canvas);
        }
        if (this.connectOnRingHalo.getAlpha() != 0) {
            this.connectOnRingHalo.draw(canvas);
        }
        if (this.offIcon.getAlpha() != 0) {
            this.offIcon.draw(canvas);
        }
        if (this.onIcon.getAlpha() != 0) {
            this.onIcon.draw(canvas);
        }
        if (this.offIcon2.getAlpha() != 0) {
            this.offIcon2.draw(canvas);
        }
        if (this.connectOnSwitch.getAlpha() != 0) {
            this.connectOnSwitch.draw(canvas);
        }
        if (this.connectOffSwitch.getAlpha() != 0) {
            this.connectOffSwitch.draw(canvas);
        }
        // The oval and arc RectF objects are rebuilt from their Rect fields on every frame, so any
        // change to those Rects shows up on the next draw.
        if (this.backgroundOvalStrokePaint.getAlpha() != 0) {
            Rect copy = this.ovalRect;
            RectF ovalBounds = new RectF(copy);
            canvas.drawOval(ovalBounds, this.backgroundOvalStrokePaint);
        }
        if (this.arcPaint.getAlpha() != 0) {
            Rect copy = this.animRect;
            RectF arcBounds = new RectF(copy);
            // The arc starts at the top of the circle
            float startAngle = this.connectingAngle + -90.0f;
            // drawArc measures degrees clockwise from 3 o'clock, hence the -90. connectingAngle
            // turns the start clockwise, and arcSweep is the sweep in degrees: 270 draws
            // three quarters, 360 a full ring.
            canvas.drawArc(arcBounds, startAngle, this.arcSweep, false, this.arcPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows width at 169:164, so a width of 328 gives 338. The extra 5 design units
        // leave room for the base offset used in layout.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (width * 169) / 164;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // viewWidth must be stored first, because every scaleInt and scaleFloat call below depends
        // on it.
        viewWidth = width;
        backgroundOvalRect.set(0f, 0f, width, height);

        // The icon is centered horizontally in the top strip: with a width of 164, the margin is
        // (164 - 23) / 2 = 70, giving bounds (70, 0, 94, 12).
        int iconMargin = (width - scaleInt(23)) / 2;
        int iconTop = scaleInt(12);
        this.onIcon.setBounds(iconMargin, 0, width - iconMargin, iconTop);

        int offIconMargin = (width - scaleInt(32)) / 2;
        int offIconTop = scaleInt(12);
        this.offIcon.setBounds(offIconMargin, 0, width - offIconMargin, offIconTop);

        // base is the vertical shift, 5 design units, applied to the circles, halos and switches
        // so they sit in the lower, square part of the taller view.
        int base = scaleInt(5);
        int offIcon2Left = scaleInt(58);
        int offIcon2Top = scaleInt(73) + base;
        this.offIcon2.setBounds(offIcon2Left, offIcon2Top, offIcon2Left + scaleInt(48), offIcon2Top + scaleInt(18));

        backgroundOvalStrokePaint.setStrokeWidth(scaleFloat(1f));
        int ovalInset = (int) scaleFloat(22.5f);
        // A square inset 22.5 units on each side. Right and bottom are both taken from width, so
        // the shape is a circle.
        this.ovalRect.set(ovalInset, ovalInset + base, width - ovalInset, width - ovalInset + base);
        this.backgroundOvalRect.set(this.ovalRect);

        int gradientInset = (int) scaleFloat(23.5f);
        this.gradientRect.set(gradientInset, gradientInset + base, width - gradientInset, width - gradientInset + base);
        arcPaint.setStrokeWidth(scaleFloat(3f));
        Rect r = this.gradientRect;
        // The gradient runs vertically from the top to the bottom of gradientRect with clamped
        // ends. It is built here because it depends on the laid-out size.
        arcPaint.setShader(new LinearGradient(r.centerX(), this.gradientRect.top, r.centerX(), this.gradientRect.bottom, new int[]{-5613581, -9360158}, new float[]{0f, 1f}, Shader.TileMode.CLAMP));

        // A smaller square, inset 33.5 units, that the arc shrinks to during the connecting
        // states.
        int targetInset = (int) scaleFloat(33.5f);
        this.targetRect.set(targetInset, targetInset + base, width - targetInset, width - targetInset + base);

        int halo1Margin = scaleInt(41);
        this.centerHalo1.setBounds(halo1Margin, halo1Margin + base, width - halo1Margin, (width - halo1Margin) + base);

        // Fills the top width-by-width square with no base shift. onDraw rotates it around this
        // square's center.
        this.centerHalo2.setBounds(0, 0, width, width);

        int switchStart = scaleInt(67);
        int switchSize = scaleInt(30);
        // Both switches share the same bounds, so crossfading their alphas swaps one for the other
        // in place.
        this.connectOffSwitch.setBounds(switchStart, switchStart + base, switchStart + switchSize, switchStart + switchSize + base);
        this.connectOnSwitch.setBounds(switchStart, switchStart + base, switchStart + switchSize, switchStart + switchSize + base);

        int centerHaloStart = scaleInt(62);
        int centerHaloTop = scaleInt(63);
        int centerHaloRight = scaleInt(40);
        int centerHaloBottom = scaleInt(38);
        this.connectOnHalo.setBounds(centerHaloStart, centerHaloTop + base, centerHaloStart + centerHaloRight, centerHaloTop + centerHaloBottom + base);

        int ringStart = scaleInt(12);
        this.connectOnRingHalo.setBounds(ringStart, ringStart + base, width - ringStart, (width - ringStart) + base);

        // The arc returns to full size here. The connecting replay below then moves it straight to
        // targetRect.
        this.animRect.set(this.gradientRect);

        // A size change cancels the running set and rebuilds one for the current state, so every
        // animation uses the new bounds.
        AnimatorSet current = this.animatorSet;
        if (current != null) {
            current.cancel();
        }
        int state = this.currentState;
        switch (state) {
            case 65281:
            case 65283:
                {
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    // The arc jumps straight to its small size instead of animating there.
                    this.animRect.set(this.targetRect);
                    ValueAnimator alphaAnimatorIcon = intAnimator(this, this.offIcon2.getAlpha(), 255, 500, 0, null, 16);
                    alphaAnimatorIcon.addUpdateListener(new ConnectToggleOffIconListener(this));
                    // The sweep grows from 0 to 270 between 350 ms and 1350 ms. The next animator
                    // picks up from 270 at exactly 1350 ms.
                    ValueAnimator sweepAnimator = floatAnimator(this, 0, 270, 1000, 350, null, 16);
                    sweepAnimator.addUpdateListener(new ConnectProgressListener(this));
                    float f = this.connectingAngle;
                    // A slow spin from the current angle up to 5000 degrees, running from 1000 ms
                    // to 8000 ms.
                    ValueAnimator circularAnimator = buildFloatAnimator((float) f, 5000f, 7000, 1000, PathInterpolatorCompat.create(0.63f, 0.12f, 0.99f, 0.7f));
                    circularAnimator.addUpdateListener(new RelayoutSpinAngleListener(this));
                    // Continues the values from 270 to 320 over 7000 ms, starting at 1350 ms, just
                    // as the sweep animator ends.
                    ValueAnimator rectAnimatorMoving = buildFloatAnimator(270, 320, 7000, 1350, PathInterpolatorCompat.create(0.63f, 0.12f, 0.99f, 0.7f));
                    rectAnimatorMoving.addUpdateListener(new ToggleIndicatorFloatListener(this));
                    float spinStart = this.connectingAngle;
                    // Its 8000 ms delay equals the 1000 ms delay plus 7000 ms duration of the slow
                    // spin, so the endless 200 ms turn starts as that spin ends.
                    ValueAnimator angleAnimator = buildFloatAnimator((float) spinStart, spinStart + 360.0f, 200, 8000, new LinearInterpolator());
                    angleAnimator.setRepeatCount(-1);
                    angleAnimator.addUpdateListener(new ConnectingAngleListener(this));
                    ValueAnimator alphaAnimatorPaint = intAnimator(this, this.arcPaint.getAlpha(), 255, 500, 0, null, 16);
                    alphaAnimatorPaint.addUpdateListener(new ConnectToggleGlowListener(this));
                    this.animatorSet.playTogether(alphaAnimatorIcon, sweepAnimator, circularAnimator, angleAnimator, rectAnimatorMoving, alphaAnimatorPaint);
                    this.animatorSet.start();
                    break;
                }
            case 65282:
                {
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    // Replays the connected transition from setCurrentState: a full ring, a fast
                    // spin, the arc growing back to gradientRect, and the halos fading in and
                    // spinning.
                    ValueAnimator sweepAnimator = floatAnimator(this, this.arcSweep, 360, 100, 0, null, 16);
                    sweepAnimator.addUpdateListener(new ToggleProgressListener(this));
                    float arcStart = this.connectingAngle;
                    float centerAngle = (float) 360;
                    float angleInTurn = arcStart % centerAngle;
                    float targetAngle = 1440.0f + (centerAngle - angleInTurn);
                    ValueAnimator angleAnimator = floatAnimator(this, angleInTurn, targetAngle, 700, 0, null, 16);
                    angleAnimator.addUpdateListener(new ConnectToggleAngleListener(this));
                    ValueAnimator arcRectAnimator = ValueAnimator.ofObject(new RectEvaluator(), this.animRect, this.gradientRect);
                    arcRectAnimator.setDuration(600);
                    arcRectAnimator.setStartDelay(100);
                    Interpolator defaultInterpolator = defaultInterpolator();
                    arcRectAnimator.setInterpolator(defaultInterpolator);
                    arcRectAnimator.addUpdateListener(new ConnectToggleRectListener(this));
                    ValueAnimator alphaAnimatorIcon = intAnimator(this, this.onIcon.getAlpha(), 255, 400, 200, null, 16);
                    alphaAnimatorIcon.addUpdateListener(new ConnectPaintListener(this));
                    ValueAnimator alphaAnimatorIcon2 = intAnimator(this, this.offIcon2.getAlpha(), 0, 200, 0, null, 16);
                    alphaAnimatorIcon2.addUpdateListener(new ConnectToggleAlphaListener(this));
                    ValueAnimator alphaAnimatorHalo = intAnimator(this, this.connectOnRingHalo.getAlpha(), 255, 1000, 0, null, 16);
                    alphaAnimatorHalo.addUpdateListener(new ConnectAlphaListener(this));
                    alphaAnimatorHalo.setStartDelay(600);
                    float halo1Start = this.centerHalo1Angle;
                    ValueAnimator angleAnimatorCenter1 = buildFloatAnimator(halo1Start, halo1Start + 720.0f, 3000, 1200, PathInterpolatorCompat.create(0.43f, 0.01f, 1.0f, 0.68f));
                    angleAnimatorCenter1.addUpdateListener(new CenterHalo1AngleListener(this));
                    float halo2Start = this.centerHalo2Angle;
                    float targetAngle2 = halo2Start + 720.0f;
                    ValueAnimator angleAnimatorCenter2 = buildFloatAnimator(targetAngle2, halo2Start, 3000, 1200, PathInterpolatorCompat.create(0.88f, 0.12f, 1.0f, 0.88f));
                    angleAnimatorCenter2.addUpdateListener(new ConnectToggleHalo2AngleListener(this));
                    float halo1SpinStart = this.centerHalo1Angle;
                    ValueAnimator spinAnimatorCenter1 = buildFloatAnimator(halo1SpinStart, halo1SpinStart + centerAngle, 1300, 3200, new LinearInterpolator());
                    spinAnimatorCenter1.addUpdateListener(new CenterHaloListener(this));
                    spinAnimatorCenter1.setRepeatCount(-1);
                    float halo2SpinStart = this.centerHalo2Angle;
                    ValueAnimator spinAnimatorCenter2 = buildFloatAnimator(halo2SpinStart + centerAngle, halo2SpinStart, 1700, 3200, new LinearInterpolator());
                    spinAnimatorCenter2.addUpdateListener(new ConnectToggleHalo2AngleListener(this));
                    spinAnimatorCenter2.setRepeatCount(-1);
                    ValueAnimator alphaAnimatorPaint = intAnimator(this, this.arcPaint.getAlpha(), 255, 500, 0, null, 16);
                    alphaAnimatorPaint.addUpdateListener(new TogglePaintListener2(this));
                    ValueAnimator alphaAnimatorOval = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 0, 400, 0, null, 16);
                    alphaAnimatorOval.addUpdateListener(new TogglePaintAlphaListener(this));
                    this.animatorSet.play(sweepAnimator).with(angleAnimator).with(arcRectAnimator).with(alphaAnimatorIcon).with(alphaAnimatorIcon2).with(alphaAnimatorHalo).with(angleAnimatorCenter1).with(angleAnimatorCenter2).with(spinAnimatorCenter1).with(spinAnimatorCenter2).with(alphaAnimatorPaint).with(alphaAnimatorOval);
                    this.animatorSet.start();
                    break;
                }
            case 65285:
            case 65286:
                {
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    // Replays the off look by fading in the outline oval from 200 ms and the off
                    // switch from 450 ms.
                    ValueAnimator alphaAnimatorOval = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 255, 600, 200, null, 16);
                    alphaAnimatorOval.addUpdateListener(new OnIconArcAlphaListener(this));
                    ValueAnimator alphaAnimatorSwitch = intAnimator(this, this.connectOffSwitch.getAlpha(), 255, 500, 450, null, 16);
                    alphaAnimatorSwitch.addUpdateListener(new ConnectToggleTintListener(this));
                    this.animatorSet.play(alphaAnimatorOval).with(alphaAnimatorSwitch);
                    this.animatorSet.start();
                    break;
                }
        }
        // Forces a redraw with the new bounds, even for states that start no animation here.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action codes follow MotionEvent: 0 is DOWN, 1 UP, 2 MOVE and 3 CANCEL.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        // A cancelled gesture clears the outside flag so the next gesture starts
                        // fresh.
                        this.touchOutside = false;
                        invalidate();
                    }
                } else {
                    // Once a drag has left the circle, the rest of the gesture is refused.
                    if (this.touchOutside) {
                        return false;
                    }
                    if (!isInsideOval(motionEvent)) {
                        invalidate();
                        this.touchOutside = true;
                        // Rewriting the action to CANCEL before passing it to super makes View end
                        // the press, so lifting the finger later does not produce a click.
                        motionEvent.setAction(3);
                    }
                }
            } else {
                // UP clears the flag and still reaches super, so a press that stayed inside can
                // complete as a click.
                this.touchOutside = false;
                invalidate();
            }
        } else {
            // Returning false for a DOWN outside the circle means this view does not take the
            // gesture, and touches in the corners pass through.
            if (!isInsideOval(motionEvent)) {
                return false;
            }
            invalidate();
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setAnimatorSet(AnimatorSet animatorSet) {
        // Only replaces the reference; the set it replaces is not cancelled here.
        this.animatorSet = animatorSet;
    }

    public final void setBackgroundOvalColor(int i) {
        this.backgroundOvalColor = i;
    }

    public final void setCenterHalo1Angle(float f) {
        this.centerHalo1Angle = f;
    }

    public final void setCenterHalo2Angle(float f) {
        this.centerHalo2Angle = f;
    }

    public final void setConnectingAngle(float f) {
        this.connectingAngle = f;
    }

    public final void setArcSweep(float f) {
        this.arcSweep = f;
    }

    public final void setCurrentState(int i) {
        // The old state is saved first, because each branch below decides its animation from the
        // pair of states.
        this.previousState = this.currentState;
        this.currentState = i;
        switch (i) {
            case 65281:
                Logger.log("============", "connecting");
                this.pendingDisconnect = false;
                // From connected, the arc shrinks and spins straight away. From any other state,
                // the full start-up sequence below runs.
                if (this.previousState == 65282) {
                    playConnectingAnimation();
                } else {
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    // Angle and sweep start from zero and the arc jumps to targetRect, so the
                    // start-up always begins from the same pose.
                    this.connectingAngle = 0;
                    this.arcSweep = 0;
                    this.animRect.set(this.targetRect);
                    // The outline oval fades out over 800 ms while the off switch fades out over
                    // 500 ms.
                    ValueAnimator alphaAnimatorOvalFaint = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 0, 800, 0, null, 16);
                    alphaAnimatorOvalFaint.addUpdateListener(new ConnectToggleShadowListener(this));
                    ValueAnimator alphaAnimatorSwitchOff = intAnimator(this, this.connectOffSwitch.getAlpha(), 0, 500, 0, null, 16);
                    alphaAnimatorSwitchOff.addUpdateListener(new ConnectToggleFadeListener(this));
                    alphaAnimatorSwitchOff.addListener(new ConnectToggleDisconnectListener(this));
                    // offIcon2 fades in from 500 ms to 1000 ms, just after the off switch has
                    // gone.
                    ValueAnimator alphaAnimatorIconZero = intAnimator(this, this.offIcon2.getAlpha(), 255, 500, 500, null, 16);
                    alphaAnimatorIconZero.addUpdateListener(new ConnectToggleOffIconListener(this));
                    // The sweep grows from 0 to 270 between 1000 ms and 2000 ms.
                    // rectAnimatorMoving picks up from 270 at 2000 ms.
                    ValueAnimator sweepAnimator = floatAnimator(this, 0, 270, 1000, 1000, null, 16);
                    sweepAnimator.addUpdateListener(new ConnectToggleFloatListener(this));
                    float f = this.connectingAngle;
                    // A slow spin up to 5000 degrees, running from 1850 ms to 8850 ms.
                    ValueAnimator circularAnimator = buildFloatAnimator((float) f, 5000f, 7000, 1850, PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f));
                    circularAnimator.addUpdateListener(new ConnectToggleAngleListener(this));
                    ValueAnimator rectAnimatorMoving = buildFloatAnimator(270, 320, 7000, 2000, PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f));
                    rectAnimatorMoving.addUpdateListener(new ToggleIndicatorListener(this));
                    float spinStart = this.connectingAngle;
                    // The 8850 ms delay equals the 1850 ms delay plus the 7000 ms duration of the
                    // slow spin, so the endless 300 ms turn begins as that spin ends.
                    ValueAnimator angleAnimator = buildFloatAnimator((float) spinStart, spinStart + 360.0f, 300, 8850, new LinearInterpolator());
                    angleAnimator.setRepeatCount(-1);
                    angleAnimator.addUpdateListener(new ConnectAngleListener(this));
                    ValueAnimator alphaAnimatorArcFull = intAnimator(this, this.arcPaint.getAlpha(), 255, 500, 0, null, 16);
                    alphaAnimatorArcFull.addUpdateListener(new ConnectToggleGlowListener(this));
                    ValueAnimator alphaAnimatorSwitchOn = intAnimator(this, this.connectOnSwitch.getAlpha(), 0, 400, 0, null, 16);
                    alphaAnimatorSwitchOn.addUpdateListener(new DrawableAlphaListener(this));
                    // The two play chains have no before or after link between them, so every
                    // animator starts with the set and waits only for its own delay.
                    this.animatorSet.play(alphaAnimatorOvalFaint).with(alphaAnimatorArcFull).with(alphaAnimatorSwitchOn);
                    this.animatorSet.play(alphaAnimatorSwitchOff).with(alphaAnimatorIconZero).with(sweepAnimator).with(circularAnimator).with(rectAnimatorMoving).with(angleAnimator);
                    this.animatorSet.start();
                }
                break;
            case 65282:
                {
                    Logger.log("============", "connected");
                    this.pendingDisconnect = false;
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    // The sweep reaches 360 in 100 ms, closing the arc into a full ring.
                    ValueAnimator sweepAnimator = floatAnimator(this, this.arcSweep, 360, 100, 0, null, 16);
                    sweepAnimator.addUpdateListener(new ToggleProgressListener(this));
                    float arcStart = this.connectingAngle;
                    float centerAngle = (float) 360;
                    float angleInTurn = arcStart % centerAngle;
                    // Whole turns are dropped before spinning on. Example: connectingAngle 1000
                    // gives angleInTurn 280 and targetAngle 1440 + 80 = 1520, so the arc turns 1240
                    // degrees in 700 ms. Java % keeps the sign, so -100 gives angleInTurn -100 and
                    // targetAngle 1900.
                    float targetAngle = 1440.0f + (centerAngle - angleInTurn);
                    ValueAnimator angleAnimator = floatAnimator(this, angleInTurn, targetAngle, 700, 0, null, 16);
                    angleAnimator.addUpdateListener(new ConnectToggleAngleListener(this));
                    // The arc grows from wherever animRect is back to gradientRect between 100 ms
                    // and 700 ms.
                    ValueAnimator arcRectAnimator = ValueAnimator.ofObject(new RectEvaluator(), this.animRect, this.gradientRect);
                    arcRectAnimator.setDuration(600);
                    arcRectAnimator.setStartDelay(100);
                    Interpolator defaultInterpolator = defaultInterpolator();
                    arcRectAnimator.setInterpolator(defaultInterpolator);
                    arcRectAnimator.addUpdateListener(new ConnectedRectListener(this));
                    ValueAnimator alphaAnimatorIcon = intAnimator(this, this.onIcon.getAlpha(), 255, 400, 200, null, 16);
                    alphaAnimatorIcon.addUpdateListener(new ConnectToggleAlphaListener4(this));
                    ValueAnimator alphaAnimatorIcon2 = intAnimator(this, this.offIcon2.getAlpha(), 0, 200, 0, null, 16);
                    alphaAnimatorIcon2.addUpdateListener(new OffIconOvalAlphaListener(this));
                    // The later setStartDelay replaces the 0 given above, so the ring halo fades
                    // in from 600 ms to 1600 ms.
                    ValueAnimator alphaAnimatorHalo = intAnimator(this, this.connectOnRingHalo.getAlpha(), 255, 1000, 0, null, 16);
                    alphaAnimatorHalo.addUpdateListener(new ConnectAlphaListener(this));
                    alphaAnimatorHalo.setStartDelay(600);
                    float halo1Start = this.centerHalo1Angle;
                    // Two full turns between 1200 ms and 4200 ms. Because onDraw takes the angle
                    // modulo 360, the pose at the end matches the start.
                    ValueAnimator angleAnimatorCenter1 = buildFloatAnimator(halo1Start, halo1Start + 720.0f, 3000, 1200, PathInterpolatorCompat.create(0.43f, 0.01f, 1.0f, 0.68f));
                    angleAnimatorCenter1.addUpdateListener(new ToggleHaloListener(this));
                    float halo2Start = this.centerHalo2Angle;
                    float targetAngle2 = halo2Start + 720.0f;
                    // Runs backwards, from halo2Start + 720 down to halo2Start, so halo2 turns opposite to halo1.
                    ValueAnimator angleAnimatorCenter2 = buildFloatAnimator(targetAngle2, halo2Start, 3000, 1200, PathInterpolatorCompat.create(0.88f, 0.12f, 1.0f, 0.88f));
                    angleAnimatorCenter2.addUpdateListener(new ConnectToggleHalo2AngleListener(this));
                    float halo1SpinStart = this.centerHalo1Angle;
                    // The endless spins start at 3200 ms from the angles read at build time: halo1
                    // turns forward every 1300 ms, and halo2 turns backward every 1700 ms.
                    ValueAnimator spinAnimatorCenter1 = buildFloatAnimator(halo1SpinStart, halo1SpinStart + centerAngle, 1300, 3200, new LinearInterpolator());
                    spinAnimatorCenter1.addUpdateListener(new ConnectToggleHaloListener(this));
                    spinAnimatorCenter1.setRepeatCount(-1);
                    float halo2SpinStart = this.centerHalo2Angle;
                    ValueAnimator spinAnimatorCenter2 = buildFloatAnimator(halo2SpinStart + centerAngle, halo2SpinStart, 1700, 3200, new LinearInterpolator());
                    spinAnimatorCenter2.addUpdateListener(new CenterHalo2AngleListener(this));
                    spinAnimatorCenter2.setRepeatCount(-1);
                    ValueAnimator alphaAnimatorArcSwitch = intAnimator(this, this.arcPaint.getAlpha(), 255, 500, 0, null, 16);
                    alphaAnimatorArcSwitch.addUpdateListener(new ConnectToggleGlowListener(this));
                    // The outline oval fades out over 400 ms, since the ring now replaces it.
                    ValueAnimator alphaAnimatorOvalSwitch = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 0, 400, 0, null, 16);
                    alphaAnimatorOvalSwitch.addUpdateListener(new ConnectToggleShadowListener(this));
                    this.animatorSet.play(sweepAnimator).with(angleAnimator).with(arcRectAnimator).with(alphaAnimatorIcon).with(alphaAnimatorIcon2).with(alphaAnimatorHalo).with(angleAnimatorCenter1).with(angleAnimatorCenter2).with(spinAnimatorCenter1).with(spinAnimatorCenter2).with(alphaAnimatorArcSwitch).with(alphaAnimatorOvalSwitch);
                    this.animatorSet.start();
                    break;
                }
            case 65283:
                Logger.log("============", "reconnecting");
                this.pendingDisconnect = false;
                // Reconnecting always uses the shrink-and-spin animation, whatever the previous
                // state.
                playConnectingAnimation();
                break;
            case 65285:
                Logger.log("============", "disconnecting");
                int state = this.previousState;
                // A disconnect from connected waits for the disconnected state, which plays the
                // full fade-out. Any other start plays idle now and marks it as done.
                if (state != 65282) {
                    this.pendingDisconnect = true;
                    playIdleAnimation();
                }
                break;
            case 65286:
                Logger.log("============", "disconnected");
                int prev = this.previousState;
                // Leaving connecting or reconnecting goes straight to idle. If idle already ran
                // for a pending disconnect, nothing new starts and the running set keeps going.
                if (prev == 65281 || prev == 65283) {
                    playIdleAnimation();
                } else if (!this.pendingDisconnect) {
                    // The full fade-out from connected: the halos and onIcon fade first, the
                    // outline oval returns from 600 ms, and the off switch returns from 1000 ms.
                    this.animatorSet.cancel();
                    this.animatorSet = new AnimatorSet();
                    ValueAnimator alphaAnimatorHalo = intAnimator(this, this.connectOnRingHalo.getAlpha(), 0, 300, 0, null, 16);
                    alphaAnimatorHalo.addUpdateListener(new ToggleAlphaListener2(this));
                    ValueAnimator alphaAnimatorCenter = intAnimator(this, this.centerHalo1.getAlpha(), 0, 750, 0, null, 16);
                    alphaAnimatorCenter.addUpdateListener(new ConnectToggleAlphaUpdater(this));
                    ValueAnimator alphaAnimatorIcon2 = intAnimator(this, this.onIcon.getAlpha(), 0, 600, 0, null, 16);
                    alphaAnimatorIcon2.addUpdateListener(new ConnectToggleColorListener(this));
                    ValueAnimator alphaAnimatorSwitchOnFade = intAnimator(this, this.connectOnSwitch.getAlpha(), 0, 300, 0, null, 16);
                    alphaAnimatorSwitchOnFade.addUpdateListener(new ToggleSecondaryAlphaListener(this));
                    // Both connectOnSwitch animators start from the alpha read at build time. The
                    // second one runs from 300 ms to 600 ms, after the first has finished.
                    ValueAnimator alphaAnimatorSwitchOnFade2 = intAnimator(this, this.connectOnSwitch.getAlpha(), 0, 300, 300, null, 16);
                    alphaAnimatorSwitchOnFade2.addUpdateListener(new ConnectToggleSwitchListener(this));
                    ValueAnimator alphaAnimatorOvalIn = intAnimator(this, this.backgroundOvalStrokePaint.getAlpha(), 255, 600, 600, null, 16);
                    alphaAnimatorOvalIn.addUpdateListener(new ConnectColorListener(this));
                    ValueAnimator alphaAnimatorSwitchOff = intAnimator(this, this.connectOffSwitch.getAlpha(), 255, 500, 1000, null, 16);
                    alphaAnimatorSwitchOff.addUpdateListener(new ToggleAlphaListener(this));
                    this.animatorSet.play(alphaAnimatorHalo).with(alphaAnimatorCenter).with(alphaAnimatorIcon2).with(alphaAnimatorSwitchOnFade).with(alphaAnimatorSwitchOnFade2).with(alphaAnimatorOvalIn).with(alphaAnimatorSwitchOff);
                    this.animatorSet.start();
                }
                break;
        }
    }
}
