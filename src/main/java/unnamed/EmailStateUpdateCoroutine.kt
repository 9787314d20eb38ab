/*
 * Copies the shared result into sessionResult; the caller runs it on the main dispatcher.
 */
package unnamed

import kotlin.jvm.internal.Ref

class EmailStateUpdateCoroutine(
    private val viewModel: PasswordResetViewModel,
    private val resultRef: Ref.ObjectRef<RemoteApi.AccountEmail?>
) {

    suspend operator fun invoke() {
        viewModel.sessionResult.value = resultRef.element
    }
}
