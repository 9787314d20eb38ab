package unnamed

/** Bus event: the group of this id changed (e.g. its ping), so its row is redrawn. */
data class ServerGroupEvent(val groupId: String)
