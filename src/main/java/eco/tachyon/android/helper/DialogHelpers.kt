/*
 * Wraps two DialogHelper calls in Kotlin extension functions with default arguments, so a caller
 * names only what differs from the defaults. Each one passes its arguments on in the positional
 * order the helper expects and fills the slots it fixes itself. Each then applies cancelable to
 * the dialog that comes back, which may be null.
 */
package eco.tachyon.android.helper

import android.view.Gravity
import eco.tachyon.android.R
import unnamed.CommonDialog

/**
 * The template dialog with a text message, for Kotlin callers that name their arguments. Back
 * closes it when cancelable; an outside tap when cancelOnTouchOutside.
 */
fun DialogHelper.showMessageDialog(
    title: String? = null,
    titleGravity: Int = Gravity.LEFT,
    titleColor: Int = R.color.textColorBlack,
    titleSize: Float = 18.0f,
    message: String? = null,
    messageColor: Int = R.color.colorAccent,
    messageGravity: Int = Gravity.LEFT,
    messageSize: Float = 14.0f,
    autoDismiss: Boolean = true,
    cancelable: Boolean = true,
    cancelOnTouchOutside: Boolean = true,
    hasCloseButton: Boolean = true,
    positiveText: String? = null,
    positiveClick: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onViewCreated: ((android.view.View) -> Unit)? = null
): CommonDialog? {
    // The receiver goes in as the helper's first argument, and null fills the slot between the
    // message size and autoDismiss. The negative button's background and text color are fixed
    // here, while showCustomDialog lets its caller set them.
    val dialog = DialogHelper.showTemplateDialogWithText(
        this, title, titleGravity, titleColor, titleSize, message, messageColor, messageGravity,
        messageSize, null, autoDismiss, cancelOnTouchOutside, hasCloseButton, positiveText,
        positiveClick, negativeText, R.drawable.btn_common, R.color.white, negativeClick, onDismiss,
        onViewCreated, 0
    )
    // Cancelable is not among the helper's arguments, so it is set on the returned dialog; a null
    // dialog is left alone and returned as null.
    dialog?.setCancelable(cancelable)
    return dialog
}

/**
 * The template dialog with content built by the caller, for Kotlin callers that name their
 * arguments. Back closes it when cancelable.
 */
fun DialogHelper.showCustomDialog(
    title: String? = null,
    titleGravity: Int = Gravity.LEFT,
    titleColor: Int = R.color.textColorBlack,
    titleSize: Float = 18.0f,
    content: (android.view.ViewGroup) -> android.view.View,
    autoDismiss: Boolean = true,
    cancelable: Boolean = true,
    cancelOnTouchOutside: Boolean = true,
    hasCloseButton: Boolean = true,
    positiveText: String? = null,
    positiveClick: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeBg: Int = R.drawable.btn_common,
    negativeColor: Int = R.color.white,
    negativeClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
): CommonDialog? {
    // When the receiver's state is not valid, no dialog is built and null is returned before any
    // argument is used.
    if (!isStateValid()) return null
    // The caller's content builder is passed through as is: it receives a ViewGroup and returns
    // the view that the template shows.
    val dialog = showTemplateDialog(
        title, titleGravity, titleColor, titleSize, content, autoDismiss, cancelOnTouchOutside,
        hasCloseButton, positiveText, positiveClick, negativeText, negativeBg, negativeColor,
        negativeClick, onDismiss, null
    )
    // As in showMessageDialog, back-button cancelling is applied after the dialog is shown, and
    // only if one was returned.
    dialog?.setCancelable(cancelable)
    return dialog
}
