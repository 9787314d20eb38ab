package eco.tachyon.android;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.xu1;
import unnamed.yw1;

/**
 * This span hands each click to the callback together with itself and the clicked view, so one
 * callback can tell which span fired.
 */
public final class BugReportActivity$CallbackClickSpan extends ClickableSpan {
    public final yw1<ClickableSpan, View, xu1> callback;

    public BugReportActivity$CallbackClickSpan(yw1<? super ClickableSpan, ? super View, xu1> function2) {
        super();
        // The cast is unchecked. It holds because the callback only ever receives a ClickableSpan
        // and a View.
        this.callback = (yw1<ClickableSpan, View, xu1>) function2;
    }

    @Override
    public void onClick(View view) {
        callback.m(this, view);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Color 0 is fully transparent, so the placeholder text under the icon is not drawn.
        // Because super is not called, the default link color and underline are not applied.
        textPaint.setColor(0);
    }
}
