/*
 * A ClickableSpan that hands each click, with itself and the clicked view, to the function given
 * at construction.
 */
package eco.tachyon.android;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CallbackClickSpan extends ClickableSpan {
    public final Function2<ClickableSpan, View, Unit> callback;

    public CallbackClickSpan(Function2<? super ClickableSpan, ? super View, Unit> function2) {
        super();
        this.callback = (Function2<ClickableSpan, View, Unit>) function2;
    }

    @Override
    public void onClick(View view) {
        callback.invoke(this, view);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Colour 0 is fully transparent, and skipping super leaves no underline, so the span's own
        // text stays unseen.
        textPaint.setColor(0);
    }
}
