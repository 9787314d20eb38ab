/*
 * A Runnable that, when run, sets the bottom sheet it was built with to the expanded state.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetRunnable implements Runnable {
    public final BottomSheetBehavior sheet;

    public final void run() {
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public ExpandSheetRunnable(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }
}
