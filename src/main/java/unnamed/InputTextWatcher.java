package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes both button states after every edit, using the owner's current view model.
 */
public final class InputTextWatcher implements TextWatcher {
    public final LoginCreateAccountFragment owner;

    public InputTextWatcher(LoginCreateAccountFragment owner) {
        this.owner = owner;
    }

    /**
     * loginViewModel is read again at each step. A null model or field at any point only skips
     * that button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        CreateAccountViewModel viewModel = this.owner.loginViewModel;
        gl submitEnabled = null;
        gl nextEnabled;
        if (viewModel == null) {
            nextEnabled = null;
        } else {
            nextEnabled = viewModel.nextButtonEnabled;
        }
        // Starts true, and only the submit branch clears it.
        boolean inputValid = true;
        if (nextEnabled != null) {
            CharSequence title;
            StateLiveData<AccountInput> items;
            AccountInput item;
            fe titleField;
            if (viewModel != null && (items = viewModel.accountInput) != null && (item = items.d()) != null
                    && (titleField = item.titleField) != null) {
                title = (String) titleField.b;
            } else {
                title = null;
            }
            boolean bothFilled;
            // Next is enabled only when both the title and content fields of the current
            // accountInput are non-empty. Any null link in either chain counts as empty.
            if (title != null && title.length() != 0) {
                CreateAccountViewModel currentModel = this.owner.loginViewModel;
                CharSequence content;
                StateLiveData<AccountInput> currentItems;
                AccountInput currentItem;
                fe contentField;
                if (currentModel != null && (currentItems = currentModel.accountInput) != null
                        && (currentItem = currentItems.d()) != null && (contentField = currentItem.contentField) != null) {
                    content = (String) contentField.b;
                } else {
                    content = null;
                }
                bothFilled = content != null && content.length() != 0;
            } else {
                bothFilled = false;
            }
            nextEnabled.k(bothFilled);
        }

        CreateAccountViewModel latestModel = this.owner.loginViewModel;
        if (latestModel != null) {
            submitEnabled = latestModel.submitButtonEnabled;
        }

        if (submitEnabled != null) {
            // Submit needs the edited text to be non-null, to fail wy1.j, and checkedState to hold
            // TRUE. A missing or null checked state counts as unchecked.
            if (s != null && !wy1.j(s)) {
                CreateAccountViewModel checkModel = this.owner.loginViewModel;
                boolean checked;
                StateLiveData<Boolean> checkedState;
                if (checkModel != null && (checkedState = checkModel.checkedState) != null) {
                    checked = px1.a(checkedState.d(), Boolean.TRUE);
                } else {
                    checked = false;
                }
                if (!checked) {
                    inputValid = false;
                }
            } else {
                inputValid = false;
            }

            submitEnabled.k(inputValid);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
