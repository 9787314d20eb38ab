/*
 * Shows a stake log split into six tabs, with a ViewPager2 page per tab title. The pager's adapter
 * builds a StakeLogFragment for each page and gives it the "address" extra plus the lowercased
 * title as "type". TabLayoutMediator then labels each tab from the same list.
 */
package eco.tachyon.android

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Locale
import unnamed.LoadingActivity
import unnamed.StakeLogFragment
import unnamed.ViewIds

class StakeLogActivity : LoadingActivity() {

    /**
     * The order of this list sets both the page order and the tab labels.
     */
    private val tabTitles = listOf("All", "Stake", "Boost", "Claim", "Unstake","Unboost")

    override fun getPageName(): String = "Log"

    inner class TabPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount() = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            // The activity must be started with an "address" extra; without it, !! throws as soon
            // as a page is created.
            val address = intent.getStringExtra("address")!!
            // For example, the title "Unboost" at position 5 becomes the type "unboost".
            val type = tabTitles[position].lowercase(Locale.getDefault())
            return StakeLogFragment().apply {
                arguments = Bundle().apply {
                    putString("address", address)
                    putString("type", type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stake_log)

        findViewById<ViewPager2>(ViewIds.viewPager2).adapter = TabPagerAdapter(this)
        // attach needs the pager's adapter to be in place already, which is why the adapter is set
        // first.
        TabLayoutMediator(findViewById<TabLayout>(ViewIds.tabLayout),
            findViewById<ViewPager2>(ViewIds.viewPager2)) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }
}
