/*
 * Underlines the covered text and, after the superclass turns underlining on, sets the paint color
 * for that text to the given color value.
 */
package eco.tachyon.android.extensions;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public final class ColorUnderlineSpan extends UnderlineSpan {

    public final int color;

    public ColorUnderlineSpan(int color) {
        super();
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
