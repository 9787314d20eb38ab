package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import eco.tachyon.android.widgets.CustomViewFlipper;

/**
 * The binding of the payment page (fragment_subscrip_order_details): its title bar, the flipper of its two pages, the order texts, the pay bar and the last page.
 */
public abstract class FragmentPaymentBinding extends ViewDataBinding {
    public final CustomViewFlipper flipper;

    public final ToolbarBinding toolbar;

    public final IncludePayCompleteBinding itemBinding;

    public final IncludePayOrderBinding payOrder;

    public final TextView orderType;

    public final TextView price;

    public final TextView orderState;

    protected FragmentPaymentBinding(Object bindingComponent, View root, int localFieldCount, CustomViewFlipper flipper, ToolbarBinding toolbar, IncludePayCompleteBinding itemBinding, IncludePayOrderBinding payOrder, TextView orderType, TextView price, TextView orderState) {
        super(bindingComponent, root, localFieldCount);
        this.flipper = flipper;
        this.toolbar = toolbar;
        this.itemBinding = itemBinding;
        this.payOrder = payOrder;
        this.orderType = orderType;
        this.price = price;
        this.orderState = orderState;
    }
}
