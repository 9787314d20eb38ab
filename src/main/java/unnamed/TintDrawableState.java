package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Constant state shared by tint drawables; new drawables built from it share the wrapped state,
 * tint and mode.
 */
public final class TintDrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState drawableState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = TintDrawableBase.DEFAULT_TINT_MODE;

    public TintDrawableState(TintDrawableState tintDrawableState) {
        // A null source keeps the defaults: no tint and the default tint mode.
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
        // Merges this state's mask with the wrapped state's mask, using 0 when nothing is wrapped.
        return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    public Drawable newDrawable() {
        return newDrawable(null);
    }

    public Drawable newDrawable(Resources resources) {
        // API 21 and above get the API-21 drawable class; older releases get the base one.
        return Build.VERSION.SDK_INT >= 21 ? new TintDrawableApi21(this, resources) : new TintDrawableBase(this, resources);
    }
}
