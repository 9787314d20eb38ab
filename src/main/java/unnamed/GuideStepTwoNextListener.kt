package unnamed

import android.view.View

/** "Next" on step two of the first-run guide. */
class GuideStepTwoNextListener(private val fragment: HomeFragment, private val guide: GuideController) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("TY_LOG=====", "guide next from two, home attached=${fragment.isAdded}")
        guide.next()
    }
}
