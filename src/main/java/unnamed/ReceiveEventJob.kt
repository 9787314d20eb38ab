package unnamed

    suspend fun receiveEvent(filters: Array<String>, handler: suspend (Event) -> Unit) {
        // Loops for as long as events() keeps producing. Entries that are not an Event are
        // skipped.
        for (entry in Analytics.instance.events()) {
            val event = entry.event
            if (event is Event) {
                // Without filters only untagged events are delivered
                if (filters.isEmpty() && StringUtils.isNullOrEmpty(entry.tag)) {
                    handler(event)
                } else if (CommonUtils.containsElement(filters, entry.tag)) {
                    handler(event)
                }
            }
        }
    }
