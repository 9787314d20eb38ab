package unnamed

import androidx.lifecycle.Observer

class DeviceListCallback(private val fragment: DeviceManageFragment) : Observer<RemoteApi.ReviewPage?> {
    override fun onChanged(page: RemoteApi.ReviewPage?) {
        // A null page is ignored and the loading layout stays shown.
        if (page == null) return

        val fragment = fragment

        (fragment.binding as FragmentSettingDeviceManageBinding).loadingLoadingLayout.hideLoading()
        // Loading is hidden before this, so a fragment with no activity still stops showing it.
        val activity = fragment.lifecycleActivity ?: return
        if (!CommonUtils.handleRequestErrorWithDefaults(activity, page.meta, false, null, 12)) {
            // The forced logout check runs before the hasMore gate, so it also sees pages without
            // more items.
            CommonUtils.forceLogoutIfNeeded(activity, page.hasMore)
            if (page.hasMore) {
                val list = CommonUtils.asMutableList(page.reviews)
                val iterator = list.iterator()
                var tagRecord: RemoteApi.SessionRecord? = null

                // Move the entry of this device to the end of the list
                while (iterator.hasNext()) {
                    val tagIter = iterator.next()
                    // Every entry whose author equals this device's appVersion is removed; only
                    // the last such entry is re-added.
                    if (tagIter!!.author == CommonUtils.buildDeviceInfo().appVersion) {
                        iterator.remove()
                        tagRecord = tagIter
                    }
                }
                list.add(tagRecord)

                val wrapper = DeviceListWrapper(list)
                fragment.adapter?.items = wrapper
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
