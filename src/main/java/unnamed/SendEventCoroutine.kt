package unnamed

internal class SendEventCoroutine(private val payload: Any?, private val eventName: String) {
    suspend fun execute() {
        // send suspends until the channel accepts the message, so execute may not return at once.
        Analytics.eventChannel.send(EventMessage(payload, eventName))
    }
}
