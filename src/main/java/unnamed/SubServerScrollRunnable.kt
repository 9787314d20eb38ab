package unnamed

/** Redraws the selected city once the city list holds the new group's cities. */
class SubServerScrollRunnable(private val fragment: ServerChooseFragment, private val index: Int) : Runnable {
    override fun run() {
        fragment.subServerAdapter.refreshItem(index)
    }
}
