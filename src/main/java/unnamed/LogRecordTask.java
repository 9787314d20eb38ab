/*
 * Writes one core log record to the app log under its tag and module. While the debug overlay is
 * enabled, it also adds a line there built from the date, module and message.
 */
package unnamed;

import com.udwAndroid.udwLogView;

import java.util.Date;

/** Core callback 195: a record of the core's log. */
public final class LogRecordTask implements Runnable {
    private final String message;
    private final String module;
    private final String tag;
    private final Date date;

    public LogRecordTask(String message, String module, String tag, Date date) {
        this.message = message;
        this.module = module;
        this.tag = tag;
        this.date = date;
    }

    @Override
    public void run() {
        Logger.log(tag, module, message);
        if (udwLogView.enabled) {
            udwLogView.addLine(date + " " + module + " " + message);
        }
    }
}
