package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import eco.tachyon.android.MainActivity

/**
 * The export-QR view's "save": the backup QR code is saved to the pictures. Below Android Q that
 * needs the storage permission: it is asked for first (123), and MainActivity runs the save on a
 * grant.
 */
class SaveQrListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity() as MainActivity
        @Suppress("UNCHECKED_CAST")
        activity.permissionCallback = SaveQrCodeAction(fragment) as () -> Unit
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 123)
        } else {
            activity.permissionCallback?.invoke()
            activity.permissionCallback = null
        }
    }
}
