package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 196: refreshes the debug log overlay. */
public final class RefreshTask implements Runnable {
    @Override
    public void run() {
        udwLogView.refresh();
    }
}
