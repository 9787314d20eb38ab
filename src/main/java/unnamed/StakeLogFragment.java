/*
 * Shows a list of stake log entries on a screen built in code rather than from a layout file. The
 * constructor sets up three lazies: the address and type read from the fragment arguments, and a
 * view tree of a hidden empty-state column plus a swipe-refresh layout wrapping a RecyclerView,
 * each registered by name. onCreateView returns that tree's root view, and onViewCreated looks up
 * the swipe-refresh and recycler by name, attaches the LogAdapter and launches loadStakeLogData
 * with the same tree. LogAdapter turns each entry's type into a title, icon and detail line.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eco.tachyon.android.R;
import eco.tachyon.android.extensions.BaseFragment;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.RemoteApi.StakeLogEntry;

public final class StakeLogFragment extends BaseFragment {
    /**
     * Created with the fragment and attached to the recycler in onViewCreated; its items list
     * backs every count and bind.
     */
    public final StakeLogFragment.LogAdapter adapter = new StakeLogFragment.LogAdapter();
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    public final Handler handler = new Handler();
    public final Lazy<String> lazyAddress;
    public final Lazy<String> lazyType;
    /**
     * Raw Lazy whose value is the ViewTree built by LayoutProvider; getLayout casts it back.
     */
    public final Lazy lazyLayout;

    public StakeLogFragment() {
        final class AddressProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments; a missing key yields null.
                return StakeLogFragment.this.requireArguments().getString("address");
            }

            public AddressProvider() {
                super(0);
            }
        }
        this.lazyAddress = CommonUtils.synchronizedLazy(new AddressProvider());
        final class TypeProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return StakeLogFragment.this.requireArguments().getString("type");
            }

            public TypeProvider() {
                super(0);
            }
        }
        this.lazyType = CommonUtils.synchronizedLazy(new TypeProvider());
        // Builds the view tree: an empty-state column and a swipe-refresh layout holding the list.
        final class LayoutProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                try {
                    // requireContext throws if the fragment is not attached, so this lambda must
                    // first run after attachment, as it does from onCreateView.
                    Context context = StakeLogFragment.this.requireContext();
                    // Views are built by reflection through their Context constructor;
                    // getConstructor and newInstance can throw checked exceptions, which the catch
                    // below passes on unwrapped.
                    ViewNode root = new ViewTree<>(context,
                            (View) FrameLayout.class.getConstructor(Context.class).newInstance(context));
                    View emptyView = (View) LinearLayout.class.getConstructor(Context.class).newInstance(root.context);
                    ViewNode emptyNode = new ViewNode<>(root.context, emptyView);
                    ViewTree rootTree = root.tree;
                    // Every node copies its parent's tree; requireNonNull throws
                    // NullPointerException at once if the parent has none, rather than storing
                    // null into the child.
                    Objects.requireNonNull(rootTree);
                    emptyNode.tree = rootTree;
                    int emptyId = View.generateViewId();
                    emptyView.setId(emptyId);
                    ViewTree emptyIdTree = root.tree;
                    Objects.requireNonNull(emptyIdTree);
                    // onViewCreated looks up "swipeRefresh" and "recycler" by these same keys, so
                    // a name changed on one side only breaks that lookup.
                    emptyIdTree.ids.put("empty", emptyId);
                    // Adding the empty column before the swipe layout puts it first among the
                    // root's children.
                    root.children.add(emptyNode);
                    LinearLayout emptyLayout = (LinearLayout) emptyNode.view;
                    // 4 is View.INVISIBLE, so the empty state starts hidden while still taking its
                    // space; 1 on the next line is LinearLayout.VERTICAL, stacking icon above
                    // text.
                    emptyLayout.setVisibility(4);
                    emptyLayout.setOrientation(1);
                    View iconView = (View) ImageView.class.getConstructor(Context.class).newInstance(emptyNode.context);
                    ViewNode iconNode = new ViewNode<>(emptyNode.context, iconView);
                    ViewTree iconTree = emptyNode.tree;
                    Objects.requireNonNull(iconTree);
                    iconNode.tree = iconTree;
                    emptyNode.children.add(iconNode);
                    ((ImageView) iconNode.view).setImageResource(R.drawable.ic_record_empty);
                    // Each node keeps its own layout block: the icon and text use
                    // LinearParamsSetter as children of the column, and the column itself gets
                    // FrameTopMarginTask.
                    iconNode.layoutBlock = new LinearParamsSetter(iconNode);
                    View textView = (View) TextView.class.getConstructor(Context.class).newInstance(emptyNode.context);
                    ViewNode textNode = new ViewNode<>(emptyNode.context, textView);
                    ViewTree textTree = emptyNode.tree;
                    Objects.requireNonNull(textTree);
                    textNode.tree = textTree;
                    emptyNode.children.add(textNode);
                    TextView emptyText = (TextView) textNode.view;
                    emptyText.setText("No log");
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    emptyText.setTextColor(-1);
                    textNode.layoutBlock = new LinearParamsSetter(textNode);
                    emptyNode.layoutBlock = new FrameTopMarginTask(emptyNode);
                    View swipeView = (View) PmLikedSwipeRefreshLayout.class.getConstructor(Context.class).newInstance(root.context);
                    ViewNode swipeNode = new ViewNode<>(root.context, swipeView);
                    ViewTree swipeTree = root.tree;
                    Objects.requireNonNull(swipeTree);
                    swipeNode.tree = swipeTree;
                    int swipeRefreshId = View.generateViewId();
                    swipeView.setId(swipeRefreshId);
                    ViewTree swipeIdTree = root.tree;
                    Objects.requireNonNull(swipeIdTree);
                    swipeIdTree.ids.put("swipeRefresh", swipeRefreshId);
                    root.children.add(swipeNode);
                    // The RecyclerView is nested inside the swipe-refresh node and takes its tree
                    // and context from it.
                    View recyclerView = (View) RecyclerView.class.getConstructor(Context.class).newInstance(swipeNode.context);
                    ViewNode recyclerNode = new ViewNode<>(swipeNode.context, recyclerView);
                    ViewTree recyclerTree = swipeNode.tree;
                    Objects.requireNonNull(recyclerTree);
                    recyclerNode.tree = recyclerTree;
                    int recyclerId = View.generateViewId();
                    recyclerView.setId(recyclerId);
                    ViewTree recyclerIdTree = swipeNode.tree;
                    Objects.requireNonNull(recyclerIdTree);
                    recyclerIdTree.ids.put("recycler", recyclerId);
                    swipeNode.children.add(recyclerNode);
                    // The root node is the result, and getLayout exposes it typed as
                    // ViewTree<FrameLayout>.
                    return root;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            public LayoutProvider() {
                super(0);
            }

            /**
             * The generic throw lets checked exceptions leave invoke() without being wrapped. The
             * return type only lets the caller write "throw rethrow(...)".
             */
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        this.lazyLayout = CommonUtils.synchronizedLazy(new LayoutProvider());
    }

    /** The address of the log, read once from the arguments. */
    public final Lazy<String> getAddress() {
        return this.lazyAddress;
    }

    /** The type of the log ("all", "stake", ...), read once from the arguments. */
    public final Lazy<String> getType() {
        return this.lazyType;
    }

    /**
     * The first read may build the whole tree; onCreateView and onViewCreated both go through
     * here, so the view returned and the views configured come from the same lazy value.
     */
    public final ViewTree<FrameLayout> getLayout() {
        return (ViewTree) this.lazyLayout.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.getLayout().getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTree<FrameLayout> layout = this.getLayout();
        PmLikedSwipeRefreshLayout swipeRefresh = (PmLikedSwipeRefreshLayout) layout.findView("swipeRefresh");
        // A pull calls onRefresh, which waits 3000 ms on the fragment's handler and then calls
        // showRefreshing on the same layout.
        swipeRefresh.setOnRefreshListener(new PmLikedSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                StakeLogFragment.this.handler.postDelayed(() -> swipeRefresh.showRefreshing(), 3000L);
            }
        });
        RecyclerView recycler = (RecyclerView) layout.findView("recycler");
        // RecyclerView lays out nothing without a layout manager; this one gives a vertical list.
        recycler.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recycler.setAdapter(this.adapter);
        ViewTree<FrameLayout> loadLayout = this.getLayout();
        // The load runs as a coroutine launched with the fragment as scope, EmptyCoroutineContext
        // and default start, so it is scheduled at once and receives the same tree rather than
        // calling getLayout itself.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StakeLoadDataLambdaKt.loadStakeLogData(loadLayout, this, continuation));
    }

    public final class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<StakeLogEntry> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast to LogViewHolder throws ClassCastException for any other holder type.
            RecyclerView.ViewHolder holder = (LogViewHolder) viewHolder;
            StakeLogEntry event = this.items.get(position);
            View itemView = holder.itemView;
            int tvIncrease = ViewIds.tvIncrease;
            // Holders are recycled, so tvIncrease is hidden on every bind; otherwise a row reused
            // from a "stake" entry would keep its "+yields" text.
            CommonUtils.setGone((TextView) itemView.findViewById(tvIncrease));
            ((TextView) holder.itemView.findViewById(ViewIds.tvAmount))
                    .setText(new StringBuilder("Amount: ").append(event.amount).append(" IPX").toString());
            // The amount line reads e.g. "Amount: 12.5 IPX" for an amount printing as 12.5. A null
            // type, like an unknown one, changes nothing beyond that line and the hidden
            // tvIncrease.
            String eventName = event.type;
            if (eventName != null) {
                switch (eventName) {
                    // "staking" and "boosting" show a formatted duration, "unboost", "unstake" and
                    // "claim" show "Time: " plus category, and "boost" and "stake" show a from-to
                    // line of category and label. The timestamp is multiplied by 1000 before
                    // formatting, e.g. 90 becomes 90000.
                    case "staking":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Staking");
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(CommonUtils.INSTANCE.formatDuration(event.timestamp * 1000));
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_stakced);
                        break;
                    case "unboost":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Unboosted");
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_unboosted);
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(Intrinsics.stringPlus("Time: ", event.category));
                        break;
                    case "unstake":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Unstaked");
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_unstaked);
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(Intrinsics.stringPlus("Time: ", event.category));
                        break;
                    // Example: category 30 and label 60 give "Boosted from 30 to 60"; the casts to
                    // Object select append(Object), which prints null as "null".
                    case "boost":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Boosted");
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(new StringBuilder("Boosted from ").append((Object) event.category)
                                        .append(" to ").append((Object) event.label).toString());
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_boosted);
                        break;
                    case "claim":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Claimed");
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_claimed);
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(Intrinsics.stringPlus("Time: ", event.category));
                        break;
                    case "stake":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Staked");
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(new StringBuilder("Staked from ").append((Object) event.category)
                                        .append(" to ").append((Object) event.label).toString());
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_stakced);
                        // Only this branch makes tvIncrease visible. yields is passed boxed as a
                        // Double.
                        CommonUtils.setVisible((TextView) holder.itemView.findViewById(tvIncrease));
                        ((TextView) holder.itemView.findViewById(tvIncrease))
                                .setText(Intrinsics.stringPlus("+", Double.valueOf(event.yields)));
                        break;
                    // Shares the duration line of "staking" and reuses the boosted icon.
                    case "boosting":
                        ((TextView) holder.itemView.findViewById(ViewIds.tvTitle)).setText("Boosting");
                        ((TextView) holder.itemView.findViewById(ViewIds.tvDuration))
                                .setText(CommonUtils.INSTANCE.formatDuration(event.timestamp * 1000));
                        ((ImageView) holder.itemView.findViewById(ViewIds.imageView))
                                .setImageResource(R.drawable.ic_stake_item_boosted);
                        break;
                    // Any other type sets no title, detail or icon.
                    default:
                        break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates item_stake_log with attachToRoot false, as RecyclerView attaches
            // rows itself; the parent is still passed so its layout params apply.
            return new LogViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stake_log, parent, false));
        }

        /**
         * Plain holder; binds look views up by id through itemView on each call.
         */
        public final class LogViewHolder extends RecyclerView.ViewHolder {
            public LogViewHolder(View view) {
                super(view);
            }
        }
    }
}
