package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.R

/**
 * A page's next button (each owner has its constructor): the create-wallet password page takes the
 * password and asks the core for the new wallet's words.
 */
class NextClickListener private constructor(private val next: () -> Unit) : View.OnClickListener {
    constructor(fragment: CreateWalletFragment) : this({
        fragment.password = fragment.requireView().findViewById<EditText>(R.id.etConfirmPassword).text.toString()
        fragment.confirmWords()
    })

    /** Verify e-mail (settings): sends the code to the address typed. */
    constructor(fragment: VerifiedEmailOneFragment) : this({ fragment.viewModel?.verificationEmail(true) })

    override fun onClick(v: View) = next()
}
