/*
 * Data-binding base class for a form dialog. It exposes a button, an edit text, an included
 * toolbar binding and two text views, plus variables for a click proxy and a view model.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogFormBinding extends ViewDataBinding {

  public final Button button;

  public final EditText editText;

  public final ToolbarBinding include;

  public final TextView textView;

  public final TextView textinput;

  public DialogFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText editText, ToolbarBinding toolbar, TextView textView, TextView textinput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    // The toolbar parameter is stored under the field name include.
    this.include = toolbar;
    this.textView = textView;
    this.textinput = textinput;
  }

  /**
   * mClickProxy and mViewModel are plain mutable fields and stay null until assigned.
   */
  public VerifyEmailTwoFragment.ClickProxy mClickProxy;

  public LoginMailVerifyViewModel mViewModel;
}
