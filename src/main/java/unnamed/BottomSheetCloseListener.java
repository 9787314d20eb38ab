/*
 * Click handler that collapses a CreateWalletFragment's bottom sheet, hiding the soft keyboard
 * first when the fragment still has a view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Objects;

public final class BottomSheetCloseListener implements View.OnClickListener {

  public final CreateWalletFragment fragment;

  public BottomSheetCloseListener(CreateWalletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    BottomSheetBehavior b = fragment.bottomSheetBehavior;
    // Throws NullPointerException before touching the keyboard if the fragment's behavior was
    // never assigned.
    Objects.requireNonNull(b);

    View fragmentView = fragment.getView();
    if (fragmentView != null) {
      CommonUtils.hideKeyboardIfActive(fragmentView);
    }
    b.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }
}
