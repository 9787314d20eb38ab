package unnamed

/** A labelled line of the order detail page. */
class KeyValue(val key: String, val value: String?)
