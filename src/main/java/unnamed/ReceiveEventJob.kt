/*
 * Suspends while reading a subscription to _channel, and passes each event of type T to handler
 * when its tag matches the filters.
 */
package unnamed

import com.drake.channel._channel

    suspend inline fun <reified T> receiveEvent(filters: Array<String>, handler: suspend (T) -> Unit) {
        for (entry in _channel.openSubscription()) {
            val event = entry.event
            if (event is T) {
                // Without filters only untagged events are delivered
                if (filters.isEmpty() && entry.tag.isEmpty()) {
                    handler(event)
                } else if (filters.contains(entry.tag)) {
                    handler(event)
                }
            }
        }
    }
