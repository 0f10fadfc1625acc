/*
 * Shows a paged list of past health weekly reports with pull-to-refresh and load-more. initView
 * connects the refresh layout, adapter and list, and initData asks the presenter for page 1 with a
 * size of 10. Replies come back through the view callbacks, which replace or append adapter data
 * and end the refresh or load-more animation. The adapter's pageNumber holds the last page loaded:
 * it is reset to 1 on a full refresh and raised by one on each load-more reply. Tapping a row
 * opens MReportCaseActivity for that report's id.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyPast
import com.velbelor.doctors.ui.navhome.case_h.adapter.MReportsCaseAdapter
import com.velbelor.doctors.ui.navhome.case_h.mvp.BeforeCaseReportPresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.BeforeCaseReportView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 被关注人往期健康周报
 * 待关注人往期健康周报列表
 */
@CreatePresenter(presenter = [BeforeCaseReportPresenter::class])
class BeforeCaseReportActivity : AppMvpActivity<BeforeCaseReportPresenter>(),
    BaseAdapter.OnItemClickListener, BeforeCaseReportView, OnRefreshLoadMoreListener {

    /**
     * Set by the base MVP framework through this annotation; it is dereferenced with !!, so it
     * must be set before initData runs.
     */
    @PresenterVariable
    private var beforeCaseReportPresenter: BeforeCaseReportPresenter? = null
    /**
     * Created in initView; every callback below uses !! on it, so initView must run before any
     * reply arrives.
     */
    private var mAdapter: MReportsCaseAdapter? = null

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
        mAdapter = MReportsCaseAdapter(getActivity())
        mAdapter!!.onItemClickListener = this
        findViewById<RecyclerView>(R.id.rcv_case_report_list).adapter = mAdapter
    }

    override fun initData() {
        //待关注人员健康周报列表
        beforeCaseReportPresenter!!.reportHealthWeeklyPast(CommonPage2(1, 10))

    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Passes false as isbefore, so MReportCaseActivity titles the page 往期健康周报.
        MReportCaseActivity.start(this, mAdapter!!.getItem(position).id, false)
    }

    override fun reportHealthWeeklyPastSuccess(data: ResponseReportHealthWeeklyPast) {
        // An empty first page shows the no-data view and hides the list, but it leaves the
        // adapter's old items and pageNumber as they were.
        if (data.follow_list.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_no_week_report_data).visibility =
                View.VISIBLE
            findViewById<RecyclerView>(R.id.rcv_case_report_list).visibility =
                View.GONE
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
        } else {
            findViewById<RelativeLayout>(R.id.rl_no_week_report_data).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.rcv_case_report_list).visibility =
                View.VISIBLE
            // Clears and refills the list rather than appending, so a pull-to-refresh starts over,
            // and resets pageNumber to match page 1.
            mAdapter!!.clearData()
            mAdapter!!.setData(data.follow_list)
            mAdapter!!.pageNumber = 1
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        beforeCaseReportPresenter!!.reportHealthWeeklyPast(CommonPage2(1, 10))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The next page is requested; pageNumber is raised only when it arrives. For example, 1
        // asks for CommonPage2(2, 10).
        beforeCaseReportPresenter!!.onLoadMoreReportHealthWeeklyPast(CommonPage2(mAdapter!!.pageNumber + 1, 10))
    }

    override fun onLoadMoreReportHealthWeeklyPastSuccess(data: ResponseReportHealthWeeklyPast) {
        // pageNumber is raised before the list is checked, so an empty page still counts as
        // loaded. isLastPage and setNoMoreData are only set once pageNumber reaches
        // paginate_info.last, for example on page 3 when last is 3.
        mAdapter!!.pageNumber = mAdapter!!.pageNumber + 1
        if (!data.follow_list.isNullOrEmpty()) {
            mAdapter!!.addData(data.follow_list)
            if (mAdapter!!.pageNumber >= data.paginate_info.last) {
                mAdapter!!.isLastPage = (mAdapter!!.pageNumber >= data.paginate_info.last)
                findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(mAdapter!!.isLastPage)
            }
        }

        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
    }

    /**
     * The callback does not say which request failed, so it ends both animations as failed;
     * pageNumber is left unchanged.
     */
    override fun onRefreshOrLoadMoreReportHealthWeeklyPastFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_before_case_report
    }
}
