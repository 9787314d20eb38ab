/*
 * Shows one wallet address's balance and its paged transaction list for the asset type given by
 * the "type" intent extra, with a row of filter tabs at the top and a load-state footer at the
 * bottom. onCreate builds the wallet from intent extras, wires the RecyclerView to a
 * TransactionAdapter and a PaginationScrollListener whose LoadMoreCallback loads more, and
 * subscribes to "EventUpdateTransactionList" events. Reloads go through refreshTransactions, which
 * consumes the needsReload flag and launches RefreshTransactionCoroutine in the lifecycle scope.
 * The adapter shares currentFilter and needsReload with the activity, and the three filter values
 * are read once from the native bridge when the class loads.
 */
package eco.tachyon.android;

import app.bridge.NativeBridge;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drake.channel.ChannelKt;

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.CopyAddressClickListener;
import unnamed.LoadMoreCallback;
import unnamed.RefreshListener;
import unnamed.RefreshTransactionCoroutine;
import unnamed.RemoteApi;
import unnamed.PaginationScrollListener;
import unnamed.CommonUtils;
import unnamed.ViewIds;
import unnamed.ReceiveClickListener;
import unnamed.RequestFactory;
import unnamed.DetailClickListener;
import unnamed.LoadingActivity;
import unnamed.ItemClickListener;
import unnamed.ExploreClickListener;
import unnamed.DensityUtils;
import unnamed.StakeClickListener;
import unnamed.SendClickListener;
import unnamed.TouchDelegateGroup;

/**
 * Screen class; onCreate must run to completion before onResume, because updateBalanceViews reads
 * walletInfo and the views it looks up exist only after setContentView.
 */
public final class TransactionActivity extends LoadingActivity {

    /**
     * Built in onCreate from intent extras and only read afterwards; holds both display balances
     * and the address shown in tv_address.
     */
    public RemoteApi.WalletAddress walletInfo;
    /**
     * Starts at FILTER_ALL and is changed only by the filter tabs; the section header highlights
     * whichever tab's value equals it.
     */
    public String currentFilter = TransactionActivity.FILTER_ALL;
    public TransactionActivity.TransactionAdapter adapter;
    public String assetType;
    /**
     * Assigned in onCreate to match the recycler's layout manager; refreshTransactions sets its
     * loading flag before launching a refresh.
     */
    public PaginationScrollListener paginationListener;
    /**
     * Set to true by a filter tab click, then read and cleared by refreshTransactions, which hands
     * the read value to the refresh coroutine.
     */
    public boolean needsReload = false;
    public static final TransactionActivity NULL_INSTANCE = null;
    /**
     * Assigned in the static initializer below; no literal value is written in this class.
     */
    public static final String FILTER_ALL;
    public static final String FILTER_RECEIVED;
    public static final String FILTER_SENT;

    @Override
    public String getPageName() {
        // Only "BTIpx" gives "IPX"; any other value, including "BTVsys" and null, gives "VSYS".
        return Intrinsics.areEqual(assetType, "BTIpx") ? "IPX" : "VSYS";
    }

    /**
     * Writes the address, then the asset label and display balance: "BTIpx" shows category (from
     * "IpxBalanceForShow"), "BTVsys" shows currency (from "VsysBalanceForShow") and hides the
     * stake button. For any other type, the label and amount keep their layout text.
     */
    public final void updateBalanceViews() {
        ((TextView)TransactionActivity.this.findViewById(ViewIds.tv_address)).setText((CharSequence)walletInfo.address);
        if (Intrinsics.areEqual(this.assetType, "BTIpx")) {
            ((TextView)TransactionActivity.this.findViewById(ViewIds.tv_type)).setText((CharSequence)"IPX");
            ((TextView)TransactionActivity.this.findViewById(ViewIds.tv_amount)).setText((CharSequence) String.valueOf(walletInfo.category));
        } else if (Intrinsics.areEqual(this.assetType, "BTVsys")) {
            ((TextView)TransactionActivity.this.findViewById(ViewIds.tv_type)).setText((CharSequence)"VSYS");
            ((TextView)TransactionActivity.this.findViewById(ViewIds.tv_amount)).setText((CharSequence) String.valueOf(walletInfo.currency));
            CommonUtils.setGone((Button)TransactionActivity.this.findViewById(ViewIds.btn_stake));
        }
    }

    /**
     * Static entry point for a reload. The flag is read and cleared before the launch, so a later
     * call without a new tab click passes false. The pagination listener is marked loading before
     * the coroutine starts. The coroutine runs in the activity's lifecycle scope with the default
     * start mode, so it is dispatched rather than run inline.
     */
    public static final void refreshTransactions(TransactionActivity activity, boolean forceRefresh) {
        boolean reloadRequested = activity.needsReload;
        activity.needsReload = false;
        activity.paginationListener.loading = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new
                        RefreshTransactionCoroutine(
                                activity, forceRefresh, reloadRequested));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras can return null; each field then falls back to null, or to 0L for the two raw
        // balances.
        Bundle extras = this.getIntent().getExtras();
        final RemoteApi.WalletAddress item;
        (item = new RemoteApi.WalletAddress()).id =
                ((extras != null) ? extras.getString("Name") : null);
        item.address = ((extras != null) ? extras.getString("Address") : null);
        item.brand = ((extras != null) ? extras.getString("AddressForShow") : null);
        item.publicKey = ((extras != null) ? extras.getString("PublicKey") : null);
        item.vsysBalance = ((extras != null) ? extras.getLong("VsysBalance") : 0L);
        item.currency = ((extras != null) ? extras.getString("VsysBalanceForShow") : null);
        item.ipxBalance = ((extras != null) ? extras.getLong("IpxBalance") : 0L);
        item.category = ((extras != null) ? extras.getString("IpxBalanceForShow") : null);
        this.walletInfo = item;

        // Without a "type" extra the screen closes at once and skips all view setup; finish() does
        // not return early, so the else branch keeps the setup from running.
        assetType = this.getIntent().getStringExtra("type");
        if ((this.assetType == null))
            this.finish();
        else {
            // The adapter is created before setContentView; it touches no views until the recycler
            // binds it.
            adapter = new TransactionAdapter(this, this.assetType);
            setContentView(R.layout.activity_transaction_list);
            // Only "BTVsys" swaps the navigation logo; "BTIpx" keeps the layout's default image.
            if (Intrinsics.areEqual(assetType, "BTVsys")) {
                ((ImageView)TransactionActivity.this.findViewById(ViewIds.ivNavLogo)).setImageResource(R.drawable.ic_nav_vsys_logo);
            }
            ((RecyclerView)this.findViewById(ViewIds.recycler)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            ((RecyclerView)this.findViewById(ViewIds.recycler)).setAdapter(this.adapter);
            RecyclerView.LayoutManager layoutManager;
            // The manager set just above is a LinearLayoutManager, so the first branch is taken.
            // The other branches let the listener follow a grid or staggered manager, and any
            // other or null manager throws IllegalArgumentException naming its class.
            if ((layoutManager = ((RecyclerView)this.findViewById(ViewIds.recycler)).getLayoutManager()) instanceof LinearLayoutManager) {
                paginationListener = (new PaginationScrollListener((LinearLayoutManager) layoutManager));
            } else if (layoutManager instanceof GridLayoutManager) {
                paginationListener = (new PaginationScrollListener((GridLayoutManager)layoutManager));
            } else {
                StaggeredGridLayoutManager staggeredManager;
                if ((staggeredManager =
                        layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager)layoutManager : null) == null)
                    throw new IllegalArgumentException("Only support LinearLayoutManager/GridLayoutManager/StaggeredGridLayoutManager, now is " + (layoutManager != null ? layoutManager.getClass()
                            .getName() : null));

                paginationListener = (new PaginationScrollListener(staggeredManager));
            }
            // Load-more is wired only after the listener exists, and the listener is added to the
            // recycler afterwards, so no scroll event reaches it without a callback.
            this.paginationListener.callback = new LoadMoreCallback(this);
            ((RecyclerView)this.findViewById(ViewIds.recycler)).addOnScrollListener(this.paginationListener);
            ((Button)this.findViewById(ViewIds.btn_send)).setOnClickListener(new SendClickListener(this));
            ((Button)this.findViewById(ViewIds.btn_receive)).setOnClickListener(new ReceiveClickListener(this));
            ((Button)this.findViewById(ViewIds.btn_stake)).setOnClickListener(new StakeClickListener(this));
            ((ImageView)this.findViewById(ViewIds.iv_address_copy)).setOnClickListener(new CopyAddressClickListener(this));

            ((PmLikedSwipeRefreshLayout)this.findViewById(ViewIds.swipe_refresh)).setOnRefreshListener(new RefreshListener(this));
            ((TextView)this.findViewById(ViewIds.tv_detail)).setOnClickListener(new DetailClickListener(this));
            // The plain title is hidden on this screen; the page title comes from getPageName
            // instead.
            CommonUtils.setGone((TextView)this.findViewById(ViewIds.tv_title));

            // Reloads the list whenever a transaction list update event arrives
            final class TransactionListUpdater implements Function2<String, Continuation<? super Unit>, Object> {
                @Override
                public Object invoke(String eventName, Continuation<? super Unit> continuation) {
                    // The event name is ignored; every update event forces a refresh through the
                    // same path as the other reloads.
                    TransactionActivity.refreshTransactions(TransactionActivity.this, true);
                    return Unit.INSTANCE;
                }
            }

            // Subscribes only to the "EventUpdateTransactionList" tag, with the activity passed as
            // the receiver's owner.
            ChannelKt.receiveTag(this, new String[]{"EventUpdateTransactionList"}, new TransactionListUpdater(
                    ));
        }
    }

    /**
     * On every resume, including the first after onCreate, the refresh layout is put into its
     * refreshing state and the balance views are redrawn from walletInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PmLikedSwipeRefreshLayout)this.findViewById(ViewIds.swipe_refresh)).setRefreshState(true);
        this.updateBalanceViews();
    }

    static {
        // Each filter value is read from a NativeBridge request and released immediately;
        // getString must come before release. Ids 177, 178 and 179 give the all, received and sent
        // values in that order.
        NativeBridge allFilter = RequestFactory.createRequest(177);
        String all = allFilter.getString();
        allFilter.release();
        FILTER_ALL = all;
        NativeBridge receivedFilter = RequestFactory.createRequest(178);
        String received = receivedFilter.getString();
        receivedFilter.release();
        FILTER_RECEIVED = received;
        NativeBridge sentFilter = RequestFactory.createRequest(179);
        String sent = sentFilter.getString();
        sentFilter.release();
        FILTER_SENT = sent;
    }

    /**
     * List layout is one header at position 0, one record per position 1 to n, and a footer last.
     * For example, 3 records give 5 items: the header at 0, records at 1 to 3 and the footer at 4.
     */
    public static final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Footer mode, as listed above the footer switch in onBindViewHolder; it is changed
         * through setFooterState so that the footer redraws.
         */
        public int footerState;
        public final TransactionActivity activity;
        /**
         * Starts empty; the record for adapter position p is records.get(p - 1) because of the
         * header.
         */
        public final List<RemoteApi.TransactionRecord> records;

        public TransactionAdapter(TransactionActivity activity, String assetType) {
            this.activity = activity;
            this.records = new ArrayList<>();
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch(getItemViewType(position)) {
                // Rebinding first resets all three tabs to dimmed (alpha 0.7, no background) and
                // then highlights only the tab whose filter equals currentFilter; if none matches,
                // all stay dimmed. Typeface is left as the click listener last set it.
                case 1:
                    ((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_all).setOnClickListener(((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).filterClickListener);
                    ((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_received).setOnClickListener(((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).filterClickListener);
                    ((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_sent).setOnClickListener(((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).filterClickListener);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_all)).setBackgroundDrawable(null);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_all)).setAlpha(0.7F);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_received)).setBackgroundDrawable(null);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_received)).setAlpha(0.7F);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_sent)).setBackgroundDrawable(null);
                    (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_sent)).setAlpha(0.7F);
                    if (Intrinsics.areEqual(this.activity.currentFilter, TransactionActivity.FILTER_ALL)) {
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_all)).setAlpha(1.0F);
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_all)).setBackgroundResource(R.drawable.et_bg);
                        return;
                    }
                    if (Intrinsics.areEqual(this.activity.currentFilter, TransactionActivity.FILTER_RECEIVED)) {
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_received)).setAlpha(1.0F);
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_received)).setBackgroundResource(R.drawable.et_bg);
                        return;
                    }
                    if (Intrinsics.areEqual(this.activity.currentFilter, TransactionActivity.FILTER_SENT)) {
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_sent)).setAlpha(1.0F);
                        (((TransactionActivity.TransactionAdapter.SectionViewHolder)holder).view.findViewById(ViewIds.tv_sent)).setBackgroundResource(R.drawable.et_bg);
                        return;
                    }
                    return;
                case 2:
                    // Subtracts 1 for the header row and uses the holder's adapter position rather
                    // than the position argument.
                    final RemoteApi.TransactionRecord info = this.records.get(((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).getAdapterPosition() - 1);
                    // A verified record gets the outgoing icon and a visible "Description:" line
                    // built from memo; otherwise it gets the incoming icon and the line is hidden,
                    // so a recycled row never keeps a stale description.
                    if (info.verified) {
                        ((ImageView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.iv_record_icon)).setImageResource(R.drawable.ic_wallet_outcome);
                        ((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_record_desc)).setText((CharSequence) ("Description:" + info.memo));
                        CommonUtils.setVisible((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_record_desc));
                    } else {
                        ((ImageView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.iv_record_icon)).setImageResource(R.drawable.ic_wallet_income);
                        CommonUtils.setGone((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_record_desc));
                    }

                    ((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_record_address)).setText((CharSequence) info.website);
                    ((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_record_date)).setText((CharSequence) info.timeText);
                    ((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_amount)).setText((CharSequence) info.phone);
                    ((TextView) ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.findViewById(ViewIds.tv_explore)).setOnClickListener(new ExploreClickListener(info));
                    ((TransactionActivity.TransactionAdapter.RecordViewHolder)holder).view.setOnClickListener(new ItemClickListener(info));
                    break;
                case 3:
                    // 0: nothing shown, 1: loading, 2: everything loaded
                    switch(this.footerState) {
                        case 0:
                            // State 0 hides both groups, 1 shows only the loading group, 2 shows
                            // only the loaded group; any other value leaves the groups as they
                            // were.
                            CommonUtils.setGone((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loading));
                            CommonUtils.setGone((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loaded));
                            break;
                        case 1:
                            CommonUtils.setVisible((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loading));
                            CommonUtils.setGone((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loaded));
                            break;
                        case 2:
                            CommonUtils.setGone((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loading));
                            CommonUtils.setVisible((Group) ((TransactionActivity.TransactionAdapter.FooterViewHolder)holder).view.findViewById(ViewIds.gp_loaded));
                            break;
                    }
                    break;
            }
        }

        @Override public int getItemCount() {
            // Always at least 2, so the header and footer still appear when there are no records.
            return this.records.size() + 2;
        }

        /**
         * Notifies only the last position, so only the footer rebinds; the state is stored first
         * so that the rebind reads the new value.
         */
        public final void setFooterState(int state) {
            this.footerState = state;
            this.notifyItemChanged(this.getItemCount() - 1);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 2 and any unknown type fall through to the record layout.
            switch(viewType) {
                case 1:
                    holder = new
                            SectionViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_transaction_section, parent, false));
                    break;
                case 3:
                    holder = new
                            FooterViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_transaction_footer, parent, false));
                    break;
                default:
                    holder = new
                            RecordViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_transaction_record, parent, false));
            }
            return holder;
        }

        // 1: filter section header, 2: transaction record, 3: footer
        @Override public int getItemViewType(int position) {
            int viewType = 0;
            if ((position == 0))
                viewType = 1;
            else if ((position == this.getItemCount() - 1))
                viewType = 3;
            else
                viewType = 2;
            return viewType;
        }

        public final class RecordViewHolder extends RecyclerView.ViewHolder {

            public final View view;
            /**
             * Keeps the inflated root so that onBindViewHolder can find the row's child views.
             */
            public RecordViewHolder(View view) {
                super(view);
                this.view = view;
            }
        }

        public final class SectionViewHolder extends RecyclerView.ViewHolder {

            public final View view;
            public final List<TextView> filterViews;
            public final TransactionActivity.TransactionAdapter.SectionViewHolder.FilterClickListener filterClickListener;

            /**
             * Collects the three filter tabs, widens their touch targets and creates the one click
             * listener that onBindViewHolder attaches to all of them.
             */
            public SectionViewHolder(View view) {
                super(view);
                this.view = view;
                // The order is all, received, sent; the list is fixed-size.
                this.filterViews = Arrays.asList((TextView)view.findViewById(ViewIds.tv_all), (TextView)view.findViewById(ViewIds.tv_received), (TextView)view.findViewById(ViewIds.tv_sent));
                // Enlarge the touch area of each filter tab
                if ((view.isLaidOut() && !view.isLayoutRequested())) {
                    // Hit rects are valid only after layout, so the delegates are built at once
                    // only when the header is laid out and has no pending layout.
                    TouchDelegateGroup delegateGroup = new TouchDelegateGroup(view);
                    for (TextView filter : this.filterViews) {
                        Rect hitRect = new Rect();
                        filter.getHitRect(hitRect);
                        // A negative inset grows the rect by the converted 10dp on every side; for
                        // example, if that comes to 30px, a 100 by 40 tab becomes 160 by 100.
                        hitRect.inset(DensityUtils.dpToPx(-10), DensityUtils.dpToPx(-10));
                        TouchDelegate delegate = new TouchDelegate(hitRect, filter);
                        delegateGroup.delegates.add(delegate);
                    }

                    view.setTouchDelegate(delegateGroup);
                } else {
                    // Otherwise the delegates are built on the next layout pass; the listener
                    // removes itself first, so it runs once instead of on every later layout.
                    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            changedView.removeOnLayoutChangeListener(this);
                            TouchDelegateGroup delegateGroup = new TouchDelegateGroup(changedView);
                            for (TextView filter : SectionViewHolder.this.filterViews) {
                                Rect hitRect = new Rect();
                                filter.getHitRect(hitRect);
                                hitRect.inset(DensityUtils.dpToPx(-10), DensityUtils.dpToPx(-10));
                                TouchDelegate delegate = new TouchDelegate(hitRect, filter);
                                delegateGroup.delegates.add(delegate);
                            }

                            changedView.setTouchDelegate(delegateGroup);
                        }
                    });
                }
                // Created last; a single instance is shared by all three tabs.
                this.filterClickListener = new FilterClickListener();
            }

            /**
             * Restyles the tapped tab, records the chosen filter on the activity and asks for a
             * reload.
             */
            final class FilterClickListener implements View.OnClickListener {
                FilterClickListener() {
                    super();
                }

                @Override
                public void onClick(View v) {
                    // Resets every tab, including the typeface, so that exactly one tab ends up
                    // highlighted and bold.
                    for (TextView filter : SectionViewHolder.this.filterViews) {
                        filter.setBackgroundDrawable(null);
                        filter.setAlpha(0.7F);
                        filter.setTypeface(null, Typeface.NORMAL);
                    }

                    // The click target is cast to TextView because only the three tabs get this
                    // listener.
                    v.setBackgroundResource(R.drawable.et_bg);
                    v.setAlpha(1.0F);
                    ((TextView)v).setTypeface(null, Typeface.BOLD);
                    // The tab is identified by comparing it with the header's own views; if none
                    // matches, currentFilter stays unchanged but a reload is still requested.
                    if (Intrinsics.areEqual(v, (TextView)SectionViewHolder.this.view.findViewById(ViewIds.tv_all))) {
                        TransactionActivity.TransactionAdapter.this.activity.currentFilter = TransactionActivity.FILTER_ALL;
                    } else if (Intrinsics.areEqual(
                            v, (TextView)SectionViewHolder.this.view.findViewById(ViewIds.tv_received))) {
                        TransactionActivity.TransactionAdapter.this.activity.currentFilter = TransactionActivity.FILTER_RECEIVED;
                    } else if (Intrinsics.areEqual(v, (TextView)SectionViewHolder.this.view.findViewById(ViewIds.tv_sent))) {
                        TransactionActivity.TransactionAdapter.this.activity.currentFilter = TransactionActivity.FILTER_SENT;
                    }

                    // The flag must be set before the refresh state changes, so that the next
                    // refreshTransactions passes reloadRequested as true.
                    TransactionActivity.TransactionAdapter.this.activity.needsReload = true;
                    ((PmLikedSwipeRefreshLayout)TransactionActivity.TransactionAdapter.this.activity.findViewById(ViewIds.swipe_refresh)).setRefreshState(true);
                    TransactionActivity.TransactionAdapter.this.activity.updateBalanceViews();
                }
            }
        }

        public final class FooterViewHolder extends RecyclerView.ViewHolder {

            public final View view;

            /**
             * Holds the footer root, whose loading and loaded groups are toggled by footerState.
             */
            public FooterViewHolder(View view) {
                super(view);
                this.view = view;
            }
        }
    }
}
