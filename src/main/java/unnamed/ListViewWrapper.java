package unnamed;

import android.widget.ListView;

/**
 * Keeps a typed ListView reference alongside the view given to ScrollHelper.
 */
public class ListViewWrapper extends ScrollHelper {
    public final ListView listView;

    public ListViewWrapper(ListView listView2) {
        super(listView2);
        this.listView = listView2;
    }
}
