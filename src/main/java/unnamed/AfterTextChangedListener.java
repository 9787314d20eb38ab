package unnamed;

import android.text.Editable;

/**
 * Single-method callback that receives the Editable after its text has changed.
 */
public interface AfterTextChangedListener {

  void afterTextChanged(Editable s);
}
