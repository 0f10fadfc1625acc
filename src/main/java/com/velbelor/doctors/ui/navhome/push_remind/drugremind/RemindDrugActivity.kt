/*
 * Shows drug reminder entries in a pull-to-refresh list of 10 per page, with an empty-state panel
 * when the first page has none. Page requests go to the presenter from onResume and from the
 * refresh listener. Results come back through the RemindDrugView callbacks, which fill the adapter
 * and close the gesture. The adapter's pageNumber records the last loaded page. Buttons lead to
 * AddRemindDrugActivity for a new entry, to the same activity with a chosen item for editing, and
 * back to MainActivity.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind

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
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindFollow
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindPage
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.push_remind.adapter.RemindDrugAdapter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.RemindDrugPresenter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.RemindDrugView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [RemindDrugPresenter::class])
class RemindDrugActivity : AppMvpActivity<RemindDrugPresenter>(),
    BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, RemindDrugView,
    OnRefreshLoadMoreListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_remind_drug
    }

    private var mAdapter: RemindDrugAdapter? = null

    @PresenterVariable
    private val remindDrugPresenter: RemindDrugPresenter? = null

    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
        findViewById<AppCompatButton>(R.id.btn_add_remind_drug).setOnClickListener {
            startActivity(AddRemindDrugActivity::class.java)
        }
        findViewById<AppCompatTextView>(R.id.tv_back_home).setOnClickListener {
            MainActivity.start(context, 0)
        }
        mAdapter = RemindDrugAdapter(this)
        // Only the edit view is registered for child clicks, so onChildClick sees no other id from
        // this adapter.
        mAdapter!!.setOnChildClickListener(R.id.tv_remind_drug_edit, this)
        mAdapter!!.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_drug_mind).adapter = mAdapter
    }

    /**
     * This stays empty because onResume loads page 1, and onResume also runs on first start.
     */
    override fun initData() {

    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the activity comes to the foreground, so the list is fetched
        // again after returning from AddRemindDrugActivity.
        remindDrugPresenter!!.drugRemindPage(CommonPage2(1, 10))
    }

    override fun detectionRemindPageSuccess(data: ResponseDrugRemindPage) {
        // An empty first page only swaps the panels. The adapter is not cleared, so earlier items
        // stay in it while hidden. pageNumber is reset to 1 in both branches, so a load-more after
        // either one asks for page 2.
        if (!data.follow_list.isEmpty()) {
            findViewById<RelativeLayout>(R.id.ll_no_remind_druglist).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_yes_remind_druglist).visibility = View.VISIBLE
            mAdapter!!.clearData()
            mAdapter!!.setData(data.follow_list)
        } else {
            findViewById<RelativeLayout>(R.id.ll_no_remind_druglist).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_yes_remind_druglist).visibility = View.GONE
        }
        mAdapter!!.pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        if (childView!!.id == R.id.tv_remind_drug_edit) {
            // The cast throws if the item at this position is not a ResponseDrugRemindFollow. The
            // selected item is passed whole to AddRemindDrugActivity for editing.
            val remindDrugFollowApi: ResponseDrugRemindFollow =
                mAdapter!!.getItem(position) as ResponseDrugRemindFollow
            AddRemindDrugActivity.start(this,remindDrugFollowApi)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        remindDrugPresenter!!.drugRemindPage(
            CommonPage2(
                1,
                10
            )
        )

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page after the stored one; the stored page advances only when the load
        // succeeds. With page size 10, a list reset to page 1 next asks for page 2.
        remindDrugPresenter!!.onLoadMoredrugRemindPage(CommonPage2(mAdapter!!.pageNumber + 1, 10))
    }

    override fun onLoadMoredetectionRemindPageSuccess(data: ResponseDrugRemindPage) {
        // This is raised before the check. With paginate_info.last = 2, the first load-more moves
        // pageNumber from 1 to 2, and because 2 >= 2 further loads are disabled.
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
     * Refresh and load-more failures share this callback, so both indicators end as failed.
     * pageNumber and the shown list stay as they were, and a retry asks for the same page.
     */
    override fun onRefreshOrLoadMoredetectionRemindPageFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }
}
