/*
 * Lets the user search sickness-reading articles by keyword and open a chosen one. Submitting a
 * query stores the keyword and asks the presenter for the first page of ten results. The presenter
 * answers through knowledgeIllnessPageSuccess, which replaces the list, or through the load-more
 * callback, which appends to it and moves the adapter's page counter forward. Pull-to-refresh and
 * load-more reuse the stored keyword, so they follow the last submitted search rather than
 * whatever text is in the box. Tapping a row fetches that article's detail, and the reply opens it
 * in BrowserActivity.
 */
package com.velbelor.doctors.ui.search.case_search

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeKnowledge
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseknowledgeGetDetail
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navreading.adapter.SicknessReadingAdapter
import com.velbelor.doctors.ui.navreading.mvp.SicknessReadingPresenter
import com.velbelor.doctors.ui.navreading.mvp.SicknessReadingView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_case_search.*

@CreatePresenter(SicknessReadingPresenter::class)
class CaseSearchActivity : AppMvpActivity<SicknessReadingPresenter>(), BaseAdapter.OnItemClickListener, SicknessReadingView,
    OnRefreshLoadMoreListener {

    // Holds the results, the current page number and the last-page flag. It is created in
    // initView, and every use of it below assumes initView has already run.
    private var mAdapter2: SicknessReadingAdapter? = null
    private var searchView: View? = null

    @PresenterVariable
    private var sicknessReadingPresenter: SicknessReadingPresenter? = null

    // Holds the last submitted keyword. It starts empty, so a refresh or load-more before any
    // submit sends an empty keyword.
    private var searchstr = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_case_search
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, tb_home_title)
        rl_refresh.setOnRefreshLoadMoreListener(this)
        initSearchView()
        mAdapter2 = SicknessReadingAdapter(this)
        mAdapter2!!.setOnItemClickListener(this)

        rcv_doctos_list.layoutManager = LinearLayoutManager(this)
        val itemDecoration =
            BDividerItemDecoration(this, 0, 2, ContextCompat.getColor(this, R.color.rcv_doctor_line))
        rcv_doctos_list.addItemDecoration(itemDecoration)
        rcv_doctos_list.adapter = mAdapter2
    }

    override fun initData() {
    }

    private fun initSearchView() {
        search_view.setIconified(true)
        val searchPlate = search_view.findViewById<View>(R.id.search_plate) // 搜索框
        searchView = searchPlate
        if (searchView != null) {
            searchView!!.setBackgroundResource(0)
        }
        val searchCloseBtnIv = search_view.findViewById<ImageView>(R.id.search_close_btn) //搜索框x号按钮
        searchCloseBtnIv.setPadding(10, 10, 10, 10)
        // Posted so it runs after the SearchView lays out. It clears the close icon and hides the
        // button.
        search_view.post(Runnable {
            searchCloseBtnIv.setPadding(10, 10, 10, 10)
            searchCloseBtnIv.setImageDrawable(null)
            searchCloseBtnIv.visibility = View.GONE

        })
        // Expands the field at start so the user can type right away instead of tapping the icon
        // first.
        search_view.onActionViewExpanded()
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(p0: String?): Boolean {
                // A null query does nothing. Otherwise the text is saved for refresh and load-more
                // before the search runs, and returning true marks the submit as handled.
                p0?.let {
                    searchstr = it
                    doSearch(it)
                }
                return true;
            }

            override fun onQueryTextChange(p0: String?): Boolean {
                // Emptying the box hides the result list. Typing new text does not search or show
                // the list again until the user submits.
                if (TextUtils.isEmpty(p0)) {
                    fl_rcv_doctors_list.visibility = View.GONE
                }
                return true;
            }

        })
        tv_right_cancel.setOnClickListener {
            finish()
        }
    }

    // Shows the list and asks for the first page of ten results for the keyword. onRefresh sends
    // the same request shape.
    fun doSearch(keyword: String) {
        fl_rcv_doctors_list.visibility = View.VISIBLE
        sicknessReadingPresenter!!.knowledgeIllnessPage(
            RequestKnowledgeillnessPage(1, 10, 0, keyword, 1)
        )
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // The row's id is converted to Int for the detail request, and the reply arrives in
        // knowledgeGetDetailSuccess.
        sicknessReadingPresenter!!.knowledgeGetDetail(mAdapter2!!.getItem(position).id.toInt())
    }

    override fun knowledgeIllnessPageSuccess(data: ResponseKnowledgeillnessPage) {
        // A first-page reply replaces the list and resets the counter to 1, so the next load-more
        // asks for page 2.
        mAdapter2!!.clearData()
        mAdapter2!!.setData(data.follow_list)
        mAdapter2!!.pageNumber = 1
        rl_refresh.finishRefresh()
        search_view?.clearFocus()
    }

    override fun knowledgeGetDetailSuccess(data: ResponseknowledgeGetDetail) {
        // When isUrl is 1, postContent goes to the browser with false. Any other value also passes
        // the title, with true.
        if (data.isUrl == 1) {
            BrowserActivity.start(getActivity(), data.postContent, false)
        } else {
            BrowserActivity.start(getActivity(), data.postContent, data.title, true)
        }
    }

    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
    }

    override fun homeKnowledgeSucces(data: ResponseHomeKnowledge) {

    }

    // Repeats the first-page request with the stored keyword. The reply goes through
    // knowledgeIllnessPageSuccess, which resets the page counter.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        sicknessReadingPresenter!!.knowledgeIllnessPage(
            RequestKnowledgeillnessPage(1, 10, 0, searchstr, 1)
        )

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is bumped when the next page arrives. After the first page (pageNumber 1),
        // load-more asks for page 2.
        sicknessReadingPresenter!!.onLoadMoreKnowledgeIllnessPage(
            RequestKnowledgeillnessPage(mAdapter2!!.pageNumber + 1, 10, 0, searchstr, 1)
        )


    }

    override fun onLoadMorehomeKnowledgeSucces(data: ResponseHomeKnowledge) {


    }

    override fun onLoadMoreKnowledgeIllnessPageSuccess(data: ResponseKnowledgeillnessPage) {
        // The counter moves only after a page arrives, so a failed load-more leaves it unchanged
        // and the next try asks for the same page. For example, after page 1, load-more asks for
        // page 2 and success sets pageNumber to 2. If paginate_info.last is 2, the list is marked
        // as the last page and no-more-data is set.
        mAdapter2!!.pageNumber += 1
        mAdapter2!!.addData(data.follow_list)
        rl_refresh.finishLoadMore()
        if (mAdapter2!!.pageNumber >= data.paginate_info.last) {
            rl_refresh.finishLoadMore()
            mAdapter2!!.isLastPage = mAdapter2!!.pageNumber >= data.paginate_info.last
            rl_refresh.setNoMoreData(mAdapter2!!.isLastPage)
        }


        search_view?.clearFocus()
    }

    // Ends both the refresh and load-more animations as failed, because this callback does not say
    // which request failed.
    override fun onRefreshOrLoadMoreKnowledgeIllnessPageFail() {
        rl_refresh.finishRefresh(false)
        rl_refresh.finishLoadMore(false)
    }
}
