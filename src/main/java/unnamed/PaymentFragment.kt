package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * The payment page (fragment_subscrip_order_details): the order of the chosen plan is made (33)
 * and shown; "Pay" submits it (34) and goes on to the send-confirm page (TransactionSendFragment,
 * source "from_sub"): the order's IPX from the chosen wallet to its pay-to address. Once sent
 * (SubscribeState.changed) the page moves on to its last page (PaymentViewUpdater).
 * The order stays unpaid until the company confirms it.
 */
class PaymentFragment : BaseDataBindingFragment() {
    @JvmField
    var viewModel: PaymentViewModel? = null

    /** The id of the order made for this page. */
    var orderId: String? = null

    override fun initViewModel() {
        // Each opening makes its own order, so the model is this page's.
        viewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
    }

    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_subscrip_order_details, 6, viewModel!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentPaymentBinding
        binding.toolbar.title.text = "Order"
        binding.toolbar.back.setOnClickListener { popBackStackIfNotEmpty() }
        binding.toolbar.action.visibility = View.GONE
        binding.payOrder.subscribeText.text = SubscriptionManager.selected?.product?.label
        binding.payOrder.subscribeButton.text = "Pay"
        binding.payOrder.subscribeButton.isEnabled = false
        binding.payOrder.subscribeButton.setOnClickListener { pay() }
        val model = viewModel ?: return
        model.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        model.preOrder.observe(viewLifecycleOwner) { showOrder(it) }
        model.orderResponse.observe(viewLifecycleOwner) { gate ->
            val activity = activity ?: return@observe
            if (gate != null && !CommonUtils.handleRequestError(activity, gate.errorResult)) {
                send(activity)
            }
        }
        model.submitted.observe(viewLifecycleOwner, PaymentViewUpdater(this))
        SubscribeState.changed.observe(viewLifecycleOwner) { if (it == true) model.submitted.value = true }
        if (orderId == null) {
            makeOrder(model)
        }
    }

    private fun makeOrder(model: PaymentViewModel) {
        val plan = SubscriptionManager.selected ?: return
        SubscribeState.changed.value = false
        model.loading.value = true
        val request = Ref.ObjectRef<RemoteApi.InviteRequest>()
        request.element = RemoteApi.InviteRequest().apply { text = plan.product.id }
        lifecycleScope.launch(Dispatchers.IO) {
            request.element.sender = CommonUtils.buildDeviceInfo()
            CreatePreOrderCoroutine(request, model)(this)
        }
    }

    private fun showOrder(order: RemoteApi.ReservationInfo?) {
        val activity = activity ?: return
        val binding = binding as? FragmentPaymentBinding ?: return
        order ?: return
        if (CommonUtils.handleRequestError(activity, order.cart.errorResult) || CommonUtils.handleRequestError(activity, order.customer)) {
            return
        }
        orderId = order.reservationId
        binding.orderType.text = SubscriptionManager.selected?.product?.label
        binding.price.text = "IPX " + order.quantity
        binding.orderState.text = order.status
        binding.payOrder.subscribeButton.isEnabled = true
        viewModel?.paymentState?.value = PaymentInfo(order.quantity.toString())
    }

    private fun pay() {
        val model = viewModel ?: return
        val request = Ref.ObjectRef<RemoteApi.SupportRequest>()
        request.element = RemoteApi.SupportRequest().apply {
            content = orderId
            extra = "IPX"
        }
        model.loading.value = true
        lifecycleScope.launch(Dispatchers.IO) {
            CreateOrderCoroutine(request, model)(this)
            model.loading.postValue(false)
        }
    }

    /** The transfer that pays the order, confirmed with the wallet password on the send-confirm page. */
    private fun send(activity: FragmentActivity) {
        val order = viewModel?.preOrder?.value ?: return
        val fragment = TransactionSendFragment()
        fragment.source = "from_sub"
        fragment.transaction.account = WalletState.selected.value?.address
        fragment.transaction.password = order.location
        fragment.transaction.locale = order.quantity.toString()
        fragment.transaction.deviceId = "BTIpx"
        fragment.transaction.memo = order.reservationId
        CommonUtils.switchToScreen(activity, fragment)
    }

    companion object {
        /** The page of the flipper the payment starts on. */
        const val pageIndex = 0
    }
}
