package dsl;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for the ConstraintLayout container of the Anko-like view DSL the app used (a library
 * not served by the registries here): only the members the app calls. Its children get
 * ConstraintLayout params; attachToParent tells the builder to add it to its parent.
 */
public class _ConstraintLayout extends ConstraintLayout {
    public boolean attachToParent = true;

    public _ConstraintLayout(Context context) {
        super(context);
    }
}
