package unnamed

import androidx.lifecycle.Observer

/** The sign-up terms box changed: the buttons are worked out again, as after an edit of the password. */
class TermsCheckedObserver(private val fragment: LoginCreateAccountFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        InputTextWatcher(fragment).afterTextChanged((fragment.binding as? FragmentLoginCreateAccountBinding)?.passwordEditText?.text)
    }
}
