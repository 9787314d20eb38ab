package unnamed

import android.view.View

/** The backed-up words page's button: on to putting the words in order. */
class NextStepClickListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val state = fragment.viewModel.stateLiveData.value ?: return
        fragment.viewModel.stateLiveData.value = state + 1
    }
}
