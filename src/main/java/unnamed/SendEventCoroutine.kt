/*
 * Sends the payload, which must be non-null, with its event name through _channel as a _Bus.
 */
package unnamed

import com.drake.channel._Bus
import com.drake.channel._channel

internal class SendEventCoroutine(private val payload: Any?, private val eventName: String) {
    suspend fun execute() {
        _channel.send(_Bus(payload!!, eventName))
    }
}
