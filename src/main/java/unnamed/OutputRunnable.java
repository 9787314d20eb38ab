/*
 * Appends text to the diagnosis log view and keeps the log scrolled to its newest line. It touches
 * views, so it belongs on the UI thread.
 */
package unnamed;

import android.widget.ScrollView;
import android.widget.TextView;

import eco.tachyon.android.LocalDiagnosisActivity;
import eco.tachyon.android.R;

/** Appends text to the local diagnosis output and scrolls to its end. */
public final class OutputRunnable implements Runnable {
    private final LocalDiagnosisActivity activity;
    private final CharSequence text;

    public OutputRunnable(LocalDiagnosisActivity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.tvDiagnosisLog)).append(text);
        ScrollView scroller = activity.findViewById(R.id.logScroller);
        // The scroll is posted so that it runs after the appended text is laid out.
        scroller.post(() -> scroller.fullScroll(ScrollView.FOCUS_DOWN));
    }
}
