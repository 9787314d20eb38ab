/*
 * Binds subscription orders to rows built from item_subscrip_order. Each row gets a title derived
 * from the product period. It shows the current and original prices, each prefixed "IPX " and
 * drawn in the fragment's typeface at sizes 24 and 16. A tips label and the row background show
 * whether the order is selected. The owning fragment supplies both the typeface and the resources,
 * so its typeface must be set before any row binds.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import eco.tachyon.android.R;
import com.blankj.utilcode.util.SpanUtils;

import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter;
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionOrderAdapter extends BaseQuickAdapter<SubscriptionOrder, BaseViewHolder> {
    public final SubscripMainFragment fragment;

    public SubscriptionOrderAdapter(SubscripMainFragment subscripMainFragment, ArrayList<SubscriptionOrder> arrayList) {
        super(R.layout.item_subscrip_order, arrayList);
        this.fragment = subscripMainFragment;
    }

    @Override
    public void convert(BaseViewHolder holder, SubscriptionOrder order) {
        String period = order.product.period;
        // Only "Month" and "Year" map to a label; any other period, null included, yields an empty
        // title.
        holder.setText(R.id.tv_title, Intrinsics.areEqual(period, "Month") ? "1 Month" : Intrinsics.areEqual(period, "Year") ? "1 Year" : "");
        TextView view = (TextView) holder.getView(R.id.tv_vip_price);
        SpanUtils utils = SpanUtils.with(view);
        int visible = 0;
        utils.append("IPX ");
        utils.append(order.product.price);
        Typeface priceTypeface = fragment.typeface;
        // checkNotNull throws if the fragment has not set its typeface yet, failing the bind
        // rather than drawing with a default font.
        Intrinsics.checkNotNull(priceTypeface);
        utils.setTypeface(priceTypeface);
        utils.setFontSize(24, true);
        utils.create();
        TextView view1 = (TextView) holder.getView(R.id.tv_vip_old_price);
        SpanUtils utils2 = SpanUtils.with(view1);
        utils2.append("IPX ");
        utils2.append(order.product.originalPrice);
        Typeface oldPriceTypeface = fragment.typeface;
        Intrinsics.checkNotNull(oldPriceTypeface);
        utils2.setTypeface(oldPriceTypeface);
        utils2.setFontSize(16, true);
        utils2.create();
        // 8 is View.GONE and visible holds 0, View.VISIBLE, so the tips label appears only on the
        // selected order.
        holder.getView(R.id.tv_order_tips).setVisibility(!order.selected ? 8 : visible);
        // Both branches set a background, so a recycled holder never keeps the previous order's
        // selected look.
        if (order.selected) {
            holder.getView(R.id.cl_order).setBackground(fragment.getResources().getDrawable(R.drawable.bg_vip_order_selected));
        } else {
            holder.getView(R.id.cl_order).setBackground(fragment.getResources().getDrawable(R.drawable.bg_setting));
        }
    }
}
