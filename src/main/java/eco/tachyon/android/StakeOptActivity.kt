/*
 * Runs one IPX operation (Claim, Unstake or Unboost) on an amount the user types. The operation
 * name, the maximum amount and the wallet fields all come from intent extras, through lazy
 * properties. onCreate labels the screen, wires the max and submit buttons, and re-validates the
 * amount after every edit. Confirmation arrives through onConfirm, which rebuilds the amount from
 * the field. Unstake and Unboost are handed to the password-gated helpers. Claim runs a native
 * bridge call off the main thread, and showApplySuccess then reports the result.
 */
package eco.tachyon.android

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils
import unnamed.LoadingActivity
import unnamed.MaxAmountClickListener
import unnamed.RemoteApi
import unnamed.ResultDialogFragment
import unnamed.SubmitClickListener
import unnamed.ViewIds
import unnamed.withWalletPassword
import unnamed.setGone
import unnamed.setInvisible
import unnamed.setVisible
import unnamed.stakeConfirm
import unnamed.unboost

/**
 * Implements ConfirmClickListener so that a ConfirmFragment can call onConfirm once the user
 * confirms.
 */
class StakeOptActivity : LoadingActivity(), ConfirmFragment.ConfirmClickListener {

    companion object {

        /**
         * Stops if handleRequestError reports an error. Otherwise it shows the result
         * screen. For example, Claim with 12.5 gives "Applied to Claim 12.5 IPX successfully", and
         * "12.5 IPX" is highlighted. Both strings use amount.toString(), so the highlighted part
         * always matches the text.
         */
        fun StakeOptActivity.showApplySuccess(amount: Double, response: RemoteApi.StakeResult) {
            if (CommonUtils.handleRequestError(this, response.info)) {
                return
            }

            val content = StringBuilder("Applied to ").append(operationName).append(' ').append(amount).append(" IPX successfully").toString()
            val text = CommonUtils.highlight(content, amount.toString() + " IPX", resources.getColor(R.color.yellow))
            val fragment = ResultDialogFragment.newInstance(text, null, response.detail, walletInfo)
            CommonUtils.switchToScreen(this, fragment)
        }

    }

    /**
     * The raw "arg" extra, which may be null. In validateAmount every name other than "Claim",
     * null included, takes the VSYS branch. In onConfirm an unmatched name does nothing.
     */
    val operationName by lazy { intent.getStringExtra("arg") }

    /**
     * Defaults to 0.0 when the extra is absent, and then every positive amount fails with
     * "Insufficient IPX balance."
     */
    private val maxBalance by lazy { intent.getDoubleExtra("max", 0.0) }

    /**
     * Copies the wallet extras into WalletAddress fields. Without extras every field keeps its
     * default. vsysBalance holds the raw "VsysBalance" value that validateAmount compares.
     */
    val walletInfo by lazy {
        val bundle = intent.extras
        val result = RemoteApi.WalletAddress()

        if (bundle != null) {
            result.id = bundle.getString("Name")
            result.address = bundle.getString("Address")
            result.brand = bundle.getString("AddressForShow")
            result.publicKey = bundle.getString("PublicKey")
            result.vsysBalance = bundle.getLong("VsysBalance")
            result.currency = bundle.getString("VsysBalanceForShow")
            result.ipxBalance = bundle.getLong("IpxBalance")
            result.category = bundle.getString("IpxBalanceForShow")
        }
        result
    }

    /**
     * Reads the extra directly, so a missing "arg" concatenates to "null IPX".
     */
    override fun getPageName(): String = intent.getStringExtra("arg") + " IPX"

    /**
     * Returns true only when the field passes every check, or when the field is blank and quiet is
     * false. The checks run in this order: blank, positive, at most maxBalance, the operation
     * rule, then the remote check. For example, Claim with max 100 and input "1.5" passes the
     * first three and fails the fee rule. The text parameter only feeds fetchValidation, because
     * the number itself is read again from the field.
     */
    fun validateAmount(text: String, quiet: Boolean): Boolean {
        // A blank field while not quiet clears the error and counts as valid, so emptying the
        // field shows nothing. With quiet true, a blank field parses to 0.0 and gets "Please input
        // the amount."
        if (!quiet && findViewById<EditText>(ViewIds.et_amount).text.toString().isBlank()) {
            setErrorText(findViewById(ViewIds.tv_amount_error), null)
            return true
        }

        // Unparseable input such as "abc" or "." becomes 0.0 and falls into the "Please input the
        // amount." branch.
        val amount = findViewById<EditText>(ViewIds.et_amount).text.toString().toDoubleOrNull() ?: 0.0
        if (amount <= 0) {
            setErrorText(findViewById(ViewIds.tv_amount_error), "Please input the amount.")
            return false
        }

        // An amount exactly equal to maxBalance passes.
        if (amount > maxBalance) {
            setErrorText(findViewById(ViewIds.tv_amount_error), "Insufficient IPX balance.")
            return false
        }

        // Claim needs strictly more than 2.0, so exactly 2.0 fails, and Claim skips the VSYS
        // balance check. The other operations check only walletInfo.vsysBalance.
        if (operationName == "Claim") {
            if (amount <= 2.0) {
                val errMsg = "Since IPX you claimed is less than 500 IPX, we need 2 IPX as a transaction fee."
                setErrorText(findViewById(ViewIds.tv_amount_error), errMsg)
                return false
            }
        } else {
            // 0.3 VSYS in the balance's smallest unit
            if (walletInfo.vsysBalance < 3.0E7) {
                setErrorText(findViewById(ViewIds.tv_amount_error), "Insufficient VSYS balance. We need 0.3 VSYS for this request.")
                return false
            }
        }

        // Runs only after every local check passes, and it runs synchronously on the caller's
        // thread, which is the UI thread when called from the text watcher. Any non-blank reply is
        // shown as the error verbatim.
        val validationResult = RemoteApi.fetchValidation(text, "BTIpx")
        if (!validationResult.isBlank()) {
            setErrorText(findViewById(ViewIds.tv_amount_error), validationResult)
            return false
        }

        setErrorText(findViewById(ViewIds.tv_amount_error), null)
        return true
    }

    /**
     * Null hides the view. Any other string, even an empty one, is shown.
     */
    fun setErrorText(textView: TextView, text: String?) {
        if (text == null) {
            textView.setInvisible()
        } else {
            textView.text = text
            textView.setVisible()
        }
    }

    /**
     * The amount is parsed again from the field, and unparseable input becomes 0.0. Unstake and
     * Unboost go through withWalletPassword. Claim calls the bridge directly.
     */
    override fun onConfirm() {
        val amount = findViewById<EditText>(ViewIds.et_amount).text.toString().toDoubleOrNull() ?: 0.0
        // Only provider and amount are set, so note keeps whatever StakeOperation holds by
        // default.
        val paymentRecord = RemoteApi.StakeOperation().also {
            it.provider = walletInfo.address
            it.amount = amount
        }

        // Unstake and Unboost run only inside withWalletPassword's callback, and each launches its
        // helper with the same record and amount.
        when (operationName) {
            "Unstake" -> this withWalletPassword { launch { stakeConfirm(this@StakeOptActivity, paymentRecord, amount) } }
            "Unboost" -> this withWalletPassword { launch { unboost(this@StakeOptActivity, paymentRecord, amount) } }
            "Claim" -> launch {
                LoadingDialog.INSTANCE.showDialog(this@StakeOptActivity)
                val response = withContext(Dispatchers.IO) {
                    // Writes provider, amount and note in that fixed order into one request
                    // object. The reply is then read back from that same object.
                    val request = NativeBridge()
                    request.writeString(paymentRecord.provider)
                    request.writeDouble(paymentRecord.amount)
                    request.writeString(paymentRecord.note)
                    // Runs the claim request through the native bridge
                    BridgeDispatcher.r(72, request)
                    val result = RemoteApi.StakeResult()
                    RemoteApi.readResponse(request, result)
                    // Released only after readResponse has copied the reply into result.
                    request.release()
                    result
                }
                LoadingDialog.INSTANCE.dismissDialog()
                // Runs after withContext returns, so the result screen is opened from the
                // launching context rather than the IO thread.
                showApplySuccess(amount, response)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stake_opt)

        // Resolves both lazy values here, from the "arg" and "max" extras.
        val label = operationName
        val stakedIpx = maxBalance

        findViewById<TextView>(ViewIds.tv_label).text = label + " IPX"
        findViewById<Button>(ViewIds.btn_submit).text = label
        // The same value is given to MaxAmountClickListener, so the displayed "Available" figure
        // and the max-button figure come from one source.
        findViewById<TextView>(ViewIds.tv_available).text = "Available: " + CommonUtils.formatDecimal(stakedIpx)
        findViewById<TextView>(ViewIds.tv_amount_max).setOnClickListener(MaxAmountClickListener(this, stakedIpx))

        // Shows the tips only for Claim. Any other name leaves the layout's own visibility.
        when (label) {
            "Claim" -> findViewById<TextView>(ViewIds.tv_tips).setVisible()
            "Unboost" -> findViewById<TextView>(ViewIds.tv_tips).setGone()
            "Unstake" -> findViewById<TextView>(ViewIds.tv_tips).setGone()
        }

        findViewById<Button>(ViewIds.btn_submit).setOnClickListener(SubmitClickListener(this))
        // Validates after each edit with quiet false, so clearing the field hides the error
        // instead of showing one.
        findViewById<EditText>(ViewIds.et_amount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateAmount(s.toString(), false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

}
