/*
 * Keeps the create-account screen's two button flags in step with text input. After every edit,
 * afterTextChanged sets nextButtonEnabled from the account and password values held in the view
 * model's form, then sets loginEnabled from the edited text and the checkedState flag. The view
 * model is reread from the owner fragment before each step, and a flag that is null is left
 * untouched. beforeTextChanged and onTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InputTextWatcher implements TextWatcher {
    public final LoginCreateAccountFragment owner;

    public InputTextWatcher(LoginCreateAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreateAccountViewModel viewModel = this.owner.loginViewModel;
        MutableLiveData<Boolean> submitEnabled = null;
        MutableLiveData<Boolean> nextEnabled;
        if (viewModel == null) {
            nextEnabled = null;
        } else {
            nextEnabled = viewModel.nextButtonEnabled;
        }
        // Starts true and is only ever cleared, so submit ends up true only when every check below
        // passes.
        boolean inputValid = true;
        // The edited text s plays no part here; next is judged only from the form values stored in
        // the view model.
        if (nextEnabled != null) {
            CharSequence title;
            MutableLiveData<SettingsItemState> items;
            SettingsItemState item;
            ObservableField<String> accountValue;
            if (viewModel != null && (items = viewModel.form) != null && (item = items.getValue()) != null
                    && (accountValue = item.accountValue) != null) {
                title = accountValue.get();
            } else {
                title = null;
            }
            boolean bothFilled;
            // Next is enabled only when both the account and password of the current
            // form are non-empty. Any null link in either chain counts as empty.
            if (title != null && title.length() != 0) {
                CreateAccountViewModel currentModel = this.owner.loginViewModel;
                CharSequence content;
                MutableLiveData<SettingsItemState> currentItems;
                SettingsItemState currentItem;
                ObservableField<String> contentField;
                if (currentModel != null && (currentItems = currentModel.form) != null
                        && (currentItem = currentItems.getValue()) != null && (contentField = currentItem.passwordValue) != null) {
                    content = contentField.get();
                } else {
                    content = null;
                }
                bothFilled = content != null && content.length() != 0;
            } else {
                bothFilled = false;
            }
            // Example: account "bob" with an empty password sets false; both non-empty sets true.
            nextEnabled.setValue(bothFilled);
        }

        CreateAccountViewModel latestModel = this.owner.loginViewModel;
        if (latestModel != null) {
            submitEnabled = latestModel.loginEnabled;
        }

        if (submitEnabled != null) {
            // Submit needs the edited text to be non-null and not blank, and checkedState to hold
            // TRUE. A missing or null checked state counts as unchecked.
            if (s != null && !StringsKt.isBlank(s)) {
                CreateAccountViewModel checkModel = this.owner.loginViewModel;
                boolean checked;
                MutableLiveData<Boolean> checkedState;
                if (checkModel != null && (checkedState = checkModel.checkedState) != null) {
                    checked = Intrinsics.areEqual(checkedState.getValue(), Boolean.TRUE);
                } else {
                    checked = false;
                }
                if (!checked) {
                    inputValid = false;
                }
            } else {
                inputValid = false;
            }

            // Example: text "abc" with checkedState TRUE sets true; the same text with
            // checkedState FALSE sets false.
            submitEnabled.setValue(inputValid);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
