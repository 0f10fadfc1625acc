/*
 * Shows a paged list of detection reminders that can be added to, edited and paged through.
 * onResume and pull-to-refresh both ask MonitorMindPresenter for page 1 with 10 items. The
 * detectionRemindPageSuccess callback then picks the empty or the list layout, replaces the
 * adapter's items and resets the adapter's pageNumber to 1. Pull-up loading asks for the next
 * page, and its success callback appends that page and raises pageNumber until it reaches the
 * server's last page. The adapter holds both the items and the paging state, and one failure
 * callback stops both refresh and load-more.
 */
package com.velbelor.doctors.ui.navhome.push_remind.monitormind

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindPage
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.push_remind.adapter.MonitorMindAdapter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.MonitorMindPresenter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.MonitorMindView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [MonitorMindPresenter::class])
class MonitorMindActivity :
    AppMvpActivity<MonitorMindPresenter>(), BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, MonitorMindView,
    OnRefreshLoadMoreListener {
    @PresenterVariable
    private val monitorMindPresenter: MonitorMindPresenter? = null
    /**
     * Reloads the first page on every resume, so the list is fetched again on return from another
     * screen such as AddMonitorMindActivity.
     */
    override fun onResume() {
        super.onResume()
        monitorMindPresenter!!.detectionRemindPage(CommonPage2(1,10))

    }

    override fun initView() {
        val refresh: SmartRefreshLayout = findViewById(R.id.rl_refresh)
        refresh.setOnRefreshLoadMoreListener(this)
        findViewById<AppCompatButton>(R.id.btn_add_monitor).setOnClickListener {
            startActivity(
                AddMonitorMindActivity::class.java
            )
        }
        findViewById<AppCompatTextView>(R.id.tv_back_home).setOnClickListener {
            MainActivity.start(
                context,
                0
            )
        }
        // The adapter reports child clicks only for the view with id tv_drugremind_edit, which is
        // the one id onChildClick handles.
        mAdapter = MonitorMindAdapter(this)
            .apply {
                setOnItemClickListener(this@MonitorMindActivity)
                setOnChildClickListener(
                    R.id.tv_drugremind_edit,
                    this@MonitorMindActivity
                )
            }
        findViewById<RecyclerView>(R.id.rcv_monitor_mind).adapter = mAdapter
    }

    /**
     * Handles a first-page load from either onResume or onRefresh, and dereferences mAdapter, so
     * initView must have run first.
     */
    override fun detectionRemindPageSuccess(data: ResponseDetectionRemindPage) {
        if(data.follow_list.isNotEmpty()){
            findViewById<RelativeLayout>(R.id.ll_no_remind_list).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_yes_remind_list).visibility = View.VISIBLE
            mAdapter!!.clearData()
            mAdapter!!.setData(data.follow_list)
        }else{
            // An empty first page only swaps the layouts; the adapter's earlier items are not
            // cleared but sit inside the hidden list layout.
            findViewById<RelativeLayout>(R.id.ll_no_remind_list).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_yes_remind_list).visibility = View.GONE
        }

        // Set on both branches, so after any successful first-page load the next onLoadMore asks
        // for page 2.
        mAdapter!!.pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()//结束下拉刷新
    }

    private var mAdapter: MonitorMindAdapter? = null

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monitor_mind
    }

    /**
     * Passes the clicked row's item to AddMonitorMindActivity.start; any other child id falls
     * through with no action.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        when (childView!!.id) {
            R.id.tv_drugremind_edit ->
                AddMonitorMindActivity.start(this, mAdapter!!.getItem(position))
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {//下拉刷新
        monitorMindPresenter!!.detectionRemindPage(CommonPage2(1,10))
    }

    /**
     * Asks for the page after pageNumber, which is raised only when the load succeeds. After a
     * refresh it is 1, so this asks for page 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        monitorMindPresenter!!.onLoadMoredetectionRemindPage(
            CommonPage2(
                mAdapter!!.pageNumber + 1,
                10
            )
        )
    }

    /**
     * Example with paginate_info.last = 3: after a refresh pageNumber is 1, the first load-more
     * fetches page 2 and raises it to 2, which is below 3, so loading stays enabled; the next
     * fetches page 3, pageNumber becomes 3, isLastPage turns true and setNoMoreData(true) stops
     * further loading.
     */
    override fun onLoadMoredetectionRemindPageSuccess(data: ResponseDetectionRemindPage) {
        mAdapter!!.pageNumber++
        mAdapter!!.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()//结束上拉刷新
        if (mAdapter!!.pageNumber >= data.paginate_info.last) {
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()//结束上拉刷新
            mAdapter!!.isLastPage = mAdapter!!.pageNumber >= data.paginate_info.last
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(mAdapter!!.isLastPage)
        }
    }

    /**
     * The same failure callback serves both first-page and load-more requests, so it ends both
     * indicators as failed.
     */
    override fun onRefreshOrLoadMoredetectionRemindPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }


}
