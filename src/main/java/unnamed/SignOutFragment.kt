/*
 * The sign-out sheet shows its layout inside the base sheet. Back and cancel only close the sheet,
 * while confirm runs the sign-out.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import kotlinx.coroutines.launch

/** The wallet's "Sign out" page: on confirmation the wallet is signed out of this device. */
class SignOutFragment : BaseSheetFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_sign_out, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { close() }
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener { close() }
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // The sign-out runs in the view's lifecycle scope, so the coroutine is cancelled if
            // the sheet's view is destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch { signOutWallet() }
        }
    }
}
