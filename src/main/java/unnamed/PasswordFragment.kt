package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import eco.tachyon.android.R

/**
 * The wallet's "Change password" page: first the current password (checked by the core), then the
 * new one twice.
 */
class PasswordFragment : BaseFragment2() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { close() }
        view.findViewById<Button>(R.id.btnNext1).setOnClickListener(PasswordClickListener(view, this))
        view.findViewById<Button>(R.id.btnNext2).setOnClickListener { changePassword() }
    }

    /** Sends the current and the new password (request 162); an error stays on the page, success closes it. */
    fun changePassword() {
        val view = view ?: return
        val error = RemoteApi.changeWalletPassword(
            view.findViewById<EditText>(ViewIds.etInputPassword).text.toString(),
            view.findViewById<EditText>(ViewIds.etNewPassword).text.toString(),
            view.findViewById<EditText>(R.id.etConfirmPassword).text.toString()
        )
        val errorView = view.findViewById<TextView>(ViewIds.tvPasswordConfirmError)
        if (error.isNotEmpty()) {
            errorView.text = error
            CommonUtils.setVisible(errorView)
            return
        }
        CommonUtils.setInvisible(errorView)
        CommonUtils.hideKeyboardIfActive(view)
        context.showToast("Password changed successfully")
        close()
    }
}
