package unnamed

/** Registers the device's push token with the service (request 124), kept with this device's session. */
fun sendRegistrationToken(token: RemoteApi.TextValue) {
    RequestFactory.createRequest(token.text ?: "", 124).finish()
}
