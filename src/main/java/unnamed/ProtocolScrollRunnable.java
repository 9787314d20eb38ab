/*
 * When run, scrolls the protocol NestedScrollView of a ProtocolSelectFragment to its end with
 * FOCUS_DOWN.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

public final class ProtocolScrollRunnable implements Runnable {

  public final ProtocolSelectFragment fragment;

  public ProtocolScrollRunnable(ProtocolSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    Fragment f = fragment;
    // The view is looked up at run time, so the fragment must still have a view containing that id
    // when this runs.
    View view = f.getView();
    ((NestedScrollView) (view == null ? null : view.findViewById(ViewIds.nsvProtocol))).fullScroll(View.FOCUS_DOWN);
  }
}
