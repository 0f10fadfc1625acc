/*
 * Shows the food estimates of one weight recommendation item in a list. newInstance stores the
 * item in the argument bundle, and initData later reads it back under the same key, creates the
 * adapter, attaches it to the RecyclerView and hands it the item's foodEstimationsVoList.
 */
package com.velbelor.doctors.ui.navhome.food.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightListItem
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.food.adapter.WeightInfoAdapter
import com.velbelor.doctors.ui.navreading.ReadingPresenter

class WeightInfoFragment: AppMvpFragment<MainActivity,ReadingPresenter>() {

    companion object {
        /**
         * The key passed to putSerializable must match the one read in initData. If either string
         * changes alone, the cast there yields null and the !! in initData throws.
         */
        fun newInstance(responseFoodRecommendWeightListItem: ResponseFoodRecommendWeightListItem):WeightInfoFragment{
            val bundle = Bundle()
            val f = WeightInfoFragment()
            bundle.putSerializable("ResponseFoodRecommendWeightListItem", responseFoodRecommendWeightListItem)
            f.arguments = bundle
            return f
        }
    }

    private var weightInfoAdapter: WeightInfoAdapter?= null

    override fun getLayoutId(): Int {
        return R.layout.fragment_weight_info
    }

    override fun initView() {

    }

    override fun initData() {
        // This only succeeds for fragments built through newInstance with a non-null item. Any
        // other construction leaves the bundle without this key, and the later !! throws.
        val weightListItem = requireArguments().getSerializable("ResponseFoodRecommendWeightListItem") as ResponseFoodRecommendWeightListItem?

        weightInfoAdapter = WeightInfoAdapter(activity)

        // This needs the fragment's view to be inflated already, or the !! throws.
        view?.findViewById<RecyclerView>(R.id.rcv_weight_info)!!.adapter = weightInfoAdapter

        weightInfoAdapter!!.setData(weightListItem!!.foodEstimationsVoList)
    }

}
