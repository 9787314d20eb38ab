package unnamed

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Passes String events from the bus to callback when their key is one of keys,
// or is blank while no keys are given.
fun CoroutineScope.receiveEvent(vararg keys: String, callback: suspend (String) -> Unit): Job = launch {
    for (event in _channel.openSubscription()) {
        // && binds tighter than ||: blank keys match only when no keys were passed; non-String
        // values never reach callback.
        if (event.event is String && (keys.isEmpty() && event.tag.isBlank() || keys.contains(event.tag))
        ) {
            callback(event.event as String)
        }

    }
}
