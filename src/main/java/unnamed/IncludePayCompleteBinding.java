package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the last payment page include_pay_complete: the state and the amount paid.
 */
public abstract class IncludePayCompleteBinding extends ViewDataBinding {
    public final TextView stateView;

    public final TextView priceView;

    protected IncludePayCompleteBinding(Object bindingComponent, View root, int localFieldCount, TextView stateView, TextView priceView) {
        super(bindingComponent, root, localFieldCount);
        this.stateView = stateView;
        this.priceView = priceView;
    }
}
