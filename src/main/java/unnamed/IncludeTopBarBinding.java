package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the top bar layout include_top_bar: the back arrow, the app icon and the text
 * action at the right.
 */
public abstract class IncludeTopBarBinding extends ViewDataBinding {
    public final ImageView imgBack;

    public final ImageView imgIcon;

    public final TextView tvBarRight;

    protected IncludeTopBarBinding(Object bindingComponent, View root, int localFieldCount, ImageView imgBack, ImageView imgIcon, TextView tvBarRight) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgIcon = imgIcon;
        this.tvBarRight = tvBarRight;
    }
}
