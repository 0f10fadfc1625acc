/*
 * Lists device types from the presenter and sends a tap to the matching measurement screen.
 * initData asks the presenter for the types, and getDeviceTypeSuccess passes the whole response to
 * the adapter. onItemClick reads the tapped item's id: id 1 starts the blood-sugar screen, id 2
 * starts the blood-pressure screen, and in both cases this screen then closes. Any other id does
 * nothing.
 */
package com.velbelor.doctors.ui.navme.activity.devices

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProduct
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceType
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.BloodPressurerMActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodsugar.BloodSugarMActivity
import com.velbelor.doctors.ui.navme.adapter.UserDeviceAdapter
import com.velbelor.doctors.ui.navme.mvp.UserDevicePresenter
import com.velbelor.doctors.ui.navme.mvp.UserDeviceView
import kotlinx.android.synthetic.main.activity_user_device.*

/**
 * 我的设备
 */
@CreatePresenter(presenter = [UserDevicePresenter::class])
class UserDeviceActivity : AppMvpActivity<UserDevicePresenter>(), BaseAdapter.OnItemClickListener, UserDeviceView {
    private var userDeviceAdapter: UserDeviceAdapter? = null

    @PresenterVariable
    private var userDevicePresenter: UserDevicePresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_device
    }

    override fun initView() {
        userDeviceAdapter = UserDeviceAdapter(this)
        userDeviceAdapter!!.setOnItemClickListener(this)
        rcv_devices.adapter = userDeviceAdapter
    }

    override fun initData() {
        userDevicePresenter!!.getDeviceType()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The string id is parsed with toInt and passed on as the start argument. The return after
        // finish stops the id-2 check from running once id 1 has matched.
        if (userDeviceAdapter!!.getItem(position).id.toInt() == 1) {
            BloodSugarMActivity.start(this, userDeviceAdapter!!.getItem(position).id.toInt())
            finish()
            return
        }
        if (userDeviceAdapter!!.getItem(position).id.toInt() == 2) {
            BloodPressurerMActivity.start(this, userDeviceAdapter!!.getItem(position).id.toInt())
            finish()
        }
    }

    override fun getDeviceTypeSuccess(data: ResponseDeviceType) {
        // Passes the response to the adapter unchanged as its data.
        userDeviceAdapter!!.setData(data)
    }

    // Required by UserDeviceView. This screen does nothing with product data.
    override fun getDeviceProductSuccess(data: ResponseDeviceProduct) {
    }

}
