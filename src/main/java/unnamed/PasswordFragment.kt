package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import eco.tachyon.android.R

/**
 * The wallet's "Change password" page: first the current password (checked by the core), then the
 * new one.
 */
class PasswordFragment : BaseSheetFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.btnNext).setOnClickListener(PasswordClickListener(view, this))
        view.findViewById<Button>(ViewIds.btn_confirm).setOnClickListener { changePassword() }
    }

    override fun onBackPressed() {
        close()
    }

    /** Sends the current and the new password (request 162); an error is shown, success closes the page. */
    fun changePassword() {
        val view = view ?: return
        val newPassword = view.findViewById<EditText>(ViewIds.etNewPassword).text.toString()
        val error = RemoteApi.changeWalletPassword(
            view.findViewById<EditText>(ViewIds.etInputPassword).text.toString(),
            newPassword,
            newPassword
        )
        if (error.isNotEmpty()) {
            context.showToast(error)
            return
        }
        CommonUtils.hideKeyboardIfActive(view)
        context.showToast("Password changed successfully")
        close()
    }
}
