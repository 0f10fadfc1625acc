/*
 * Lists the device products of one blood sugar device category and lets the user bind or unbind
 * one over Bluetooth. Each resume reloads the list from the presenter using the index extra. The
 * success callback stores the list in the adapter, then marks bound rows from the cached
 * "sugarInfo" preference. A tap on a row's bind button first makes sure Bluetooth is on. It then
 * either requests location permission and opens the connection screen, or, when a value is cached,
 * asks to unbind. The flag updates dereference the adapter's data with !!, so they rely on the
 * list having loaded.
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodsugar

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProduct
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceType
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navme.adapter.DeviceProductAdapter
import com.velbelor.doctors.ui.navme.mvp.UserDevicePresenter
import com.velbelor.doctors.ui.navme.mvp.UserDeviceView
import com.velbelor.doctors.utils.SharedPre
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * 用途：通用血糖设备
 */
@CreatePresenter(presenter = [UserDevicePresenter::class])
class BloodSugarMActivity : AppMvpActivity<UserDevicePresenter>(), UserDeviceView,
    BaseAdapter.OnChildClickListener {
    companion object {
        val INDEX = "index"
        /**
         * Starts this screen with the category index that onResume later passes to
         * getDeviceProduct.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, BloodSugarMActivity::class.java)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }

    private var deviceProductAdapter: DeviceProductAdapter? = null

    @PresenterVariable
    private val userDevicePresenter: UserDevicePresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_gmmactivity
    }

    override fun initView() {
        deviceProductAdapter = DeviceProductAdapter(this)
        deviceProductAdapter!!.setOnChildClickListener(R.id.tv_bind_check, this)
        findViewById<RecyclerView>(R.id.rcv_device_product).adapter = deviceProductAdapter
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the Bluetooth prompt or another screen refetches
        // the list and reapplies the bind flags.
        userDevicePresenter!!.getDeviceProduct(getInt(INDEX))
    }

    override fun getDeviceProductSuccess(data: ResponseDeviceProduct) {
        deviceProductAdapter!!.data = data
        checkBindSugarInfoInfo()
    }

    override fun getDeviceTypeSuccess(data: ResponseDeviceType) {

    }

    /**
     * Only taps on the bind button act, and the Bluetooth check runs before both the bind path and
     * the unbind path.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        if (childView!!.id == R.id.tv_bind_check) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null) {
                toast("当前设备不支持蓝牙！")
            } else {
                if (!bluetoothAdapter.isEnabled) {
                    // A declined prompt gives RESULT_CANCELED and stops here; any other result
                    // continues to the same check as the already-enabled case.
                    startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) { resultCode, _ ->
                        if (resultCode == RESULT_CANCELED) {
                            toast("需要打开蓝牙！")
                        } else {
                            checkBleBooldGMM(position)
                        }
                    }
                } else {
                    checkBleBooldGMM(position)
                }
            }
        }
    }

    fun checkBleBooldGMM(position: Int) {
        // An empty cached "sugarInfo" means nothing is bound, so the tap starts binding; otherwise
        // it offers to unbind, whichever row was tapped.
        if ("".equals(SharedPre.getString("sugarInfo", ""))) {
            // Only the first row can start a bind, so taps on other rows do nothing while nothing
            // is bound.
            if (position == 0) {
                XXPermissions.with(context)
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .request { permissions, allGranted ->
                        if (allGranted) {
                            // The bind request is sent and the connection screen opened only when
                            // both location permissions are granted; that screen receives the item
                            // id converted to Int, and this one finishes.
                            if (null != userDevicePresenter) {
                                // 提交服务器绑定
                                userDevicePresenter!!.eventBindDevice(
                                    deviceProductAdapter!!.getItem(position).id,
                                    "1"
                                )
                            }
                            // 去连接
                            BloodSugarConnectionActivity.start(
                                activity,
                                deviceProductAdapter!!.getItem(position).id.toInt()
                            )
                            finish()
                        }
                    }
            }
        } else {
            haneBindDialog(position)
        }
        // This runs without waiting for the unbind dialog's answer, so the refresh after an unbind
        // comes from onConfirm instead.
        checkBindSugarInfoInfo();
    }

    // 动态根据缓存的信息，设置哪一个已绑定
    private fun checkBindSugarInfoInfo() {
        // With a cached value, every row is cleared and only the first is marked bound; with none,
        // the flags from the server stay as they are. For three rows and a cached value, rows 0 to
        // 2 become false, then row 0 becomes true.
        if (!"".equals(SharedPre.getString("sugarInfo", ""))) {
            // The range 0 until size - 1 + 1 covers every index, the same as 0 until size.
            for (i in 0 until deviceProductAdapter!!.data!!.size - 1 + 1) {
                deviceProductAdapter!!.data!![i].isBind = false
            }
            deviceProductAdapter!!.data!!.firstOrNull()?.isBind = true
        }
        deviceProductAdapter!!.notifyDataSetChanged()
    }

    fun haneBindDialog(position: Int) {
        MessageDialog.Builder(activity)
            .setMessage("请确认是否解绑？\n（解绑后可重新绑定）")
            .setConfirm(getString(R.string.common_confirm))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Clearing the cache first makes the next tap take the bind path again.
                    SharedPre.set("sugarInfo", "")
                    for (i in 0 until deviceProductAdapter!!.data!!.size - 1 + 1) {
                        deviceProductAdapter!!.data!![i].isBind = false
                    }

                    // Sends "0" here, against "1" on the bind path.
                    if (null != userDevicePresenter) {
                        // 提交服务器解绑. Only the first item can be bound, so its id is the one
                        // unbound, whichever row was tapped.
                        userDevicePresenter.eventBindDevice(
                            deviceProductAdapter!!.data!!.get(0).id,
                            "0"
                        )
                    }
                    deviceProductAdapter!!.notifyDataSetChanged()
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }

            }).show()
    }
}
