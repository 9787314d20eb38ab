package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Owner of a text field's end icon: the layout whose icon its animations show and hide.
 */
public class EndIconHandler {
    public TextInputLayout layout;
}
