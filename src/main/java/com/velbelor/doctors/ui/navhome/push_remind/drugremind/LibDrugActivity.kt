/*
 * Lists drug entries from a paged request in a RecyclerView inside a pull-to-refresh layout, 20
 * items per page. Pull and scroll gestures reach the presenter through the listener methods. The
 * presenter answers through the LibDrugView callbacks, which update the adapter and end the
 * gesture. The adapter's pageNumber is the only paging state: a first-page result resets it to 1,
 * and each loaded-more page raises it by one.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter.LibDrugAdapter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.LibDrugPresenter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.LibDrugView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [LibDrugPresenter::class])
class LibDrugActivity : AppMvpActivity<LibDrugPresenter>(), LibDrugView,
    OnRefreshLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_lib_drug
    }

    private var mAdapter: LibDrugAdapter? = null

    @PresenterVariable
    private val libDrugPresenter: LibDrugPresenter? = null

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
        // The launching intent must carry extras, or this line throws. The "pos" value is handed
        // to the adapter as a string, and an absent key becomes the text "null".
        mAdapter = LibDrugAdapter(this, intent.extras!!.get("pos").toString())
        findViewById<RecyclerView>(R.id.rcv_lib_drug).adapter = mAdapter
    }

    override fun initData() {
        libDrugPresenter!!.drugRemindDrugPage(CommonPage2(1, 20))
    }

    override fun drugRemindDrugPageSuccess(data: ResponseLibDrug) {
        // Clearing before setting replaces the list rather than appending to it, so a refresh
        // after three loaded pages shows only page 1 and paging restarts from 1.
        mAdapter!!.clearData()
        mAdapter!!.setData(data.follow_list)
        mAdapter!!.pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        libDrugPresenter!!.drugRemindDrugPage(CommonPage2(1, 20))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page after the stored one; the stored page advances only when the load
        // succeeds, so after a refresh (page 1) the next load asks for page 2 of 20.
        libDrugPresenter!!.onLoaddrugRemindDrugPage(CommonPage2(mAdapter!!.pageNumber + 1, 20))
    }

    override fun onLoadMoredrugRemindDrugPageSuccess(data: ResponseLibDrug) {
        // This is raised before the last-page check. With paginate_info.last = 3, loading page 3
        // makes pageNumber 3, and 3 >= 3 turns off further loads.
        mAdapter!!.pageNumber++
        mAdapter!!.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
        // Reached the last page: stop offering further loads
        if (mAdapter!!.pageNumber >= data.paginate_info.last) {
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
            mAdapter!!.isLastPage =
                mAdapter!!.pageNumber >= data.paginate_info.last
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(
                mAdapter!!.isLastPage
            )
        }
    }

    /**
     * One failure callback serves both requests, so both indicators are closed as failed.
     * pageNumber is left unchanged, so the next load-more asks for the same page again.
     */
    override fun onRefreshOrLoadMoredrugRemindDrugPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }

}
