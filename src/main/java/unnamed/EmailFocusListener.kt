package unnamed

import android.view.View

/** The sign-up account field: its row is marked while it has the focus. */
class EmailFocusListener(private val fragment: LoginCreateAccountFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.loginViewModel?.accountSelected?.value = hasFocus
    }
}
