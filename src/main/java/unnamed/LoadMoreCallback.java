package unnamed;

import eco.tachyon.android.TransactionActivity;

/** Loads the next page of an asset screen's transactions, with the footer showing "Loading". */
public final class LoadMoreCallback {
    private final TransactionActivity activity;

    public LoadMoreCallback(TransactionActivity activity) {
        this.activity = activity;
    }

    public void onLoadMore() {
        activity.adapter.setFooterState(1);
        TransactionActivity.refreshTransactions(activity, false);
    }
}
