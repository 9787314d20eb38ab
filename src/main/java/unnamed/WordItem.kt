package unnamed

/**
 * One word field of the restore page: its text, whether it has the focus, whether its text was just
 * picked from the suggestions, and whether typing in it searches the word table.
 */
data class WordItem @JvmOverloads constructor(
    var text: String?,
    var focused: Boolean = false,
    var selected: Boolean = false,
    var searchEnabled: Boolean = true
)
