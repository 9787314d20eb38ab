/*
 * Observes a login flag and restyles the settings fragment's account area. A true value shows the
 * me image, gives the tips text an 8 dp left margin and styles it as premium or not from the
 * stored user. Any other value, null included, hides the image, drops the margin, sets the account
 * text to Log In and shows plain gray tip text. Every step looks views up through owner.view!!, so
 * a value must only arrive while the fragment has a view.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import eco.tachyon.android.R

internal class LoginStateObserver(private val owner: SettingsFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val isLoggedIn = value == true
        if (isLoggedIn) {
            owner.view!!.findViewById<View>(ViewIds.img_me).visibility = View.VISIBLE
            val tvLoginTips = owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips)
            val params = tvLoginTips.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = DensityUtils.dpToPxCeil(8)
            // Assigning the edited params back is what makes the view pick up the new margin.
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).layoutParams = params
            // The stored user is read only when a login value arrives, so a change to userInfo
            // alone does not restyle the tips here.
            val storedUser = Preferences.userInfo.value
            // Only a stored user whose member type is exactly "Vip" counts, and a missing user counts as
            // non-VIP. Each branch sets isVip (kept as is_vip) and resets every tip style, so no earlier
            // styling survives a state switch.
            if (storedUser?.memberType == "Vip") {
                UserState.isVip.value = true
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).text = "Premium On"
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).background = owner.resources.getDrawable(R.drawable.bg_premium_on)
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setTextColor(owner.resources.getColor(R.color.white))
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip, 0, 0, 0)
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).compoundDrawablePadding = DensityUtils.dpToPxCeil(4)
            } else {
                UserState.isVip.value = false
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).text = "Go Premium"
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).background = owner.resources.getDrawable(R.drawable.bg_go_premium)
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setTextColor(owner.resources.getColor(R.color.white))
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).compoundDrawablePadding = 0
            }
        } else {
            owner.view!!.findViewById<View>(ViewIds.img_me).visibility = View.GONE
            val tvLoginTips = owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips)
            val params = tvLoginTips.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).layoutParams = params
            // Only the logged-out branch writes tv_account; the logged-in branch leaves its text
            // as it was.
            owner.view!!.findViewById<TextView>(ViewIds.tv_account).text = "Log In"
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).text = "Enjoy more services after logging in"
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).background = null
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setTextColor(owner.resources.getColor(R.color.color_gray300))
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            owner.view!!.findViewById<TextView>(ViewIds.tv_Login_tips).compoundDrawablePadding = 0
        }
    }
}
