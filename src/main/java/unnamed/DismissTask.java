package unnamed;

import com.udwAndroid.udwLogView;

/** Core callback 192: hides the debug log overlay. */
public final class DismissTask implements Runnable {
    @Override
    public void run() {
        udwLogView.hide();
    }
}
