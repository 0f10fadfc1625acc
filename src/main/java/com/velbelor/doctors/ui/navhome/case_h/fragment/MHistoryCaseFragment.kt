/*
 * Shows a doctor's past case records as a paged list with pull-to-refresh and load-more. A tap on
 * a row opens the record's detail screen, and the add button opens the screen for a new record. On
 * each resume and each refresh, the presenter is asked for page 1 with page size 10. Results
 * return through the full-load success callback, the load-more success callback or one shared
 * failure callback. The adapter's pageNumber holds the paging state: a non-empty full reload sets
 * it to 1 and each successful load-more adds one. The adapter is only created in initView, so
 * every callback that uses it with !! needs initView to have run first.
 */
package com.velbelor.doctors.ui.navhome.case_h.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsFollow
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsList
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.AddCaseHistoryActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.HistoryCaseDetailActivity
import com.velbelor.doctors.ui.navhome.case_h.adapter.CaseMHistoryAdapter
import com.velbelor.doctors.ui.navhome.case_h.mvp.MHistoryCasePresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.MHistoryCaseView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_nav_case_m_history.*

/**
 * 病历信息fragment-历史病历
 */
@CreatePresenter(presenter = [MHistoryCasePresenter::class])
class MHistoryCaseFragment : AppMvpFragment<MainActivity, MHistoryCasePresenter>(), BaseAdapter.OnItemClickListener,
    MHistoryCaseView, OnRefreshLoadMoreListener {

    @PresenterVariable
    private var mHistoryCasePresenter: MHistoryCasePresenter? = null

    private var mcaseMHistoryAdapter: CaseMHistoryAdapter? = null

    companion object {
        /**
         * The arguments Bundle is empty, and nothing in this class reads it.
         */
        fun newInstance(): MHistoryCaseFragment {
            val args = Bundle()
            val fragment = MHistoryCaseFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_nav_case_m_history
    }

    override fun initData() {

    }

    override fun initView() {
        //智能刷新
        rl_refresh.setOnRefreshLoadMoreListener(this)
        mcaseMHistoryAdapter = CaseMHistoryAdapter(activity)
        mcaseMHistoryAdapter!!.setOnItemClickListener(this as BaseAdapter.OnItemClickListener)
        rcv_case_m_history.adapter = mcaseMHistoryAdapter
        //新增病历
        tv_add_case_history.setOnClickListener {
            startActivity(AddCaseHistoryActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first page is reloaded every time the fragment comes back to the foreground, so
        // returning from the add or detail screen reloads the list.
        mHistoryCasePresenter!!.hospVisitsList(CommonPage2(1,10))
    }

    override fun hospVisitsListSuccess(data: ResponseHospVisitsList) {
        // An empty first page only swaps the list for the empty-state layout; the old adapter rows
        // and pageNumber stay as they were.
        if(data.follow_list.isEmpty()) {
            rcv_case_m_history.visibility = View.GONE
            rl_no_week_report_data.visibility = View.VISIBLE
            rl_refresh.finishRefresh()
        } else{
            rl_no_week_report_data.visibility = View.GONE
            rcv_case_m_history.visibility = View.VISIBLE
            // The adapter is cleared before setData so that a reload replaces the rows instead of
            // appending to them.
            mcaseMHistoryAdapter!!.clearData()
            mcaseMHistoryAdapter!!.setData(data.follow_list)

            mcaseMHistoryAdapter!!.pageNumber = 1

            rl_refresh.finishRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mHistoryCasePresenter!!.hospVisitsList(CommonPage2(1,10))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the page after the adapter's page, which moves only when the load succeeds.
        // After a refresh leaves it at 1, this asks for page 2.
        mHistoryCasePresenter!!.onLoadMorehospVisitsList(CommonPage2(mcaseMHistoryAdapter!!.pageNumber + 1,10))
    }

    override fun onLoadMoreHospVisitsListSuccess(data: ResponseHospVisitsList) {
        // pageNumber is raised before the check below. For example, if it is 1, page 2 loads and
        // becomes 2; with paginate_info.last equal to 2, no more data is marked.
        mcaseMHistoryAdapter!!.pageNumber++
        mcaseMHistoryAdapter!!.addData(data.follow_list)
        rl_refresh.finishLoadMore()
        if(mcaseMHistoryAdapter!!.pageNumber >= data.paginate_info.last){
            rl_refresh.finishLoadMore()
            // Inside this branch the condition is already true, so isLastPage is always set to
            // true here.
            mcaseMHistoryAdapter!!.isLastPage = mcaseMHistoryAdapter!!.pageNumber >= data.paginate_info.last
            rl_refresh.setNoMoreData(mcaseMHistoryAdapter!!.isLastPage)//重新设置刷新
        }
    }

    // This callback does not tell whether a refresh or a load-more failed, so both indicators are
    // finished as failed.
    override fun onRefreshOrLoadMoreHospVisitsListFail() {
        rl_refresh.finishRefresh(false)
        rl_refresh.finishLoadMore(false)
    }

    /**
     * 条目点击
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The position goes straight to the adapter, and the item is cast to
        // ResponseHospVisitsFollow; that cast throws if the adapter holds another type.
        HistoryCaseDetailActivity.start(requireContext(), mcaseMHistoryAdapter!!.getItem(position) as ResponseHospVisitsFollow)
    }
}
