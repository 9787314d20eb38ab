package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 193: one line for the debug log overlay. */
public final class LogViewLineTask implements Runnable {
    private final String line;

    public LogViewLineTask(String line) {
        this.line = line;
    }

    @Override
    public void run() {
        udwLogView.addLine(line);
    }
}
