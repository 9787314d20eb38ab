package unnamed

import android.view.View

/** "Next" on step three of the first-run guide. */
class GuideStepThreeNextListener(private val fragment: HomeFragment, private val guide: GuideController) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("TY_LOG=====", "guide next from three, home attached=${fragment.isAdded}")
        guide.next()
    }
}
