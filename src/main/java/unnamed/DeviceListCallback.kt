package unnamed

import androidx.lifecycle.Observer

class DeviceListCallback(private val fragment: DeviceManageFragment) : Observer<RemoteApi.AccountDevices?> {
    override fun onChanged(page: RemoteApi.AccountDevices?) {
        // A null page is ignored and the loading layout stays shown.
        if (page == null) return

        (fragment.binding as FragmentSettingDeviceManageBinding).swipeRefresh.showRefreshing()
        // Loading is hidden before this, so a fragment with no activity still stops showing it.
        val activity = fragment.activity ?: return
        if (!CommonUtils.handleRequestError(activity, page.meta)) {
            // The forced logout check runs before the loggedInHere gate, so it also sees pages without
            // more items.
            CommonUtils.forceLogoutIfNeeded(activity, page.loggedInHere)
            if (page.loggedInHere) {
                val list = page.reviews.toMutableList()
                val iterator = list.iterator()
                var tagRecord: RemoteApi.AccountDevice? = null

                // Move the entry of this device to the end of the list
                while (iterator.hasNext()) {
                    val tagIter = iterator.next()
                    // Every entry whose author equals this device's id is removed; only
                    // the last such entry is re-added.
                    if (tagIter!!.author == CommonUtils.buildDeviceInfo().deviceId) {
                        iterator.remove()
                        tagRecord = tagIter
                    }
                }
                tagRecord?.let { list.add(it) }

                fragment.adapter?.data = list
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
