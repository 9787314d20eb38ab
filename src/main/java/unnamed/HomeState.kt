package unnamed

import androidx.lifecycle.MutableLiveData

/** The home screen's state: whether the selected server is a fast node, the ping type and the toggle style. */
object HomeState {
    @JvmField
    var fastNode: Boolean = false

    @JvmField
    val pingType = MutableLiveData<String>()

    /** True while the frame-animation toggle is used instead of the ConnectToggle widget. */
    @JvmField
    val mode = MutableLiveData<Boolean>(false)
}
