/*
 * Gives callers typed handles to the plans screen's views, set once in the constructor after the
 * base class is initialised. Nothing here binds data, so the code holding the binding must fill
 * the texts and lists and react to a refresh.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/**
 * The binding of the plans screen (fragment_subscrip_main): the subscribe bar, the refresh layout, the plan texts and lists, the policy text.
 */
public abstract class FragmentSubscripMainBinding extends ViewDataBinding {
    /**
     * Same include type as the payment page's pay bar, so both screens use the same set of views
     * for it.
     */
    public final IncludePayOrderBinding subscribeBar;

    public final PmLikedSwipeRefreshLayout refreshLayout;

    public final TextView freeDayText;

    public final TextView priceText;

    public final RecyclerView planList;

    public final RecyclerView privilegeList;

    public final TextView policyText;

    /**
     * localFieldCount goes straight to the base class, which sizes its observer slots from it.
     */
    protected FragmentSubscripMainBinding(Object bindingComponent, View root, int localFieldCount, IncludePayOrderBinding subscribeBar, PmLikedSwipeRefreshLayout refreshLayout, TextView freeDayText, TextView priceText, RecyclerView planList, RecyclerView privilegeList, TextView policyText) {
        super(bindingComponent, root, localFieldCount);
        this.subscribeBar = subscribeBar;
        this.refreshLayout = refreshLayout;
        this.freeDayText = freeDayText;
        this.priceText = priceText;
        this.planList = planList;
        this.privilegeList = privilegeList;
        this.policyText = policyText;
    }
}
