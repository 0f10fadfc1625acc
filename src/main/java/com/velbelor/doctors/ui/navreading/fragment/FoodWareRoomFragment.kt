/*
 * Shows a four-column grid of items from the presenter's knowledgeList call and opens a detail
 * list for the tapped item. initView creates the adapter and wires the search text and the grid,
 * and initData asks the presenter for the list. The presenter's answer reaches
 * knowledgeListSuccess, which fills the adapter. Taps come back through onItemClick, which reads
 * the tapped item from that same adapter.
 */
package com.velbelor.doctors.ui.navreading.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeList
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.activity.FoodWareRoomListActivity
import com.velbelor.doctors.ui.navreading.adapter.FoodWareRoomAdapter
import com.velbelor.doctors.ui.navreading.mvp.FoodWareRoomPresenter
import com.velbelor.doctors.ui.navreading.mvp.FoodWareRoomView
import com.velbelor.doctors.ui.search.food_search.FoodSearchActivity

/**
 * 食材库
 */
@CreatePresenter(presenter = [FoodWareRoomPresenter::class])
class FoodWareRoomFragment : AppMvpFragment<MainActivity, FoodWareRoomPresenter>(), FoodWareRoomView, BaseAdapter.OnItemClickListener {

    private var mAdapter: FoodWareRoomAdapter? = null

    @PresenterVariable
    private var foodWareRoomPresenter: FoodWareRoomPresenter? = null

    override fun initView() {

        // The !! requires the fragment's view to exist, so this must run after the layout from
        // getLayoutId has been inflated.
        view?.findViewById<AppCompatTextView>(R.id.tv_goto_food_search)!!.setOnClickListener {
            startActivity(FoodSearchActivity::class.java)
        }

        // Four columns per row, so for example ten items lay out as rows of 4, 4 and 2.
        view?.findViewById<RecyclerView>(R.id.rcv_food_ware_room)!!.layoutManager = GridLayoutManager(context,4);
        mAdapter = FoodWareRoomAdapter(context)
        mAdapter!!.setOnItemClickListener(this)
        view?.findViewById<RecyclerView>(R.id.rcv_food_ware_room)!!.adapter = mAdapter
    }

    override fun initData() {
        // The result arrives in knowledgeListSuccess, which dereferences mAdapter with !!, so
        // initView must already have run.
        foodWareRoomPresenter!!.knowledgeList()
    }

    override fun knowledgeListSuccess(data: ResponseKnowledgeList) {
        mAdapter!!.setData(data)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The tapped item's id is converted with toInt() to match the Int parameter of
        // FoodWareRoomListActivity.start, and its name is passed along.
        FoodWareRoomListActivity.start(requireActivity(),mAdapter!!.getItem(position).id.toInt(), mAdapter!!.getItem(position).name)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_ware_room
    }

    companion object {

        /**
         * The arguments bundle is empty; the fragment reads nothing from it.
         */
        fun newInstance(): FoodWareRoomFragment {
            val fragment = FoodWareRoomFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
