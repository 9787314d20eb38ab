package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The plans screen's subscribe button: with a plan chosen, the account's state on this device is
 * checked (32); ResultHandler then offers the payment.
 */
class SubscribeClickListener(private val fragment: SubscripMainFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = fragment.viewModel ?: return
        if (SubscriptionManager.selected == null) {
            return
        }
        model.checking.value = true
        val request = Ref.ObjectRef<RemoteApi.NotificationSettings>()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // The push token itself reached the core when it was issued (124).
            request.element = RemoteApi.NotificationSettings().apply { device = CommonUtils.buildDeviceInfo() }
            CheckOrderCoroutine(request, model).run()
        }
    }
}
