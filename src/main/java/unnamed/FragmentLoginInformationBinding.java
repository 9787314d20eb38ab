/*
 * Declares the views of the login introduction that callers reach directly; the subclass supplies
 * the found views.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The binding of the login introduction (fragment_login_information): its top bar, the pager and the dots.
 */
public abstract class FragmentLoginInformationBinding extends ViewDataBinding {
    public final IncludeTopBarBinding titleBar;

    public final ViewPager2 viewPager;

    public final LinearLayout indicatorContainer;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field slots from
     * it.
     */
    protected FragmentLoginInformationBinding(Object bindingComponent, View root, int localFieldCount, IncludeTopBarBinding titleBar, ViewPager2 viewPager, LinearLayout indicatorContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.viewPager = viewPager;
        this.indicatorContainer = indicatorContainer;
    }
}
