/*
 * Shows food weight references as a left-hand type menu beside a detail fragment. initData() asks
 * the presenter for the list. foodRecommendListSuccess() keeps the list, fills the menu and shows
 * the first entry. Each menu click re-marks which entries are checked, refreshes the menu and
 * replaces the fragment with a new one built for the clicked entry. The click handler reads the
 * stored list, which is set in the same callback that fills the menu.
 */
package com.velbelor.doctors.ui.navhome.food

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightList
import com.velbelor.doctors.ui.navhome.food.adapter.LeftTypeAdapter
import com.velbelor.doctors.ui.navhome.food.fragment.WeightInfoFragment
import com.velbelor.doctors.ui.navhome.food.mvp.WeightReferencePresenter
import com.velbelor.doctors.ui.navhome.food.mvp.WeightReferenceView

@CreatePresenter(presenter = [WeightReferencePresenter::class])
class WeightReferenceActivity : AppMvpActivity<WeightReferencePresenter>(),
    WeightReferenceView,
    BaseAdapter.OnItemClickListener{

    @PresenterVariable
    private var weightReferencePresenter: WeightReferencePresenter? = null

    private var mAdapter: LeftTypeAdapter? = null
    /**
     * A new instance replaces this on the first load and on every click, and only the latest one
     * is kept.
     */
    private var themeFragment: WeightInfoFragment? = null
    /**
     * This is the same list object handed to the adapter, and onItemClick changes its isCheck
     * flags in place.
     */
    private var responseFoodRecommendWeightList: ResponseFoodRecommendWeightList? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_weight_reference
    }

    override fun initView() {
        mAdapter = LeftTypeAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_type_left_menu).adapter = mAdapter
    }

    override fun initData() {
        weightReferencePresenter!!.foodRecommendList()
    }

    override fun foodRecommendListSuccess(data: ResponseFoodRecommendWeightList) {
        responseFoodRecommendWeightList = data
        // An empty response is still stored, but the menu and the fragment container are left
        // untouched.
        if(data.size < 1) return
        mAdapter!!.setData(data)
        // The first entry starts out checked, matching the fragment that is shown for it below.
        data[0].isCheck = true
        themeFragment = WeightInfoFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, themeFragment!!)
        val bundle = Bundle()
        // The fragment gets its entry as a Serializable under this key, and onItemClick passes the
        // clicked entry under the same literal.
        bundle.putSerializable("ResponseFoodRecommendWeightListItem", data[0])
        // The arguments are attached before commit, so the fragment already has them when it is
        // added.
        themeFragment!!.arguments = bundle
        transaction.commit()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Mark only the items of the clicked food type as checked
        for(i in 0..responseFoodRecommendWeightList!!.size - 1){
            // Matching is by foodType, so every entry with the clicked type is checked and all
            // others are cleared. For types [1, 2, 1], a click on row 0 checks rows 0 and 2 and
            // clears row 1.
            responseFoodRecommendWeightList!![i].isCheck = (
                responseFoodRecommendWeightList!![i].foodType == mAdapter!!.getItem(position).foodType
            )
        }
        // All rows are redrawn because any number of flags may have changed.
        mAdapter!!.notifyDataSetChanged()
        themeFragment = WeightInfoFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, themeFragment!!)
        val bundle = Bundle()
        bundle.putSerializable("ResponseFoodRecommendWeightListItem", mAdapter!!.getItem(position))
        themeFragment!!.arguments = bundle
        transaction.commit()
    }
}
