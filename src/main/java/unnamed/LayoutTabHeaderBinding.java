package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of a tab header (layout_tab_header, layout_subsrip_tab_header): its icon and its text.
 */
public abstract class LayoutTabHeaderBinding extends ViewDataBinding {
    public final ImageView ivTab;

    public final TextView tvTab;

    protected LayoutTabHeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivTab, TextView tvTab) {
        super(bindingComponent, root, localFieldCount);
        this.ivTab = ivTab;
        this.tvTab = tvTab;
    }
}
