/*
 * Holds the pay bar's text and button for the screens that include it. The generated binding
 * passes both views in once, and the final fields never change after that.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of the pay bar include_pay_order: its text and its button.
 */
public abstract class IncludePayOrderBinding extends ViewDataBinding {
    public final TextView subscribeText;

    public final Button subscribeButton;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its table of observable field listeners
     * by it.
     */
    protected IncludePayOrderBinding(Object bindingComponent, View root, int localFieldCount, TextView subscribeText, Button subscribeButton) {
        super(bindingComponent, root, localFieldCount);
        this.subscribeText = subscribeText;
        this.subscribeButton = subscribeButton;
    }
}
