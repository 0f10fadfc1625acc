/*
 * Lets the user swap the foods of one meal. start() passes a time string and a meal-type number;
 * initData() sets the title from that type and asks the presenter for the replacement groups,
 * which then go to the adapter. The submit button gathers the checked choices from the adapter's
 * data and sends them through the presenter. The activity closes only when
 * updateRecipeReplaceSuccess() is called back.
 */
package com.velbelor.doctors.ui.navhome.food

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList
import com.velbelor.doctors.ui.navhome.food.adapter.ReplaceFoodAdapter
import com.velbelor.doctors.ui.navhome.food.mvp.ReplaceFoodPresenter
import com.velbelor.doctors.ui.navhome.food.mvp.ReplaceFoodView

@CreatePresenter(presenter = [ReplaceFoodPresenter::class])
class ReplaceFoodActivity: AppMvpActivity<ReplaceFoodPresenter>(), ReplaceFoodView{

    @PresenterVariable
    private var replaceFoodPresenter: ReplaceFoodPresenter? = null

    private var mAdapter: ReplaceFoodAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_replace_food
    }

    override fun initView() {
        mAdapter = ReplaceFoodAdapter(this)
        findViewById<RecyclerView>(R.id.rcv_all_foods).adapter = mAdapter
        findViewById<AppCompatButton>(R.id.btn_submit_replace_food).setOnClickListener{
            // Collect the first checked replacement of each group
            val list = ArrayList<FoodReplaceDetails>()
            // Example: for groups A (unchecked, checked, checked), B (null) and C (none checked),
            // the list holds only A's second entry. Groups with a null list are skipped, and an
            // empty list is still submitted.
            for(i in 0..mAdapter!!.data!!.size - 1){
                if(mAdapter!!.data!![i].foodReplaceDetailsList != null){
                    for(j in 0..mAdapter!!.data!![i].foodReplaceDetailsList.size - 1){
                        if(mAdapter!!.data!![i].foodReplaceDetailsList[j].isCheck){
                            list.add(mAdapter!!.data!![i].foodReplaceDetailsList[j])
                            Log.d("123", "123" + mAdapter!!.data!![i].foodReplaceDetailsList[j].foodId)
                            // Once the first checked entry is taken, any later checked entries in
                            // the same group are ignored.
                            break
                        }
                    }
                }
            }
            replaceFoodPresenter!!.updateRecipeReplace(list)
        }
    }

    override fun initData() {
        // Types 2 and 5 set the same title. A value outside 1 to 5 leaves the title unchanged, but
        // the request below still runs.
        when {
            getInt(MEALTYPE) == 1 -> {
                setTitle("早餐")
            }
            getInt(MEALTYPE) == 2 -> {
                setTitle("加餐")
            }
            getInt(MEALTYPE) == 3 -> {
                setTitle("午餐")
            }
            getInt(MEALTYPE) == 4 -> {
                setTitle("晚餐")
            }
            getInt(MEALTYPE) == 5 -> {
                setTitle("加餐")
            }
        }
        // Both arguments are the extras that start() wrote under MEALTYPE and TIME.
        replaceFoodPresenter!!.foodsReplaceList(getInt(MEALTYPE), getString(TIME))
    }

    override fun foodsReplaceListSuccess(data: ResponseFoodsReplaceList) {
        mAdapter!!.setData(data)
    }

    override fun updateRecipeReplaceSuccess() {
        // Finishing happens only in this callback, not in the click handler, so the screen stays
        // open until the presenter reports the update.
        finish()
    }

    companion object{

        val TIME = "time"
        val MEALTYPE = "mealType"

        fun start(context: Context, time: String, type: Int) {
            val intent = Intent(context, ReplaceFoodActivity::class.java)
            intent.putExtra(TIME, time)
            intent.putExtra(MEALTYPE, type)
            context.startActivity(intent)
        }
    }
}
