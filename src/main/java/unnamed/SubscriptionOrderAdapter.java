package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import eco.tachyon.android.R;
import eco.tachyon.android.utils.SpanUtils;
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class SubscriptionOrderAdapter extends BaseQuickAdapter {
    public final SubscripMainFragment fragment;

    public SubscriptionOrderAdapter(SubscripMainFragment subscripMainFragment, ArrayList<SubscriptionOrder> arrayList) {
        super(R.layout.item_subscrip_order, arrayList);
        this.fragment = subscripMainFragment;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        SubscriptionOrder order = (SubscriptionOrder) item;
        SubscripMainFragment fragment = this.fragment;
        String period = order.product.period;
        // Only "Month" and "Year" periods get a title; any other value shows an empty title.
        holder.setText(R.id.tv_title, Checks.areEqual(period, "Month") ? "1 Month" : Checks.areEqual(period, "Year") ? "1 Year" : "");
        TextView view = (TextView) holder.getView(R.id.tv_vip_price);
        SpanUtils utils = new SpanUtils(view);
        utils.flush();
        // Zero is View.VISIBLE.
        int visible = 0;
        utils.type = 0;
        // Both price lines start with "IPX " before the amount.
        utils.text = "IPX ";
        utils.append(order.product.price);
        // Both price lines use the fragment's typeface, which must be set before items are bound.
        Typeface priceTypeface = fragment.typeface;
        Checks.checkNotNull(priceTypeface);
        utils.typeface = priceTypeface;
        // Current price is 24 dp and the original price 16 dp.
        utils.fontSize = 24;
        utils.fontSizeIsDp = true;
        utils.create();
        TextView view1 = (TextView) holder.getView(R.id.tv_vip_old_price);
        SpanUtils utils2 = new SpanUtils(view1);
        utils2.flush();
        utils2.type = 0;
        utils2.text = "IPX ";
        utils2.append(order.product.originalPrice);
        Typeface oldPriceTypeface = fragment.typeface;
        Checks.checkNotNull(oldPriceTypeface);
        utils2.typeface = oldPriceTypeface;
        utils2.fontSize = 16;
        utils2.fontSizeIsDp = true;
        utils2.create();
        // 8 is View.GONE, so the tip takes no space unless the order is selected.
        holder.getView(R.id.tv_order_tips).setVisibility(!order.selected ? 8 : visible);
        // Holders are reused, so every bind sets one of the two backgrounds.
        if (order.selected) {
            holder.getView(R.id.cl_order).setBackground(fragment.getResources().getDrawable(R.drawable.bg_vip_order_selected));
        } else {
            holder.getView(R.id.cl_order).setBackground(fragment.getResources().getDrawable(R.drawable.bg_setting));
        }
    }
}
