package unnamed

/** How many servers a recommended service lists: at most max, with a quota per region. */
data class ServerLimits(val max: Int, val regions: MutableList<NamedCount>)
