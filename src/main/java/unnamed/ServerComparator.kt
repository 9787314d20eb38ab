package unnamed

/** Orders servers by ping, fastest first; a missing ping sorts last. */
class ServerComparator : Comparator<RemoteApi.ServerInfo> {
    override fun compare(a: RemoteApi.ServerInfo, b: RemoteApi.ServerInfo): Int =
        pingOf(a).compareTo(pingOf(b))

    private fun pingOf(server: RemoteApi.ServerInfo): Double =
        if (CommonUtils.isEmptyOrZero(server.ping)) 10.0 else server.ping?.toDoubleOrNull() ?: 10.0
}
