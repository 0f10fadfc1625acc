/*
 * Shows one food category's items as a list that can be refreshed and paged. The screen is opened
 * with a category id and a display name in its intent. initData and pull-to-refresh request page 1
 * with size 10, and success replaces the list and resets pageNumber to 1. Load-more success
 * appends items and flags the end once the server's last page is reached. Either failure stops
 * both the refresh and the load-more animation. Tapping an item opens a detail screen for that
 * item's id.
 */
package com.velbelor.doctors.ui.navreading.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage
import com.velbelor.doctors.ui.navhome.food.MeatFoodDetailActivity
import com.velbelor.doctors.ui.navreading.mvp.FoodWareRoomListPresenter
import com.velbelor.doctors.ui.navreading.mvp.FoodWareRoomListView
import com.velbelor.doctors.ui.search.adapter.SearchFoodAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@CreatePresenter(presenter = [FoodWareRoomListPresenter::class])
class FoodWareRoomListActivity : AppMvpActivity<FoodWareRoomListPresenter>(),
  BaseAdapter.OnItemClickListener,
  FoodWareRoomListView,
  OnRefreshLoadMoreListener {
  companion object {
    val Id = "id"
    val NAME = "name"
    /**
     * Puts the id under Id and the name under NAME. initData reads both and uses 0 when the id is
     * missing.
     */
    fun start(context: Context, id: Int, name: String) {
      val starter = Intent(context, FoodWareRoomListActivity::class.java)
        .putExtra(Id, id)
        .putExtra(NAME, name)
      context.startActivity(starter)
    }
  }

  @PresenterVariable
  private var foodWareRoomListPresenter: FoodWareRoomListPresenter? = null

  private var mAdapter: SearchFoodAdapter? = null

  override fun initView() {
    findViewById<SmartRefreshLayout>(R.id.rl_refresh).setOnRefreshLoadMoreListener(this)
    mAdapter = SearchFoodAdapter(this)
    mAdapter!!.setOnItemClickListener(this)
    findViewById<RecyclerView>(R.id.rcv_food_ware_list).layoutManager =
      LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.rcv_food_ware_list).addItemDecoration(
      BDividerItemDecoration(
        this,
        0,
        2,
        ContextCompat.getColor(this, R.color.rcv_doctor_line)
      )
    )
    findViewById<RecyclerView>(R.id.rcv_food_ware_list).adapter = mAdapter
  }

  override fun initData() {
    setTitle("${intent.extras!!.get(NAME)}")
    // The arguments are the category id, an empty string, page 1 and page size 10. onRefresh
    // builds the same request.
    foodWareRoomListPresenter!!.knowledgePage(RequestKnowledgePage(intent.getIntExtra(Id, 0),"",1,10))
  }

  override fun getLayoutId() = R.layout.activity_food_ware_room_list

  override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    // Looks up the tapped row in the adapter and passes its id, converted to Int, to the detail
    // screen.
    MeatFoodDetailActivity.start(context, mAdapter!!.getItem(position).id.toInt())
  }

  override fun knowledgePageSuccess(data: ResponseKnowledgePage) {
    // Clearing before setting makes a refresh replace the list instead of appending to it.
    // pageNumber returns to 1 to match the page just loaded.
    mAdapter!!.clearData()
    mAdapter!!.setData(data.follow_list)
    mAdapter!!.pageNumber = 1
    findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh()
  }

  override fun onRefreshOrLoadMoreKnowledgePageFail() {
    // Both finish calls run because this one callback serves refresh and load-more failures alike.
    // false ends each animation as unsuccessful.
    findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishRefresh(false)
    findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore(false)
  }

  /**
   * 下拉刷新
   */
  override fun onRefresh(refreshLayout: RefreshLayout) {
    foodWareRoomListPresenter!!.knowledgePage(
      RequestKnowledgePage(
        intent.getIntExtra(
          Id,
          0
        ), "", 1, 10
      )
    )
  }

  /**
   * 上拉加载
   */
  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // The page after pageNumber is asked for, e.g. 2 after 1; pageNumber moves only when the
    // load succeeds.
    foodWareRoomListPresenter!!.onLoadMoreKnowledgePage(
      RequestKnowledgePage(
        intent.getIntExtra(
          Id,
          0
        ), "", mAdapter!!.pageNumber + 1, 10
      )
    )
  }

  override fun onLoadMoreKnowledgePageSuccess(data: ResponseKnowledgePage) {
    // Incremented before the last-page check, so the comparison uses the page just loaded.
    mAdapter!!.pageNumber++
    mAdapter!!.addData(data.follow_list)
    findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
    // Example: with last 2, loading page 2 sets pageNumber to 2, and 2 >= 2 marks the adapter's
    // last page and sets no-more-data on the layout, so the footer stops offering more.
    if (mAdapter!!.pageNumber >= data.paginate_info.last) {
      findViewById<SmartRefreshLayout>(R.id.rl_refresh).finishLoadMore()
      mAdapter!!.setLastPage(mAdapter!!.pageNumber >= data.paginate_info.last)
      findViewById<SmartRefreshLayout>(R.id.rl_refresh).setNoMoreData(mAdapter!!.isLastPage)
    }
  }
}
