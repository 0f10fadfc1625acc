/*
 * Builds the reading tab screen: a pager with two child fragments, a tab strip bound to that
 * pager, and a title bar fitted to the immersive status bar. ReadingPresenter is attached through
 * the CreatePresenter annotation. initView does all the wiring, while initData is empty.
 */
package com.velbelor.doctors.ui.navreading

import android.os.Bundle
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.widget.layout.NestedViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.fragment.FoodWareRoomFragment
import com.velbelor.doctors.ui.navreading.fragment.SicknessReadingFragment
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar

@CreatePresenter(presenter = [ReadingPresenter::class])
class ReadingFragment : TitleBarMvpFragment<MainActivity, ReadingPresenter>(), ReadingView {

  companion object {
    fun newInstance(): ReadingFragment {
      val fragment = ReadingFragment()
      val f_args = Bundle()
      // An empty Bundle is stored, so arguments is non-null even though nothing reads from it.
      fragment.arguments = f_args
      return fragment
    }
  }

  private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null

  override fun initView() {
    mPagerAdapter = FragmentPagerAdapter(this)
    // Fragments are added in tab order, so the first one added becomes the first tab.
    mPagerAdapter!!.addFragment(SicknessReadingFragment.newInstance(), "疾病知识")
    mPagerAdapter!!.addFragment(FoodWareRoomFragment.newInstance(), "食物库")
    requireView().findViewById<NestedViewPager>(R.id.vp_reading_pager).adapter = mPagerAdapter
    // setupWithViewPager builds its tabs from the pager's adapter, so the adapter has to be set on
    // the pager first, as the line above does.
    requireView().findViewById<TabLayout>(R.id.tl_reading_tab)
      .setupWithViewPager(requireView().findViewById(R.id.vp_reading_pager))
    ImmersionBar.setTitleBar(attachActivity, requireView().findViewById(R.id.tb_reading_title))
  }

  /**
   * Inverts whatever the base class returns.
   */
  override fun isStatusBarEnabled()=!super.isStatusBarEnabled()

  override fun getLayoutId()=R.layout.nav_reading_fragment

  override fun initData() {

  }
}
