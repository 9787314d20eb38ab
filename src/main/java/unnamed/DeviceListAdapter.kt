/*
 * Binds each device row and removes a device from the account. convert marks this device's row by
 * comparing the record's author with the locally built device id. It shows the delete button only
 * in the fragment's edit mode, and only for other devices. removeDevice shows a loading dialog,
 * then on the IO dispatcher fills the removal request with this device's info and hands it to
 * deleteDevice.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import eco.tachyon.android.widgets.LoadingDialog
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The device page's rows: model, "os · ip" and last log-in of each device of the account; in edit
 * mode the other devices get a remove button (55). This device comes last.
 */
class DeviceListAdapter(private val fragment: DeviceManageFragment) :
    BaseQuickAdapter<RemoteApi.AccountDevice?, BaseViewHolder>(R.layout.item_device) {

    override fun convert(holder: BaseViewHolder, item: RemoteApi.AccountDevice?) {
        // A null item returns early, so the recycled row keeps what it showed before.
        item ?: return
        val thisDevice = item.author == CommonUtils.buildDeviceInfo().deviceId
        holder.setText(R.id.tv_title, if (thisDevice) item.title + " (this device)" else item.title)
        holder.setText(R.id.tv_content, item.body)
        holder.setText(R.id.tv_time, item.date?.let { SimpleDateFormat("yyyy-MM-dd HH:mm").format(it) })
        val delete = holder.getView<View>(R.id.tv_delete)
        delete.visibility = if (fragment.isEditing && !thisDevice) View.VISIBLE else View.GONE
        // The listener is set on every bind, even when the button is hidden, so a recycled row
        // never keeps the previous item's record.
        delete.setOnClickListener { removeDevice(item) }
    }

    private fun removeDevice(record: RemoteApi.AccountDevice) {
        val activity = fragment.activity ?: return
        LoadingDialog.INSTANCE.showDialog(activity)
        // The request sits in a Ref so the coroutine and deleteDevice work on one shared object.
        val request = Ref.ObjectRef<RemoteApi.DeviceRemoval>()
        request.element = RemoteApi.DeviceRemoval().apply { url = record.author }
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // buildDeviceInfo runs inside the IO coroutine rather than on the main thread.
            request.element.source = CommonUtils.buildDeviceInfo()
            deleteDevice(request, fragment, record)
        }
    }
}
