package dsl;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the LinearLayout container of the Anko-like view DSL the app used (a library not
 * served by the registries here): only the members the app calls. attachToParent tells the
 * builder to add it to its parent.
 */
public class _LinearLayout extends LinearLayout {
    public boolean attachToParent = true;

    public _LinearLayout(Context context) {
        super(context);
    }
}
