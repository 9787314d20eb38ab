package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 194: shows the debug log overlay. */
public final class LogViewTask implements Runnable {
    public static final LogViewTask INSTANCE = new LogViewTask();

    @Override
    public void run() {
        udwLogView.show();
    }
}
