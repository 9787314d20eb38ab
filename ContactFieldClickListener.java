package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap on the bug report's contact field: the field takes the focus and the keyboard opens. */
public final class ContactFieldClickListener implements View.OnClickListener {
    public static final ContactFieldClickListener INSTANCE = new ContactFieldClickListener();

    private ContactFieldClickListener() {
    }

    @Override
    public void onClick(View v) {
        v.requestFocus();
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
    }
}
