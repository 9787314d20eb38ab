/*
 * Switches the device list in and out of edit mode. It relabels the toolbar action, flips
 * isEditing, then redraws every row through the adapter, if one is set.
 */
package unnamed

import android.view.View
import eco.tachyon.android.R

internal class EditToggleClickListener(private val owner: DeviceManageFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flag is checked before the flip, so false means editing is starting and the label
        // becomes Done.
        if (!owner.isEditing) {
            (owner.binding as FragmentSettingDeviceManageBinding).toolbar.action.text = "Done"
            (owner.binding as FragmentSettingDeviceManageBinding).toolbar.action.setTextColor(
            owner.resources.getColor(R.color.white))
        }
        else {
            (owner.binding as FragmentSettingDeviceManageBinding).toolbar.action.text = "Edit"
            (owner.binding as FragmentSettingDeviceManageBinding).toolbar.action.setTextColor(
            owner.resources.getColor(R.color.colorAccent))
        }
        owner.isEditing = !owner.isEditing
        owner.adapter?.notifyDataSetChanged()
    }
}
