/*
 * Keeps a wrapped drawable's shared state together with a tint list and tint mode, so newDrawable
 * can build a wrapped drawable with the same tint. The copy constructor takes all four fields from
 * another state. Given null, it keeps the defaults: no tint, SRC_IN mode and a zero configuration
 * mask.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TintDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    /**
     * Must be non-null before newDrawable is called, which dereferences it;
     * getChangingConfigurations allows null.
     */
    public Drawable.ConstantState drawableState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintDrawableState(TintDrawableState tintDrawableState) {
        if (tintDrawableState != null) {
            this.changingConfigurations = tintDrawableState.changingConfigurations;
            this.drawableState = tintDrawableState.drawableState;
            this.tint = tintDrawableState.tint;
            this.tintMode = tintDrawableState.tintMode;
        }
    }

    public int getChangingConfigurations() {
        int i = this.changingConfigurations;
        Drawable.ConstantState constantState = this.drawableState;
        // ORs this state's mask with the wrapped state's, so 0x1 | 0x4 gives 0x5. A null wrapped
        // state adds 0.
        return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    public Drawable newDrawable() {
        return newDrawable(null);
    }

    public Drawable newDrawable(Resources resources) {
        // A wrapped drawable from the shared state, with this state's tint and mode.
        Drawable drawable = DrawableCompat.wrap(drawableState.newDrawable(resources));
        DrawableCompat.setTintList(drawable, tint);
        DrawableCompat.setTintMode(drawable, tintMode);
        return drawable;
    }
}
