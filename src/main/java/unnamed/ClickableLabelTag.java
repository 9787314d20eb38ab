package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A bug-report label's tag: its help callback, span and view; running it shows the label's help as a tap on its icon would. */
public final class ClickableLabelTag implements Runnable {
    public final Function2<? super ClickableSpan, ? super View, Unit> callback;
    public final ClickableSpan span;
    public final TextView textView;

    public ClickableLabelTag(Function2<? super ClickableSpan, ? super View, Unit> callback, ClickableSpan span, TextView textView) {
        this.callback = callback;
        this.span = span;
        this.textView = textView;
    }

    @Override
    public void run() {
        callback.invoke(span, textView);
    }
}
