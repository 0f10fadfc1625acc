/*
 * Lists blood pressure monitor products from the presenter and lets the user bind or unbind one
 * over Bluetooth. Each resume requests the list, and the success callback loads the adapter and
 * marks the bound row. Tapping a row's bind button first checks that Bluetooth exists and is on.
 * It then opens the connection screen when nothing is stored, or offers to unbind when something
 * is. The string stored under "pressurerInfo" in SharedPre is the shared state: non-empty means a
 * monitor is bound, and its content picks the row.
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer

import android.app.Activity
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
import com.velbelor.doctors.ui.navme.activity.devices.bloodsugar.BloodSugarMActivity
import com.velbelor.doctors.ui.navme.adapter.DeviceProductAdapter
import com.velbelor.doctors.ui.navme.mvp.UserDevicePresenter
import com.velbelor.doctors.ui.navme.mvp.UserDeviceView
import com.velbelor.doctors.utils.SharedPre

@CreatePresenter(presenter = [UserDevicePresenter::class])
class BloodPressurerMActivity : AppMvpActivity<UserDevicePresenter?>(), UserDeviceView,
    BaseAdapter.OnChildClickListener {

    private var deviceProductAdapter: DeviceProductAdapter? = null

    /**
     * 是不是体育运动
     */
    private var isSports: Boolean = false

    @PresenterVariable
    private var userDevicePresenter: UserDevicePresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_pressurer_mactivity
    }

    override fun initView() {
        deviceProductAdapter = DeviceProductAdapter(this)
        // Only taps on the tv_bind_check child reach onChildClick.
        deviceProductAdapter!!.setOnChildClickListener(R.id.tv_bind_check, this)
        findViewById<RecyclerView>(R.id.rcv_device_product).adapter = deviceProductAdapter
    }

    override fun initData() {

    }

    override fun getDeviceTypeSuccess(data: ResponseDeviceType) {

    }

    override fun getDeviceProductSuccess(data: ResponseDeviceProduct) {
        // Must be set before checkBindPressurerInfo runs, since that method indexes into this
        // list.
        deviceProductAdapter!!.data = data
        checkBindPressurerInfo()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the connection screen or the Bluetooth prompt
        // reloads the list and the bound marks.
        userDevicePresenter!!.getDeviceProduct(getInt(BloodSugarMActivity.INDEX))
    }

    fun haneBindDialog(position: Int) {
        // Confirm clears the stored binding and reports the unbind; cancel only closes the dialog.
        MessageDialog.Builder(activity)
            .setMessage("请确认是否解绑？\n（解绑后可重新绑定）")
            .setConfirm(getString(R.string.common_confirm))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Clearing the key first makes every later checkBindPressurerInfo leave all
                    // rows unbound. The unbind ("0") is reported for the bound row's id.
                    val boundIndex = deviceProductAdapter!!.data!!.indexOfFirst { it.isBind }
                        .let { if (it >= 0) it else position }
                    SharedPre.set("pressurerInfo", "")
                    for (i in 0..deviceProductAdapter!!.data!!.size - 1) {
                        deviceProductAdapter!!.data!![i].isBind = false
                    }
                    // If no row carries isBind, boundIndex falls back to the tapped position, so
                    // that row's id is sent.
                    userDevicePresenter?.eventBindDevice(
                        deviceProductAdapter!!.data!![boundIndex].id,
                        "0"
                    )
                    // Needed because checkBindPressurerInfo leaves the flags untouched while the
                    // key is empty, so the cleared flags are redrawn here.
                    deviceProductAdapter!!.notifyDataSetChanged()
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            }).show()
    }


    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        when (childView!!.id) {
            R.id.tv_bind_check -> {
                // A null default adapter means there is no Bluetooth hardware. A disabled adapter
                // triggers the system enable request, and only a non-cancelled result continues to
                // the bind check.
                val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                if (defaultAdapter == null) {
                    toast("当前设备不支持蓝牙！")
                } else if (!defaultAdapter.isEnabled) {
                    //请求打开  Bluetooth  权限
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    ) { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_CANCELED) {
                            toast("需要打开蓝牙！")
                        } else {
                            checkBleBooldPressurer(position)
                        }
                    }
                } else {
                    checkBleBooldPressurer(position)
                }
            }
        }
    }


    /**
     * Chooses between binding and unbinding from the stored key alone. An empty string opens the
     * tapped product's connection screen. Any stored value opens the unbind dialog, whichever row
     * was tapped.
     */
    fun checkBleBooldPressurer(position: Int) {
        if (SharedPre.getString("pressurerInfo", "").isEmpty()) {
            val productId = deviceProductAdapter!!.data!![position].id
            // Rows 0, 1 and 2 pass the codes 3, 4 and 5 to the connection screen; any other
            // position starts nothing. Only row 0 reports the bind ("1") to the presenter before
            // the screen opens.
            when (position) {
                0 -> {
                    userDevicePresenter?.eventBindDevice(
                        productId,
                        "1"
                    )
                    BloodPressurerConnectionActivity.start(
                        this,
                        3,
                        productId,
                        deviceProductAdapter!!.data!![position].productName
                    )
                }
                1 -> {
                    BloodPressurerConnectionActivity.start(
                        this,
                        4,
                        productId,
                        deviceProductAdapter!!.data!![position].productName

                    )
                }
                2 -> {
                    BloodPressurerConnectionActivity.start(
                        this,
                        5,
                        productId,
                        deviceProductAdapter!!.data!![position].productName
                    )
                }
            }
        } else {
            haneBindDialog(position)
        }
        // Redraws from the key at once; onResume reloads the list again when the started screen
        // returns.
        checkBindPressurerInfo()
    }

    /**
     * Flags at most one row by substring match, and the first marker tested wins. For example, a
     * value containing the first marker flags row 0 even if a later marker is also present. The
     * matched row index must exist in the list. With an empty value only a redraw happens.
     */
    private fun checkBindPressurerInfo() {
        val pressurerInfo: String = SharedPre.getString("pressurerInfo", "")
        if (!pressurerInfo.isEmpty()) {
            for (i in 0..deviceProductAdapter!!.data!!.size - 1) {
                deviceProductAdapter!!.data!![i].isBind = false
            }
            if (pressurerInfo.contains("blesmart_00000332")) {
                deviceProductAdapter!!.data!![0].isBind = true
            } else if (pressurerInfo.contains("blesmart_00000340")) {
                deviceProductAdapter!!.data!![1].isBind = true
            } else if (pressurerInfo.contains("blesmart_0000033b")) {
                deviceProductAdapter!!.data!![2].isBind = true
            }
        }
        deviceProductAdapter!!.notifyDataSetChanged()
    }


    companion object {
        const val REQUEST_ENABLE_BT = 2
        val INDEX: String = "index"

        /**
         * Opens this screen with index as an int extra under INDEX.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, BloodPressurerMActivity::class.java)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }
}
