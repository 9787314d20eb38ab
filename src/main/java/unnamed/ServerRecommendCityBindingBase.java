package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import eco.tachyon.android.widgets.RecyclerListView;

/**
 * The binding of the cities of a recommended server group (fragment_server_recommand_city): back,
 * the group's flag, name and server count, the "fast" tag, the title and the city list; variables:
 * the view model (6) and the click handler (1).
 */
public abstract class ServerRecommendCityBindingBase extends ViewDataBinding {
    public final ImageView imgBack;

    public final ImageView imgFlag;

    public final RecyclerListView recyclerView;

    public final ConstraintLayout layoutRoot;

    public final TextView tvServerCount;

    public final TextView tvFastTag;

    public final TextView tvTitle;

    public final TextView tvCityName;

    public ServerRecommendCityViewModel viewModel;

    public ServerRecommendCityFragment.CityClickHandler clickHandler;

    protected ServerRecommendCityBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imgBack, ImageView imgFlag, RecyclerListView recyclerView, ConstraintLayout layoutRoot, TextView tvServerCount, TextView tvFastTag, TextView tvTitle, TextView tvCityName) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.imgFlag = imgFlag;
        this.recyclerView = recyclerView;
        this.layoutRoot = layoutRoot;
        this.tvServerCount = tvServerCount;
        this.tvFastTag = tvFastTag;
        this.tvTitle = tvTitle;
        this.tvCityName = tvCityName;
    }
}
