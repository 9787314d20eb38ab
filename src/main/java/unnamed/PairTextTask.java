package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 191: a labelled text for the debug log overlay. */
public final class PairTextTask implements Runnable {
    private final String app;
    private final String data;

    public PairTextTask(String app, String data) {
        this.app = app;
        this.data = data;
    }

    @Override
    public void run() {
        udwLogView.addLine(app + ": " + data);
    }
}
