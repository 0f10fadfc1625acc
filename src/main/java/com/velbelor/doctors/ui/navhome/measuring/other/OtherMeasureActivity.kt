/*
 * Shows the list of other measurement kinds fetched by the presenter and sends a tapped item to
 * its entry screen. onResume asks MainOtherMeasurePresenter for the list, and the presenter hands
 * the result back through homeOtherMeasureListSuccess, which fills OtherMeasureAdapter. A tap on
 * measuredType 3 opens the blood-lipid import screen, every other type opens
 * CommonMeasuresActivity with the tapped item, and the list closes in both cases.
 */
package com.velbelor.doctors.ui.navhome.measuring.other

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureList
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.ImportBlooodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.activity.CommonMeasuresActivity
import com.velbelor.doctors.ui.navhome.measuring.other.adapter.OtherMeasureAdapter
import com.velbelor.doctors.ui.navhome.measuring.other.mvp.MainOtherMeasurePresenter
import com.velbelor.doctors.ui.navhome.measuring.other.mvp.MainOtherMeasureView

/**
 *    desc   : 其他测量
 */

@CreatePresenter(presenter = [MainOtherMeasurePresenter::class])
class OtherMeasureActivity : AppMvpActivity<MainOtherMeasurePresenter>(),
    BaseAdapter.OnItemClickListener, MainOtherMeasureView {
    private lateinit var mAdapter: OtherMeasureAdapter

    @PresenterVariable
    private var mainOtherMeasurePresenter: MainOtherMeasurePresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_other_measure
    }

    override fun initView() {
        mAdapter = OtherMeasureAdapter(this)
        mAdapter!!.setOnItemClickListener(this)
        findViewById<WrapRecyclerView>(R.id.rv_other_measure).setAdapter(mAdapter)
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initData refreshes the list each time the user comes back to
        // this screen.
        mainOtherMeasurePresenter!!.homeOtherMeasureList()
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        if (mAdapter!!.getItem(position).measuredType == 3) {
            //血脂
            startActivity(ImportBlooodLipidsActivity::class.java)
        } else {
            CommonMeasuresActivity.start(this, mAdapter!!.getItem(position))
        }
        // Runs after either branch, so this list is not left on the back stack beneath the entry
        // screen.
        finish()
    }

    override fun homeOtherMeasureListSuccess(data: ResponseHomeOtherMeasureList) {
        //获取其他测量
        mAdapter!!.setData(data)
    }
}
