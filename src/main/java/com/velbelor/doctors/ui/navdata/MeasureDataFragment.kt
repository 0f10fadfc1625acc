/*
 * Shows a pager of eight measurement-data pages, kept in step with a tab strip and a collapsible
 * three-column grid of the same page titles. initView fills the pager adapter first, then copies
 * its page titles into grid models with the first one selected. Tapping a grid item moves the
 * pager and collapses the grid, and each page change rewrites the grid's selection flags. A
 * MainActivityEvent received over EventBus also moves the pager; the fragment registers in onStart
 * and unregisters in onDestroyView.
 */
package com.velbelor.doctors.ui.navdata

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureDataTitleTypeModel
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.adapter.MeasureDataTitleTypeAdapter
import com.velbelor.doctors.ui.navhome.case_h.activity.MReportCaseActivity
import com.velbelor.doctors.ui.navme.MePresenter
import com.velbelor.doctors.widget.eventbus.EventBusUtil
import kotlinx.android.synthetic.main.fragment_measure_data_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc：数据
 */
class MeasureDataFragment : TitleBarMvpFragment<MainActivity, MePresenter>(),BaseAdapter.OnItemClickListener {

    /**
     * Created in initView; the later !! uses assume initView has already run.
     */
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null
    /**
     * Assigned only when the pager has pages, which holds here because eight are always added
     * before the check.
     */
    private var measureDataTitleTypeAdapter: MeasureDataTitleTypeAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_measure_data_layout
    }

    override fun isStatusBarEnabled(): Boolean {
        // Inverts the base class's status bar setting instead of replacing it.
        return !super.isStatusBarEnabled()
    }

    override fun onRightClick(view: View) {
        super.onRightClick(view)
        // Runs the base right-click handling first, then opens MReportCaseActivity with fixed
        // arguments.
        MReportCaseActivity.start(requireContext(),-1,true)
    }

    override fun initView() {
        mPagerAdapter = FragmentPagerAdapter(this)
        vp_statistics_pager.adapter = mPagerAdapter
        // Tab labels come from the pager adapter's page titles, so the tabs and the grid show the
        // same text.
        tl_statistics_tab.setupWithViewPager(vp_statistics_pager)
        vp_statistics_pager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: moving to page 2 sets isSelect true on grid item 2 and false on all others,
            // then redraws the whole grid.
            override fun onPageSelected(position: Int) {
                // Keep the title grid selection in sync with the current page
                for (i in measureDataTitleTypeAdapter?.data!!.indices) {
                    measureDataTitleTypeAdapter?.data!![i].isSelect = (position == i)
                }
                measureDataTitleTypeAdapter?.notifyDataSetChanged()
            }

        })
        // The order of addFragment calls sets each page's index, and grid positions and event
        // types map onto that index. The newInstance arguments differ from the indexes:
        // newInstance(7) sits at index 5.
        mPagerAdapter!!.addFragment(BloodPressureDataFragment(), "血压")
        mPagerAdapter!!.addFragment(BloodsugarDataFragment(), "血糖")
        mPagerAdapter!!.addFragment(BloodlipidsDataFragment(), "血脂")
        mPagerAdapter!!.addFragment(OtherDataFragment.newInstance(4),"糖化血红蛋白")
        mPagerAdapter!!.addFragment(OtherDataFragment.newInstance(5),"尿蛋白肌酐比值")
        mPagerAdapter!!.addFragment(OtherDataFragment.newInstance(7),"尿酸")
        mPagerAdapter!!.addFragment(OtherDataFragment.newInstance(6),"肾小球滤过率")
        mPagerAdapter!!.addFragment(OtherDataFragment.newInstance(8),"体质指数")
        mPagerAdapter!!.notifyDataSetChanged()

        if (mPagerAdapter!!.count>0){
            val measureDataTitleTypeModels = arrayListOf<MeasureDataTitleTypeModel>()
            for (i in 0 until mPagerAdapter!!.count){
                // Marking only item 0 as selected matches the pager, which starts on page 0.
                measureDataTitleTypeModels.add(MeasureDataTitleTypeModel(mPagerAdapter?.getPageTitle(i).toString(),i==0))

            }
            // Three columns, so the eight titles fill three rows, the last holding two.
            rcv_measure_data_title_type.layoutManager = GridLayoutManager(context,3)
            measureDataTitleTypeAdapter = MeasureDataTitleTypeAdapter(context)
            measureDataTitleTypeAdapter!!.setOnItemClickListener(this)
            rcv_measure_data_title_type.adapter = measureDataTitleTypeAdapter
            measureDataTitleTypeAdapter!!.setData(measureDataTitleTypeModels)
        }

        // Toggles the grid panel, and the arrow icon follows its visibility.
        ll_select_type.setOnClickListener {
            if (ll_type.visibility==View.VISIBLE){
                ll_type.visibility = View.GONE
                img_type_src.setImageResource(R.drawable.count_data_down_back_ic)

            }else{
                ll_type.visibility = View.VISIBLE
                img_type_src.setImageResource(R.drawable.count_data_up_back_ic)
            }
        }
    }

    private fun setPagerPos(pos: Int) {
        // Setting currentItem also fires onPageSelected, which updates the grid selection.
        vp_statistics_pager.currentItem = pos
        ll_type.visibility = View.GONE
        img_type_src.setImageResource(R.drawable.count_data_down_back_ic)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventCenter: MainActivityEvent?) {
        // The event's type is used directly as the page index, so 0 shows the first page.
        vp_statistics_pager.currentItem = eventCenter?.type!!
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The grid position equals the page index because the models were built in pager order.
        setPagerPos(position)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again after the fragment has
        // stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBusUtil.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because unregistering waits until the view is destroyed, events still reach this
        // fragment while it is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBusUtil.unregister(this)
    }

    override fun initData() {
    }
}
