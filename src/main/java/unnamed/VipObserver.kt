package unnamed

import androidx.lifecycle.Observer

/** Redraws the timer row and the gift icon when the user becomes VIP or stops being one. */
class VipObserver(private val fragment: HomeFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.updateFastNodeView(HomeState.fastNode)
        if (!fragment.isUnavailable() && !RemoteApi.isGiftDisabled()) {
            fragment.updateGiftVisibility()
        }
    }
}
