/*
 * Reacts to a Boolean LiveData for a PaymentFragment. When TRUE arrives, it retitles the toolbar,
 * advances the view flipper and fills the completion panel's price text with the current IPX
 * number, enlarged and bold. Each step re-reads the fragment's binding and acts only if it is a
 * FragmentPaymentBinding that has the needed child view. FALSE or null does nothing.
 */
package unnamed;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import eco.tachyon.android.widgets.CustomViewFlipper;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewUpdater implements Observer {

	public PaymentViewUpdater(PaymentFragment paymentFragment) {
		this.fragment = paymentFragment;
	}

	@Override
	public void onChanged(Object obj) {
		Boolean it = (Boolean) obj;
		if (Intrinsics.areEqual(it, Boolean.TRUE)) {
			PaymentFragment paymentFragment = fragment;
			int pageIndex = PaymentFragment.pageIndex;
			ToolbarBinding toolbarBinding = null;
			ViewDataBinding binding = paymentFragment.binding;
			FragmentPaymentBinding paymentBinding;
			// The binding is typed as ViewDataBinding. If the instanceof check fails, or the
			// binding is null, paymentBinding stays null and the title step is skipped.
			if (binding instanceof FragmentPaymentBinding) {
				paymentBinding = (FragmentPaymentBinding) binding;
			} else {
				paymentBinding = null;
			}
			TextView titleView;
			if (paymentBinding != null && (toolbarBinding = paymentBinding.toolbar) != null) {
				titleView = toolbarBinding.title;
			} else {
				titleView = null;
			}
			if (titleView != null) {
				titleView.setText("Complete Payment");
			}

			FragmentPaymentBinding flipperBinding;
			binding = fragment.binding;
			if (binding instanceof FragmentPaymentBinding) {
				flipperBinding = (FragmentPaymentBinding) binding;
			} else {
				flipperBinding = null;
			}
			CustomViewFlipper flipper;
			if (flipperBinding != null) {
				flipper = flipperBinding.flipper;
			} else {
				flipper = null;
			}
			if (flipper != null) {
				// Each TRUE event calls showNext once more, so repeated TRUE values step the
				// flipper further each time.
				flipper.showNext();
			}
			paymentFragment = fragment;
			binding = paymentFragment.binding;
			if (binding instanceof FragmentPaymentBinding) {
				paymentBinding = (FragmentPaymentBinding) binding;
			} else {
				paymentBinding = null;
			}

			IncludePayCompleteBinding itemBinding;
			if (paymentBinding != null) {
				itemBinding = paymentBinding.itemBinding;
			} else {
				itemBinding = null;
			}

			if (itemBinding != null) {
				TextView priceView = itemBinding.priceView;
				if (priceView != null) {
					String label;
					// The view model, then paymentState, then its current value are walked in
					// turn; any missing link leaves ipxNumber null.
					PaymentViewModel viewModel = paymentFragment.viewModel;
					String ipxNumber;
					MutableLiveData<PaymentInfo> paymentState;
					if (viewModel != null) {
						paymentState = viewModel.paymentState;
						if (paymentState != null) {
							PaymentInfo paymentInfo = paymentState.getValue();
							if (paymentInfo != null) {
								ipxNumber = paymentInfo.ipxNumber;
							} else {
								ipxNumber = null;
							}
						} else {
							ipxNumber = null;
						}
					} else {
						ipxNumber = null;
					}

					// stringPlus concatenates, so a null ipxNumber turns into the text "null" and
					// the label reads "IPX null".
					label = Intrinsics.stringPlus("IPX ", ipxNumber);
					priceView.setText(label);
					CharSequence spans = priceView.getText();
					String spannedNumber = null;
					// The number is read again through the same null-checked chain, because it is
					// needed on its own as the text for the spans.
					viewModel = paymentFragment.viewModel;
					if (viewModel != null) {
						paymentState = viewModel.paymentState;
						if (paymentState != null) {
							PaymentInfo paymentInfo = paymentState.getValue();
							if (paymentInfo != null) {
								spannedNumber = paymentInfo.ipxNumber;
							}
						}
					}
					// String.valueOf also turns a missing number into "null", the same text the
					// label holds. For ipxNumber "12.5" the label is "IPX 12.5" and "12.5" is
					// handed to setSpans. That part is sized 28dp (the true flag means dip) and
					// gets style 1, which is Typeface.BOLD.
					spans = CommonUtils.setSpans(spans, String.valueOf(spannedNumber), new AbsoluteSizeSpan(28, true), new StyleSpan(1));
					priceView.setText(spans);
				}
			}
		}
	}

	public final PaymentFragment fragment;
}
