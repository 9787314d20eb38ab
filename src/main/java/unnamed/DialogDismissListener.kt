package unnamed

import kotlin.jvm.internal.Ref

/** The rename dialog closed: its holder lets go of it. */
class DialogDismissListener(private val dialogRef: Ref.ObjectRef<PromptDialog>) : () -> Unit {
    override fun invoke() {
        dialogRef.element = null
    }
}
