/*
 * Page listener that, on each selection, looks up the page in homeFragment.pageFragments and calls
 * its onFirstVisible.
 */
package com.dl.uu.voice.ui.frag

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.audio.util.StringDecoder

/**
 * 分页切换监听器：选中某页时通知对应的 VoicePageListFragment。
 */
class HotTabPageChangeListener : ViewPager.OnPageChangeListener {

    /**
     * Must be set before the pager reports any selection; reading it unset throws.
     */
    lateinit var homeFragment: HomeFragment

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val targetFragment: Fragment? = homeFragment.pageFragments?.get(position)
        if (targetFragment == null) {
            throw NullPointerException(StringDecoder.decode(""))
        }
        (targetFragment as VoicePageListFragment).onFirstVisible()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
