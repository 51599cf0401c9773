/*
 * Gives a ViewPager2 four pages, each one a new, empty Fragment.
 */
package phone.storage.cleaner.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FakeViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4
    override fun createFragment(position: Int) = Fragment()
}
