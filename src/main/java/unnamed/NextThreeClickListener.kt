package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The word-order page's button: sends the words in the order chosen; the core makes the wallet or says the order is wrong. */
class NextThreeClickListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            WrongOrderCheckCoroutine(fragment)()
        }
    }
}
