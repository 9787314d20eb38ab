package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 197: the core's debug address, shown on the debug log overlay. */
public final class DebugLineTask implements Runnable {
    private final String text;

    public DebugLineTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        udwLogView.addLine(text);
    }
}
