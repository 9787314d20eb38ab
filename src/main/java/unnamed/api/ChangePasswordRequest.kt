package unnamed.api

import unnamed.RemoteApi

/** A password change (131): the account (as the device info of its user) and the current and new passwords. */
class ChangePasswordRequest {
    @JvmField
    var accountId: RemoteApi.DeviceInfo? = null

    @JvmField
    var oldPassword: String? = null

    @JvmField
    var newPassword: String? = null
}
