/*
 * Collects diagnosis results, turns each into text and posts one UI-thread message per result.
 * When there are none it posts a single "None." message, and any exception is only printed.
 */
package unnamed

import eco.tachyon.android.LocalDiagnosisActivity

suspend fun localCommandCoroutine(instance: LocalDiagnosisActivity) {

    try {

        val list = DiagnosisRunner.getInstance(instance).collectResults()

        list.map { diagnosisItem ->

            diagnosisItem.result.toString()

        }.let { loggingValues ->

            if (loggingValues.isEmpty()) {

                instance.runOnUiThread(
                    DiagnosisMessage(
                        instance,
                        "None."
                    )
                )

            } else {

                // map is used only for its side effect: one post per result, queued in list order.
                loggingValues.map { logValues ->

                    instance.runOnUiThread(DiagnosisMessage(instance, logValues))

                }

            }

        }

    } catch (exception: Exception) {
        exception.printStackTrace()
    }

}
