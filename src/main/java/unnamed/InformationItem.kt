package unnamed

/** A page of the login introduction: its picture, title and text. */
class InformationItem(val imageRes: Int, val title: String, val details: String)
