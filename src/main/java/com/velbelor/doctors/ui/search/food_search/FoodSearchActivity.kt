/*
 * Searches food entries by keyword. A submitted query is appended to a history list, saved through
 * SharedPre and sent to the presenter as a request for page 1 with 10 items. Two FrameLayouts are
 * switched so that either the history chips or the results list is visible. Results come back
 * through knowledgePageSuccess, which replaces the list, or onLoadMoreknowledgePagesSuccess, which
 * appends to it. SmartRefreshLayout refresh and load-more reuse searchstr and the result adapter's
 * page number. initData uses mAdapter, which initSearchView creates, so initView must run first.
 */
package com.velbelor.doctors.ui.search.food_search

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePages
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage
import com.velbelor.doctors.ui.navhome.food.MeatFoodDetailActivity
import com.velbelor.doctors.ui.search.adapter.SearchFoodAdapter
import com.velbelor.doctors.ui.search.adapter.SearchKeyWordsAdapter
import com.velbelor.doctors.ui.search.food_search.mvp.FoodSearchPresenter
import com.velbelor.doctors.ui.search.food_search.mvp.FoodSearchView
import com.velbelor.doctors.utils.SharedPre
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [FoodSearchPresenter::class])
class FoodSearchActivity : AppMvpActivity<FoodSearchPresenter>(), BaseAdapter.OnItemClickListener,
    FoodSearchView, OnRefreshLoadMoreListener {
    /**
     * 展示搜索关键词列表Adapter
     */
    private lateinit var mAdapter: SearchKeyWordsAdapter

    /**
     * 展示搜索结果列表的Adapter
     */
    private lateinit var mAdapter2: SearchFoodAdapter

    /**
     * 搜索关键词列表
     */
    private var keyWords: MutableList<String>? = null
    /**
     * The same key is read in initData and written both on each search and when the history is
     * cleared, so changing it loses the stored history.
     */
    private var CASE_SEARCH_KEYWORDS = "casesearchKeyWords"

    private var searchEt: AutoCompleteTextView? = null
    private var searchView: View? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_food_search
    }


    /**
     * Holds the keyword from the last submit or history tap. onRefresh and onLoadMore reuse it, so
     * pulling before any search sends the empty initial value.
     */
    private var searchstr = "" //搜索关键字

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<Toolbar>(R.id.tb_home_title))
        // This activity serves both pull-to-refresh and load-more for the results list.
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
        initSearchView()
        //设置搜索结果的适配器
        mAdapter2 = SearchFoodAdapter(this)
        mAdapter2.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_doctos_list).layoutManager = LinearLayoutManager(this)
        // 设置间隔线
        val divider: BDividerItemDecoration = BDividerItemDecoration(
            this, 0, 2,
            ContextCompat.getColor(this, R.color.rcv_doctor_line)
        )
        findViewById<RecyclerView>(R.id.rcv_doctos_list).addItemDecoration(divider)
        findViewById<RecyclerView>(R.id.rcv_doctos_list).adapter = mAdapter2
    }

    private fun initSearchView() {

        findViewById<SearchView>(R.id.search_view).isIconified = true
        // The plate background is removed only if the lookup finds the view.
        searchView = findViewById<SearchView>(R.id.search_view)
            .findViewById(R.id.search_plate)
        if (searchView != null)
            searchView!!.setBackgroundResource(0)
        val closeDrawable = findViewById<SearchView>(R.id.search_view)
            .findViewById<ImageView>(R.id.search_close_btn)
        closeDrawable.setPadding(10, 10, 10, 10)
        // Runs after the view's pending work, applying the padding again and hiding the close
        // button besides the immediate setPadding above.
        findViewById<SearchView>(R.id.search_view).post {
            closeDrawable.setPadding(10, 10, 10, 10)
            closeDrawable.setImageDrawable(null)
            closeDrawable.visibility = View.GONE
        }
        // Expands the SearchView at once, so the text field shows without tapping the search icon.
        findViewById<SearchView>(R.id.search_view).onActionViewExpanded()
        findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                // A null query is ignored, but blank non-null text is still searched and added to
                // history.
                if (null != text) {
                    //搜索之后回调
                    searchstr = text
                    doSearch(text)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only clearing the text switches back to the history panel. Typing non-empty text
                // changes nothing until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    //搜索列表
                    findViewById<FrameLayout>(R.id.fl_key_words_list).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.fl_rcv_doctors_list).visibility = View.GONE
                }
                return true
            }
        })

        findViewById<AppCompatTextView>(R.id.tv_right_cancel).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.img_delete_keys_word).setOnClickListener {
            // keyWords is the same list object the adapter shows, so clearing it empties the
            // chips. The stored value is then overwritten with an empty string. This assumes
            // initData has already set keyWords.
            keyWords!!.clear()
            mAdapter.notifyDataSetChanged()
            SharedPre.set(CASE_SEARCH_KEYWORDS, "")
        }
        //搜索关键词历史记录列表
        mAdapter = SearchKeyWordsAdapter(this)
        mAdapter.setOnItemClickListener(this)

        val layoutManager = FlexboxLayoutManager(this)
        //flex_wrap用于指定 Flexible 容器是单行还是多行，同时决定了交叉轴的方向。
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置主轴排列方式
        layoutManager.flexDirection = FlexDirection.ROW //设置主轴方向
        //设置子item如何分配其他剩余空间
        layoutManager.alignItems = AlignItems.STRETCH //属性定义在每一个子组件的交叉轴方向。属性值与layout_alignSelf属性值相同。
        //设置对齐方式
        layoutManager.justifyContent = JustifyContent.FLEX_START //用来定义item在主轴上的对齐方式

        findViewById<RecyclerView>(R.id.rcv_history).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcv_history).adapter = mAdapter
    }

    override fun initData() {
        // A null result from storage is replaced by a new empty list. Both branches hand the very
        // list held in keyWords to the adapter, so later add or clear calls show up after
        // notifyDataSetChanged.
        keyWords = SharedPre.getList(CASE_SEARCH_KEYWORDS, String::class.java)
        if (keyWords == null) {
            keyWords = java.util.ArrayList()
            mAdapter.data = keyWords
        } else {
            mAdapter.data = keyWords
        }
    }

    fun doSearch(keyword: String) {
        // Nothing is de-duplicated. Searching "apple" twice stores it twice, and the whole list is
        // saved again after every add.
        keyWords!!.add(keyword)
        SharedPre.set(CASE_SEARCH_KEYWORDS, keyWords)

        mAdapter.notifyDataSetChanged()

        foodSearchPresenter.knowledgePages(
            RequestKnowledgePages(
                keyword,
                1,
                10
            )
        )
        findViewById<FrameLayout>(R.id.fl_key_words_list).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_rcv_doctors_list).visibility = View.VISIBLE
    }

    /**
     * Both adapters report clicks here, and the RecyclerView id tells them apart. Any list other
     * than rcv_history is treated as the results list.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        when (recyclerView!!.id) {
            R.id.rcv_history -> {
                findViewById<FrameLayout>(R.id.fl_key_words_list).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_rcv_doctors_list).visibility = View.VISIBLE

                // Passing false fills the field without submitting, so onQueryTextSubmit is not
                // called and the tapped keyword is not added to history again. The request is sent
                // directly below.
                findViewById<SearchView>(R.id.search_view).setQuery(mAdapter.getItem(position), false)

                searchstr = mAdapter.getItem(position)
                foodSearchPresenter.knowledgePages(
                    RequestKnowledgePages(
                        mAdapter.getItem(position), 1,
                        10
                    )
                )
            }
            else -> {
                // The detail screen receives the result item's id converted to Int.
                MeatFoodDetailActivity.start(context, mAdapter2.getItem(position).id.toInt())
            }
        }
    }

    override fun knowledgePageSuccess(data: ResponseKnowledgePage) {
        // A fresh search or refresh replaces the list and sets the page back to 1, so the next
        // load-more asks for page 2.
        mAdapter2.clearData()
        mAdapter2.data = data.follow_list
        mAdapter2.setPageNumber(1)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
        findViewById<SearchView>(R.id.search_view)?.clearFocus()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        foodSearchPresenter.knowledgePages(
            RequestKnowledgePages(
                searchstr, 1, 10
            )
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The request carries the next page number; the page is advanced when it arrives. For
        // example, after page 1, page 2 is requested.
        foodSearchPresenter.onLoadMoreknowledgePages(RequestKnowledgePages(searchstr, mAdapter2.getPageNumber() + 1, 10))
    }

    override fun onLoadMoreknowledgePagesSuccess(data: ResponseKnowledgePage) {
        // The page number advances only when a load-more succeeds, so a failed load-more asks for
        // the same page again. For example, with page 2 shown and last equal to 3, page 3 is
        // requested. On success the page becomes 3, and since 3 >= 3 the list is marked as last
        // and no more data is offered.
        mAdapter2.setPageNumber(mAdapter2.getPageNumber() + 1)
        mAdapter2.addData(data.follow_list)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
        if (mAdapter2.getPageNumber() >= data.paginate_info.last) {
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
            mAdapter2.isLastPage = mAdapter2.getPageNumber() >= data.paginate_info.last
            findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(mAdapter2.isLastPage)
        }
        findViewById<SearchView>(R.id.search_view)?.clearFocus()
    }

    /**
     * One callback covers both failures, so both the refresh and the load-more are finished as
     * failed, whichever one was running.
     */
    override fun onRefreshOrLoadMoreknowledgePagesFail() {
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
    }

    @PresenterVariable
    private lateinit var foodSearchPresenter: FoodSearchPresenter

}
