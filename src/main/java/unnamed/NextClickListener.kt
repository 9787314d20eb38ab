package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.R

/** The create-wallet password page's button: takes the password and asks the core for the new wallet's words. */
class NextClickListener private constructor(private val next: () -> Unit) : View.OnClickListener {
    constructor(fragment: CreateWalletFragment) : this({
        fragment.password = fragment.requireView().findViewById<EditText>(R.id.etConfirmPassword).text.toString()
        fragment.confirmWords()
    })

    override fun onClick(v: View) = next()
}
