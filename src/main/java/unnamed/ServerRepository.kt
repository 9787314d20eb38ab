package unnamed

/** The server selection by id: the fastest group (request 30) and selecting one (request 22). */
object ServerRepository {
    /** The id of the group with the lowest ping. */
    @JvmStatic
    fun getFastest(): String {
        val bridge = RequestFactory.createRequest(30)
        val id = bridge.readString() ?: ""
        bridge.finish()
        return id
    }

    /** Selects the group, city or "auto" of that id; returns the error, "" when selected. */
    @JvmStatic
    fun setSelected(id: String): String {
        val bridge = RequestFactory.createRequest(id, 22)
        val error = bridge.readString() ?: ""
        bridge.finish()
        VpnManager.getInstance().notifyServerChanged(false)
        return error
    }
}
