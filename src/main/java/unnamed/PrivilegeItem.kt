package unnamed

/** A membership privilege on the plans screen: its icon and text. */
class PrivilegeItem(val iconRes: Int, val text: String)
