/*
 * Backs a ViewPager2 with a growing fragment list: the page count is the list size and page n is
 * the nth fragment given to addFrag.
 */
package dzm.wamr.recover.deleted.messages.warm.photo.recovery.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Shows the added fragments in the order they were added.
 */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val fragments = mutableListOf<Fragment>()

    fun addFrag(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int) = fragments[position]
}
