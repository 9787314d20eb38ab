package unnamed

import android.view.View

/** "Next" on step four of the first-run guide. */
class GuideStepFourNextListener(private val fragment: HomeFragment, private val guide: GuideController) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("TY_LOG=====", "guide next from four, home attached=${fragment.isAdded}")
        guide.next()
    }
}
