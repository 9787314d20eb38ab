package unnamed

import android.text.Editable
import android.text.TextWatcher

/** The sign-up account field: its clear icon shows while it holds text. */
class EmailTextWatcher(private val fragment: LoginCreateAccountFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        fragment.loginViewModel?.showClearAccount?.value = !s.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
