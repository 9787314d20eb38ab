package com.hewuzhao.frameanimation.frameview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the FrameAnimation library's frame player (not served): plays an animation-list
 * drawable in an ImageView instead of a TextureView. Only the members the app calls, under the
 * names it calls them: o (play a frame list), k (stop), f (release).
 */
public class FrameTextureView extends ImageView {
    public FrameTextureView(Context context) {
        super(context);
    }

    public FrameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's scale types; 3 fills the view keeping the frames' aspect ratio. */
    public void setScaleType(int scaleType) {
        setScaleType(scaleType == 3 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    /** Plays the frames of the given animation-list drawable. */
    public void o(int frameListRes) {
        k();
        setImageResource(frameListRes);
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Stops playing. */
    public void k() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /** Stops and drops the frames. */
    public void f() {
        k();
        setImageDrawable(null);
    }
}
