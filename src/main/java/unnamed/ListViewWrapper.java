/*
 * Adapts AutoScrollHelper to a ListView. Scrolling and the vertical can-scroll check go through
 * ListViewCompat, and horizontal scrolling is always reported as impossible.
 */
package unnamed;

import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewCompat;

public class ListViewWrapper extends AutoScrollHelper {
    public final ListView listView;

    public ListViewWrapper(ListView targetListView) {
        super(targetListView);
        this.listView = targetListView;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        // deltaX is ignored; only the vertical delta moves the list.
        ListViewCompat.scrollListBy(listView, deltaY);
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        // A ListView scrolls only vertically.
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return ListViewCompat.canScrollList(listView, direction);
    }
}
