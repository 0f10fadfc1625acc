/*
 * Shows a paged list of knowledge items, filtered by a category picked from a drop-down. initData
 * loads page 1 with no category filter and also requests the "knowledge_base" dictionary. The
 * dictionary response becomes the drop-down labels, with "全部文章" placed first. The chosen position
 * is stored in pos and reused by pull-to-refresh and load-more. The adapter's pageNumber records
 * the last page shown. Tapping an item requests its detail, which is then opened in
 * BrowserActivity.
 */
package com.velbelor.doctors.ui.navreading.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BasePopupWindow
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeKnowledge
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseknowledgeGetDetail
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navreading.ReadingPresenter
import com.velbelor.doctors.ui.navreading.adapter.SicknessReadingAdapter
import com.velbelor.doctors.ui.navreading.mvp.SicknessReadingPresenter
import com.velbelor.doctors.ui.navreading.mvp.SicknessReadingView
import com.velbelor.doctors.ui.popup.ListPopup
import com.velbelor.doctors.ui.search.case_search.CaseSearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 疾病阅读
 */
@CreatePresenter(presenter = [SicknessReadingPresenter::class])
class SicknessReadingFragment : AppMvpFragment<MainActivity, SicknessReadingPresenter>(), SicknessReadingView, BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Drop-down labels: index 0 is the all-articles entry and index i maps to responseMeasureState
     * entry i-1. It stays null until a non-empty dictionary response arrives.
     */
    private var data: MutableList<String>? = null
    private var mAdapter: SicknessReadingAdapter? = null

    @PresenterVariable
    private var sicknessReadingPresenter: SicknessReadingPresenter? = null

    /**
     * Kept so a drop-down position can be turned back into the category value sent in page
     * requests.
     */
    private var responseMeasureState : ResponseMeasureState? = null

    /**
     * Selected drop-down position. 0 sends category 0; any other value p sends the value of
     * dictionary entry p-1.
     */
    private var pos : Int = 0

    override fun initView() {

        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.setOnRefreshLoadMoreListener(this)

        mAdapter = SicknessReadingAdapter(activity)

        val itemDecoration = BDividerItemDecoration(context, 0, 2,
                ContextCompat.getColor(requireContext(), R.color.rcv_doctor_line)
        )
        view?.findViewById<WrapRecyclerView>(R.id.rv_sickness_reading)!!.addItemDecoration(itemDecoration)
        mAdapter!!.setOnItemClickListener(this)
        view?.findViewById<WrapRecyclerView>(R.id.rv_sickness_reading)!!.setAdapter(mAdapter)

        view?.findViewById<AppCompatTextView>(R.id.tv_all_type_article)!!.setOnClickListener {
            ListPopup.Builder(activity)
                    .setList(data)
                    .addOnShowListener(BasePopupWindow.OnWindowShowListener {

                    })
                    .addOnDismissListener(BasePopupWindow.OnWindowDismissListener {

                    })
                    .setListener(ListPopup.OnListener<String> { popupWindow, position, item ->
                        pos = position;
                        // Example: choosing position 2 sends the value of dictionary entry 1.
                        // Position 0 has no dictionary entry, so it sends 0.
                        if(position == 0){
                            view?.findViewById<AppCompatTextView>(R.id.tv_all_type_article)!!.text = item
                            sicknessReadingPresenter!!.knowledgeIllnessPage(RequestKnowledgeillnessPage(1, 10, 0, "", 1))
                        }else{
                            view?.findViewById<AppCompatTextView>(R.id.tv_all_type_article)!!.text = item
                            sicknessReadingPresenter!!.knowledgeIllnessPage(RequestKnowledgeillnessPage(1, 10, responseMeasureState!!.get(position-1).value.toInt(), "", 1))

                        }
                        // A new filter starts again from page 1, and the no-more-data flag is
                        // cleared so load-more works again for the new list.
                        mAdapter!!.setPageNumber(1)
                        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.setNoMoreData(false);
                    }).showAsDropDown(view?.findViewById<AppCompatTextView>(R.id.tv_all_type_article));
        }
        view?.findViewById<AppCompatTextView>(R.id.tv_search_go_case)!!.setOnClickListener {
            startActivity(CaseSearchActivity::class.java)
        }
    }

    override fun initData() {
        sicknessReadingPresenter!!.knowledgeIllnessPage(RequestKnowledgeillnessPage(1, 10, 0, "", 1))
        sicknessReadingPresenter!!.dictionaryValueByCode("knowledge_base")
    }

    override fun dictionaryValueByCodeSuccess(responseMeasureState: ResponseMeasureState) {
        this.responseMeasureState = responseMeasureState
        // An empty dictionary leaves data unchanged, so the drop-down keeps whatever list it had
        // before, or null.
        if (responseMeasureState.size>0){
            data = ArrayList();
            data?.add("全部文章")
            // Names are appended in dictionary order after the all-articles label, so 3 entries
            // give 4 labels whose indexes line up with pos.
            for (index in 0..responseMeasureState.size - 1) {
                data?.add(responseMeasureState.get(index).name)
            }
        }
    }

    override fun knowledgeGetDetailSuccess(data: ResponseknowledgeGetDetail) {
        // When isUrl is 1, postContent is passed on its own with false. Otherwise the title is
        // passed too, with true.
        if (data.isUrl == 1) {
            BrowserActivity.start(activity, data.postContent, false)
        } else {
            BrowserActivity.start(activity, data.postContent, data.title, true)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Only the detail request is sent here; opening the page happens later, in
        // knowledgeGetDetailSuccess.
        sicknessReadingPresenter!!.knowledgeGetDetail(mAdapter!!.getItem(position).id.toInt())
    }

    override fun onLoadMoreKnowledgeIllnessPageSuccess(data: ResponseKnowledgeillnessPage) {
        // The counter is advanced before the items are appended, so it matches the page those
        // items came from.
        mAdapter!!.pageNumber = mAdapter!!.pageNumber + 1
        mAdapter!!.addData(data.follow_list)
        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.finishLoadMore()

        // pageNumber now holds the page just fetched, because it is incremented above.
        // With paginate_info.last = 3, loading page 3 marks the last page and stops further
        // load-more.
        if (mAdapter!!.pageNumber >= data.paginate_info.last) {
            view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.finishLoadMore()
            mAdapter!!.isLastPage = mAdapter!!.pageNumber >= data.paginate_info.last
            view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.setNoMoreData(mAdapter!!.isLastPage);
        }
    }

    /**
     * Used by the initial load, by filter changes and by pull-to-refresh. The list is replaced
     * instead of appended to.
     */
    override fun knowledgeIllnessPageSuccess(data: ResponseKnowledgeillnessPage) {
        mAdapter!!.clearData()
        mAdapter!!.data = data.follow_list
        mAdapter!!.pageNumber = 1//重置页标
        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.finishRefresh()
    }

    /**
     * One failure callback serves both refresh and load-more, so both indicators are stopped and
     * marked unsuccessful.
     */
    override fun onRefreshOrLoadMoreKnowledgeIllnessPageFail() {
        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.finishRefresh(false)
        view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh)!!.finishLoadMore(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sickness_reading
    }

    /**
     * Opens url through a chooser only when some installed activity can handle the VIEW intent;
     * otherwise it shows a toast.
     */
    fun openBrowser(context: Context, url: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            toast("链接错误或无浏览器")
        }
    }

    companion object {

        /**
         * The arguments bundle is empty; the fragment reads nothing from it.
         */
        fun newInstance(): SicknessReadingFragment {
            val fragment = SicknessReadingFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Always requests page 1 for the current filter, using the same mapping from pos to category
     * as the drop-down.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (pos == 0 ) {
            sicknessReadingPresenter!!.knowledgeIllnessPage(RequestKnowledgeillnessPage(1, 10, 0, "", 1))
        }else{
            sicknessReadingPresenter!!.knowledgeIllnessPage(RequestKnowledgeillnessPage(1, 10, responseMeasureState!!.get(pos-1).value.toInt(), "", 1))
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (pos == 0 ) {
            // The page after the counter is asked for; the counter advances only when the load
            // succeeds, and the response handler compares it with the last page.
            sicknessReadingPresenter!!.onLoadMoreKnowledgeIllnessPage(RequestKnowledgeillnessPage(mAdapter!!.pageNumber + 1, 10, 0, "", 1))
        }else{
            // Uses the same mapping from pos to category as onRefresh, so load-more continues the
            // list for the filter that is currently shown.
            sicknessReadingPresenter!!.onLoadMoreKnowledgeIllnessPage(RequestKnowledgeillnessPage(mAdapter!!.pageNumber + 1, 10, responseMeasureState!!.get(pos-1).value.toInt(), "", 1))
        }

    }

    /**
     * Declared by SicknessReadingView; this fragment ignores both home-knowledge results.
     */
    override fun homeKnowledgeSucces(data: ResponseHomeKnowledge) {

    }

    override fun onLoadMorehomeKnowledgeSucces(data: ResponseHomeKnowledge) {

    }
}
