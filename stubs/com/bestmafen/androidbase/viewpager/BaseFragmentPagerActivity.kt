// Stand-in for the base-activity library's BaseFragmentPagerActivity (com.bestmafen.androidbase,
// not served by any registry), built on AndroidX Fragment / ViewPager: the subclass gives its
// layout (which holds a ViewPager) and its fragments, one page each.
package com.bestmafen.androidbase.viewpager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class BaseFragmentPagerActivity : AppCompatActivity() {
    lateinit var mViewPager: ViewPager
    lateinit var mFragmentPagerAdapter: BaseFragmentPagerAdapter

    abstract fun layoutId(): Int

    abstract fun init(savedInstanceState: Bundle?)

    abstract fun initFragments(): List<Fragment>

    /** Puts the fragments into the layout's ViewPager. */
    open fun initView() {
        mViewPager = findPager(window.decorView)!!
        mFragmentPagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager, initFragments())
        mViewPager.adapter = mFragmentPagerAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        init(savedInstanceState)
        initView()
    }

    private fun findPager(view: View): ViewPager? = when (view) {
        is ViewPager -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findPager(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** One page per fragment; [titles] are the pages' titles, by position. */
    class BaseFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var titles: Array<String> = arrayOf()

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
    }
}
