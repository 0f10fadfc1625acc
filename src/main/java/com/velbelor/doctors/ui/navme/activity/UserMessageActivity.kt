/*
 * Shows the user's messages ten per page, with pull-to-refresh and load-more driven by the refresh
 * layout, and opens a tapped message's content in a browser screen. The presenter fetches pages
 * and details. Its success callbacks either replace or append the adapter's rows and then close
 * the matching refresh or load-more animation. The adapter's pageNumber field holds the paging
 * state: a first-page load resets it to 1, and each successful load-more raises it by one before
 * comparing it with the server's last page. Tapping a row asks for its detail, and the detail
 * callback updates that row and then opens the content.
 */
package com.velbelor.doctors.ui.navme.activity

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMsgs
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseMypageMsgs
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navme.adapter.MeMsgsAdapter
import com.velbelor.doctors.ui.navme.mvp.UserMessagePresenter
import com.velbelor.doctors.ui.navme.mvp.UserMessageView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_user_message.*

/**
 * 我的消息
 */
@CreatePresenter(presenter = [UserMessagePresenter::class])
class UserMessageActivity : AppMvpActivity<UserMessagePresenter>(), BaseAdapter.OnItemClickListener, UserMessageView, OnRefreshLoadMoreListener {
    // Created in initView and used with !! everywhere else, so every callback assumes initView has
    // already run.
    private var mAdapter: MeMsgsAdapter? = null

    // Never assigned in this class. Each use dereferences it with !!, so it must be filled before
    // initData runs.
    @PresenterVariable
    private var userMessagePresenter: UserMessagePresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_message
    }

    override fun initView() {
        rl_refresh.setOnRefreshLoadMoreListener(this)
        mAdapter = MeMsgsAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        rv_message_list.adapter = mAdapter
    }

    override fun initData() {
        // Loads the first page of ten rows. The result arrives in pageMsgsSuccess, and a failure
        // arrives in onRefreshOrLoadMorePageMsgsFail.
        userMessagePresenter!!.pageMsgs(CommonPage2(1, 10))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The row id is a string converted with toInt, so a non-numeric id throws
        // NumberFormatException here.
        val item = mAdapter!!.getItem(position).id.toInt()
        userMessagePresenter!!.getMsgs(item)
    }

    /**
     * 获取消息列表
     */
    override fun pageMsgsSuccess(data: ResponseMypageMsgs) {
        // Clears the rows instead of appending, so a refresh drops every loaded page and paging
        // starts again at 1.
        mAdapter!!.clearData()
        mAdapter!!.setData(data.follow_list)
        mAdapter!!.pageNumber = 1
        rl_refresh.finishRefresh()
    }

    /**
     * 消息详情
     */
    override fun getMsgsSuccess(data: ResponseGetMsgs, id: Int) {
        // Stops at the first row whose string id equals the requested id, sets its status to 1 and
        // redraws only that row. If no row matches, for example because the list was refreshed in
        // the meantime, no row changes but the content still opens.
        for (i in mAdapter!!.data!!.indices) {
            if (mAdapter!!.data!![i].id == id.toString()) {
                mAdapter!!.data!![i].status = 1
                mAdapter!!.notifyItemChanged(i)
                break
            }
        }
        BrowserActivity.start(this, data.msgContent, data.title, true)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        userMessagePresenter!!.pageMsgs(CommonPage2(1, 10))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the page after the stored one, which is raised only when the load succeeds. For
        // example, after a refresh sets it to 1, the next load-more asks for page 2.
        userMessagePresenter!!.onLoadMorepageMsgs(CommonPage2(mAdapter!!.pageNumber + 1, 10))
    }

    override fun onLoadMorePageMsgsSuccess(data: ResponseMypageMsgs) {
        mAdapter!!.pageNumber++
        mAdapter!!.addData(data.follow_list)
        rl_refresh.finishLoadMore()
        // Example: with last = 3, the load that brings page 3 raises pageNumber to 3. isLastPage
        // then becomes true, and the layout stops offering load-more.
        if (mAdapter!!.pageNumber >= data.paginate_info.last) {
            rl_refresh.finishLoadMore()
            mAdapter!!.isLastPage = mAdapter!!.pageNumber >= data.paginate_info.last
            rl_refresh.setNoMoreData(mAdapter!!.isLastPage)
        }
    }

    // A single failure callback serves both directions, so it closes both animations and marks
    // each one as failed.
    override fun onRefreshOrLoadMorePageMsgsFail() {
        rl_refresh.finishRefresh(false)
        rl_refresh.finishLoadMore(false)
    }

}
