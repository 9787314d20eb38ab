package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the title bar layout include_top_normal_bar: the back arrow, the title and the
 * text action at the right.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageView back;

    public final TextView title;

    public final TextView action;

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView back, TextView title, TextView action) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.title = title;
        this.action = action;
    }
}
