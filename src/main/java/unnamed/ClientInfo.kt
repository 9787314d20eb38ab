package unnamed

/** The device as a login request describes it. */
data class ClientInfo(val deviceId: String, val model: String, val os: String, val clientIp: String)
