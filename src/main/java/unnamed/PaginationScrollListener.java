package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks its callback for the next page when the list is scrolled down to its last row, unless a
 * page is loading (loading is raised by the loader and cleared when a page may follow).
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public boolean loading;
    public LoadMoreCallback callback;
    private final RecyclerView.LayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public PaginationScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || callback == null || dy <= 0) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisible = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (lastVisible >= layoutManager.getItemCount() - 1) {
            callback.onLoadMore();
        }
    }
}
