/*
 * Shows the detail screen for one food. start() passes the food id as an Intent extra, initView()
 * attaches the list adapter, and initData() sends that id to the presenter. When the presenter
 * calls back through foodsRecommendGetSuccess(), the title, a rounded image, four text values and
 * the adapter's list are all filled from that one response. The adapter is dereferenced with !! in
 * that callback, so initView() has to run before the response arrives.
 */
package com.velbelor.doctors.ui.navhome.food

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendGet
import com.velbelor.doctors.ui.navhome.food.adapter.MeatFoodDetailAdapter
import com.velbelor.doctors.ui.navhome.food.mvp.MeatFoodDetailPresenter
import com.velbelor.doctors.ui.navhome.food.mvp.MeatFoodDetailView
import com.hjq.bar.TitleBar

@CreatePresenter(presenter = [MeatFoodDetailPresenter::class])
class MeatFoodDetailActivity: AppMvpActivity<MeatFoodDetailPresenter>(), MeatFoodDetailView{

    /**
     * This class never assigns this field, yet initData() dereferences it with !!, so it must be
     * set before initData() runs.
     */
    @PresenterVariable
    private var meatFoodDetailPresenter: MeatFoodDetailPresenter? = null

    private var mAdapter: MeatFoodDetailAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_meat_food
    }

    override fun initView() {
        mAdapter = MeatFoodDetailAdapter(this)
        findViewById<RecyclerView>(R.id.rcv_food_trace_element).adapter = mAdapter
    }

    override fun initData() {
        // If the extra is missing, the default 0 is still sent to the presenter as the id.
        meatFoodDetailPresenter!!.foodsRecommendGet(intent.getIntExtra(FOODID, 0))
    }

    override fun foodsRecommendGetSuccess(data: ResponseFoodRecommendGet) {
        findViewById<TitleBar>(R.id.tb_meat_food_detail_name).setTitle(data.name)
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap. The
        // radius is 10 dp converted to pixels, for example 30 px at a display density of 3.
        GlideApp.with(getContext())
            .load(data.imageUrl)
            .transform(MultiTransformation(
                CenterCrop(),
                RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10F, resources.displayMetrics).toInt())))
            .into(findViewById<AppCompatImageView>(R.id.img_meat_food_detail_imageUrl))
        findViewById<AppCompatTextView>(R.id.tv_food_reliang).text = data.rineng
        findViewById<AppCompatTextView>(R.id.tv_food_danbz).text = data.danbz
        findViewById<AppCompatTextView>(R.id.tv_food_zhif).text = data.zhif
        findViewById<AppCompatTextView>(R.id.tv_food_tangl).text = data.tangl
        // The list goes to the RecyclerView adapter that initView() attached, after the header
        // fields above are filled.
        mAdapter!!.setData(data.list)
    }

    companion object{

        /**
         * start() writes this key and initData() reads it, so the id only arrives when both use
         * it.
         */
        val FOODID = "foodid"

        fun start(context: Context, foodId: Int) {
            val intent = Intent(context, MeatFoodDetailActivity::class.java)
            intent.putExtra(FOODID, foodId)
            context.startActivity(intent)
        }
    }
}
