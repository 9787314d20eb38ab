package unnamed

import android.view.View

/** "Next" on step one of the first-run guide. */
class GuideStepOneNextListener(private val fragment: HomeFragment, private val guide: GuideController) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("TY_LOG=====", "guide next from one, home attached=${fragment.isAdded}")
        guide.next()
    }
}
