package unnamed

import androidx.databinding.ObservableField

/** The change-password form: the three passwords typed and whether each was refused. */
class PasswordFormState {
    @JvmField
    val currentPassword = ObservableField("")

    @JvmField
    val newPassword = ObservableField("")

    @JvmField
    val confirmPassword = ObservableField("")

    @JvmField
    val currentPasswordInvalid = ObservableField(false)

    @JvmField
    val newPasswordInvalid = ObservableField(false)

    @JvmField
    val confirmPasswordInvalid = ObservableField(false)
}
