/*
 * Sets a linear layout manager when created and gives each row a click listener as it attaches to
 * the window, so rows from any adapter report taps without wiring of their own. Each tap is turned
 * into an adapter position before the listener hears of it.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list that reports taps on its rows to an ItemClickListener. */
public class RecyclerListView extends RecyclerView {
    public interface ItemClickListener {
        void onItemClick(RecyclerListView parent, View view, int position);
    }

    private ItemClickListener itemClickListener;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener the adapter set on the row, and it is set again
                // each time a recycled row reattaches.
                view.setOnClickListener(RecyclerListView.this::onRowClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private void onRowClick(View row) {
        int position = getChildAdapterPosition(row);
        // A row that is being removed or is not yet bound has NO_POSITION, so its taps are
        // dropped, as are all taps while no listener is set.
        if (itemClickListener != null && position != NO_POSITION) {
            itemClickListener.onItemClick(this, row, position);
        }
    }
}
