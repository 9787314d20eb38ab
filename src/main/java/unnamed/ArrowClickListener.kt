package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity

/** The arrow of a recommended service: opens the page listing the service's servers to pick one. */
class ArrowClickListener(private val holder: RecommendServerAdapter.ServerViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context as? FragmentActivity ?: return
        RecommendCityHolder.value = holder.item
        CommonUtils.switchToScreen(activity, ServerRecommendCityFragment())
    }
}
