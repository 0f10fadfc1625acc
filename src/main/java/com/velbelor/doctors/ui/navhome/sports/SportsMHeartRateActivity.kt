/*
 * Lets the user pick a heart-rate value on a non-cyclic wheel and returns the chosen value to the
 * caller. The upload button puts the wheel's current index under the "mHeartRate" extra, sets
 * result code 2 and finishes. Because the labels are the numbers 0 to 199 in order, the index
 * returned equals the number shown.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.ui.navhome.sports.mvp.SportRecommendPresenter
import com.contrarywind.view.SWheelView
import java.util.ArrayList

class SportsMHeartRateActivity : AppMvpActivity<SportRecommendPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_sports_mheart_rate

    override fun initView() {

        findViewById<SWheelView>(R.id.wheelview_1).setCyclic(false)


        findViewById<SWheelView>(R.id.wheelview_1).currentItem = 125

        findViewById<SWheelView>(R.id.wheelview_1).setAdapter(ArrayWheelAdapter(analogData()))

        findViewById<AppCompatButton>(R.id.tv_upload_data).setOnClickListener {
            val intent = Intent()
            intent.putExtra("mHeartRate",findViewById<SWheelView>(R.id.wheelview_1).currentItem)
            setResult(2,intent)
            finish()
        }
    }

    /**
     * Builds 200 labels, "0" through "199", so index n shows the text n.
     */
    private fun analogData(): List<String> {
        val datas = ArrayList<String>()
        var i = 0
        val j = 199
        if (i <= j) {
            do {
                datas.add("" + i)
                i++
            } while (i <= j)
        }
        return datas
    }

    override fun initData() {

    }

}
