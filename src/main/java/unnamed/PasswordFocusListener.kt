package unnamed

import android.view.View

/** The sign-up password field: its row is marked while it has the focus. */
class PasswordFocusListener(private val fragment: LoginCreateAccountFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.loginViewModel?.passwordSelected?.value = hasFocus
    }
}
