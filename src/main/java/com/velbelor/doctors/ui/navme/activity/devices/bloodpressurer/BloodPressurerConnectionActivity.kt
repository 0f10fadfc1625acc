/*
 * Pairs a blood-pressure monitor over Bluetooth LE. It scans for devices that offer the
 * blood-pressure service and connects to the first one whose local name contains the fragment
 * chosen by the device index (3, 4 or 5). It then reports the binding to the server and reads and
 * logs measurements. Scanning runs while the screen is resumed, and a Handler polls the scanner's
 * results every 500 ms. A result is acted on only while isConnection is true, which is set when
 * the instructions dialog closes and the 15-second countdown starts. Every Bluetooth callback
 * becomes a message for onReceiveMessage, and GATT steps are queued in a BleCommunicationExecutor
 * that runs them one at a time.
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.ParcelUuid
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.aop.Permissions
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.ui.navme.activity.QuestionBackActivity
import com.velbelor.doctors.ui.navme.mvp.UserDevicePresenter
import com.velbelor.doctors.utils.SharedPre

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheral
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheralSettings
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BleScanner
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.DiscoverPeripheral
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.ErrorCode
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.GattUUID
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.StateInfo
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.common.BleCommunicationExecutor
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.common.BleEvent

import kotlinx.android.synthetic.main.activity_connection_devices.*

/**
 * 血压计 配对
 */
@CreatePresenter(presenter = [UserDevicePresenter::class])
class BloodPressurerConnectionActivity : AppMvpActivity<UserDevicePresenter>() {

    // Used only to report a successful bind through eventBindDevice. It is accessed with ?., so if
    // it is null the report is skipped.
    @PresenterVariable
    private var userDevicePresenter: UserDevicePresenter? = null

    // Milliseconds to wait for the next indication on a bonded link. When this time passes,
    // IndicationWaitTimeout disconnects the peripheral.
    private val INDICATION_WAIT_TIME = 10000
    // Read from the ID extra in initData and sent to the server with eventBindDevice once the
    // connection succeeds.
    private var bindId = ""

    // Shows the instructions dialog at once, because closing that dialog is what starts the
    // countdown and allows scan matches. It also builds the scan filter from the blood-pressure
    // service UUID and creates the scanner and the poll handler. startScanPolling dereferences
    // both with !!, so they must exist before onResume calls it.
    override fun initView() {

        tv_bind_status_str.text = "正在绑定中..."
        showConnectionDialog()
        mScanFilteringServiceUuids =
            arrayListOf(GattUUID.Service.BloodPressureService.uuid).toTypedArray()
        // The UUIDs are wrapped in ParcelUuid and unwrapped again, so mUUIDs ends up holding the
        // same single service UUID. mUUIDs would stay null only if the filter array were empty.
        val parcelUuidList = ArrayList<ParcelUuid>()
        for (uuid in mScanFilteringServiceUuids!!) {
            parcelUuidList.add(ParcelUuid(uuid))
        }
        val uuidList = parcelUuidList.map { it.uuid }
        if (!uuidList.isEmpty()) mUUIDs = uuidList.toTypedArray()
        mHandler = Handler()
        mBleScanner = BleScanner(context)
        // The help link leaves pairing, opens the question feedback screen and closes this one.
        tv_q_back.setOnClickListener {
            startActivity(QuestionBackActivity::class.java)
            finish()
        }
        // Reopens the instructions dialog. Dismissing it again restarts the countdown unless the
        // countdown is already running.
        tv_device_desc.setOnClickListener {
            dialog1?.show()
        }

    }

    // Asks the system to turn Bluetooth on, using request code 2.
    private fun showBLEDialog() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, 2)
    }


    // Returns false as soon as any check returns a negative result, which is what a denied
    // permission gives. Returns true when every permission is granted or when the array is empty.
    fun checkPermission(permission: Array<String>): Boolean {

        for (per in permission) {
            if (ContextCompat.checkSelfPermission(applicationContext, per) < 0) {
                return false
            }
        }
        return true
    }

    //申请权限
    fun requestPermissions(permission: Array<String>) {
        for (per in permission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
            } else {
                ActivityCompat.requestPermissions(this, permission, 100)
                return
            }
        }

    }

    // Reads the launch extras. INDEX chooses the picture, the title and the name fragment used for
    // matching, and stays 0 when the extra is missing. ID is kept for the bind report. initData
    // also creates mMessageHandler, which every connection callback posts to, so it must run
    // before any connection starts.
    override fun initData() {
        if (getSerializable<Int>(INDEX) != null) {
            index = getSerializable(INDEX)
        }
        bindId = getString(ID)
        // Any index other than 3, 4 or 5 leaves the name and picture unset, and no scan result
        // will ever match it.
        when (index) {
            3 -> {
                tv_device_name.text = getString(PRODUCTNAME)
                GlideApp.with(this).load(R.drawable.device_j750l_ic).into(img_devices)
            }
            4 -> {
                tv_device_name.text = getString(PRODUCTNAME)
                GlideApp.with(this).load(R.drawable.device_j761_ic).into(img_devices)
            }
            5 -> {
                tv_device_name.text = getString(PRODUCTNAME)
                GlideApp.with(this).load(R.drawable.device_u32k_ic).into(img_devices)
            }
        }

        mScanFilteringServiceUuids =
            arrayListOf(GattUUID.Service.BloodPressureService.uuid).toTypedArray()
        val parcelUuidList = ArrayList<ParcelUuid>()
        for (uuid in mScanFilteringServiceUuids!!) {
            parcelUuidList.add(ParcelUuid(uuid))
        }

        // Messages that arrive after the activity is destroyed are ignored, so a late Bluetooth
        // callback or timeout does not touch the finished screen.
        mMessageHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (!isDestroyed) onReceiveMessage(msg)
            }
        }
    }

    // The instructions dialog, built once in initView. It is reshown from the description link and
    // from the failure dialog's caption button, and the match code dismisses it.
    private var dialog1: BaseDialog? = null
    private var dialog2: BaseDialog? = null
    private var discoverPeripheral: DiscoverPeripheral? = null
    // Builds and shows the instructions dialog. Its dismiss listener is where searching begins: if
    // the countdown is not running, it sets isConnection so the poll loop acts on scan results,
    // and it starts the 15-second countdown. The show listener picks the pictures by index. Index
    // 3 shows one picture, indexes 4 and 5 show the two-picture row, and any other index gets a
    // generic picture.
    fun showConnectionDialog() {
        dialog1 = BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.connection_devices_desc_dialog)
            .setOnClickListener(R.id.btn_diss_dialog, BaseDialog.OnClickListener<AppCompatButton> { dialog, _ ->
                dialog.dismiss()
            })
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnDismissListener(BaseDialog.OnDismissListener {
                // The running flag stops a second dismiss from restarting the countdown midway.
                // For example, closing the dialog again with 8 s left leaves those 8 s unchanged.
                if (!isCountDownTimerRunning) {
                    isConnection = true
                    countDownTimer.start()
                }
            })
            .addOnShowListener(BaseDialog.OnShowListener { fragment ->
                when (index) {
                    3 -> {
                        val imageView1 =
                            fragment.findViewById<AppCompatImageView>(R.id.img_device_directions)
                        imageView1.visibility = View.VISIBLE
                        GlideApp.with(this).load(R.drawable.device_directions_j750l_ic)
                            .into(imageView1)
                    }
                    4 -> {
                        fragment.findViewById<LinearLayout>(R.id.ll_device_gif_list).visibility =
                            View.VISIBLE
                        val imageView01 =
                            fragment.findViewById<AppCompatImageView>(R.id.device_directions_gif_01_img)
                        val imageView02 =
                            fragment.findViewById<AppCompatImageView>(R.id.device_directions_gif_02_img)
                        GlideApp.with(this).load(R.drawable.device_directions_j761_01_ic)
                            .into(imageView01)
                        GlideApp.with(this).load(R.drawable.device_directions_j761_02_ic)
                            .into(imageView02)
                    }
                    5 -> {
                        fragment.findViewById<LinearLayout>(R.id.ll_device_gif_list).visibility =
                            View.VISIBLE
                        val imageView01 =
                            fragment.findViewById<AppCompatImageView>(R.id.device_directions_gif_01_img)
                        val imageView02 =
                            fragment.findViewById<AppCompatImageView>(R.id.device_directions_gif_02_img)
                        GlideApp.with(this).load(R.drawable.device_directions_u32k_01_ic)
                            .into(imageView01)
                        GlideApp.with(this).load(R.drawable.device_directions_u32k_02_ic)
                            .into(imageView02)
                    }
                    else -> {
                        val imageView1 =
                            fragment.findViewById<AppCompatImageView>(R.id.img_device_directions)
                        imageView1.visibility = View.VISIBLE
                        GlideApp.with(this).load(R.drawable.device_directions_other_ic)
                            .into(imageView1)
                    }

                }
            })
            .create()
        dialog1!!.show()

    }


    // Shows the success dialog. When it appears, it stops scan matching and cancels the countdown
    // so that onFinish cannot raise the failure dialog later. Its button, wired when the dialog
    // shows, opens the automatic measurement screen and finishes this one.
    fun showConnectionOkDialog(pos: Int) {
        dialog2 = BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.connection_devices_ok_dialog)
            .setOnClickListener(R.id.btn_diss_dialog, BaseDialog.OnClickListener<AppCompatButton> { dialog, _ ->
                dialog.dismiss()
            })
            .addOnShowListener(BaseDialog.OnShowListener { fragment ->
                isConnection = false
                countDownTimer.cancel()
                fragment.findViewById<AppCompatButton>(R.id.btn_diss_dialog).setOnClickListener {
                    startActivity(AutoBloodPressureActivity::class.java)
                    finish()
                }
            })
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .create()
        dialog2!!.show()

    }

    // Shown by the countdown's onFinish. The retry button starts the countdown again and
    // re-enables matching before closing. The caption button reopens the instructions dialog
    // instead, and dismissing that dialog is what starts the countdown.
    fun showConnectionFailDialog() {
        BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.connection_devices_fail_dialog)
            .setOnClickListener(R.id.btn_diss_dialog, BaseDialog.OnClickListener<AppCompatButton> { dialog, _ ->
                if (!isCountDownTimerRunning) {
                    isConnection = true
                    countDownTimer.start()
                }
                dialog.dismiss()

            }).setOnClickListener(R.id.btn_show_caption, BaseDialog.OnClickListener<AppCompatButton> { dialog, _ ->
                dialog1?.show()
                dialog.dismiss()
            })
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .show()
    }

    // Device index from the INDEX extra. Indexes 3, 4 and 5 each map to one lower-case name
    // fragment in the match methods and in the bind-success method.
    private var index: Int = 0


    // Runs for 15 s with a tick every second. Each tick marks the timer as running. When the time
    // runs out, matching stops and the failure dialog appears. The success dialog and onDestroy
    // both cancel it, and CountDownTimer.cancel does not call onFinish.
    private val countDownTimer = object : CountDownTimer(15 * 1000.toLong(), 1 * 1000.toLong()) {
        override fun onFinish() {
            isCountDownTimerRunning = false
            isConnection = false
            showConnectionFailDialog()
        }

        override fun onTick(millisUntilFinished: Long) {
            Log.e("tag", "timer" + millisUntilFinished / 1000)
            isCountDownTimerRunning = true
        }
    }
    // Set by onTick and cleared only by onFinish. It guards the restarts in the dismiss listener
    // and the retry listener.
    private var isCountDownTimerRunning = false
    // The gate the scan poll loop reads: results are matched only while this is true. It is set
    // when the countdown starts and cleared when the countdown ends or the success dialog shows.
    private var isConnection = false


    /**
     * =================================================================================
     * BLE Central Specific
     * =================================================================================
     */

    private val EXTRA_SCAN_SERVICE_UUIDS = "extra_scan_service_uuids"
    // Scan
    private var mScanFilteringServiceUuids: Array<UUID>? = null
    // Runs the scan-result poll. Created in initView and set to null in onDestroy.
    private var mHandler: Handler? = null
    // Poll period in milliseconds for mScanResultRefreshRunnable, so results are checked about
    // twice a second.
    private val mRefreshInterval: Int = 500

    // Bluetooth
    private var mBleScanner: BleScanner? = null

    // Connected peripheral
    private var mTargetPeripheral: BlePeripheral? = null

    // Changed only by BluetoothOn and BluetoothOff messages. Logging of DetailedStateChanged
    // depends on it.
    private var mIsBluetoothOn: Boolean = false
    // Service filter passed to startScan, set in initView.
    private var mUUIDs: Array<UUID>? = null
    // Lower-case local name of the device a connection was requested for.
    // noBondStateonConnectSuccess checks it for the index's fragment before reporting the bind.
    private var resultDeviceName = ""

    /**
     * Scan
     */
    private val mScanListener: BleScanner.ScanListener = object : BleScanner.ScanListener {
        override fun onScanStarted() {
            AppLog.dMethodIn()
        }

        override fun onScanStartFailure(reason: BleScanner.Reason) {
            AppLog.dMethodIn(reason.name)
            AppLog.e("Start scan failed. reason:$reason")
        }

        override fun onScanStopped(reason: BleScanner.Reason) {
            AppLog.dMethodIn(reason.name)
            AppLog.i("Scan stopped. reason:$reason")
        }

        override fun onScan(discoverPeripheral: DiscoverPeripheral) {
        }
    }

    // Every 500 ms it walks all current scan results and, while isConnection is true, offers each
    // one to bondStateSuccess. It then schedules itself again, so it keeps running until
    // stopScanPolling or onDestroy removes it. Each entry is cast to DiscoverPeripheral.
    private val mScanResultRefreshRunnable = object : Runnable {
        override fun run() {
            val size = mBleScanner!!.scanResults.size
            for (i in 0 until size) {
                val device =
                    (mBleScanner!!.scanResults.get(i) as DiscoverPeripheral).localName.toLowerCase()
                Log.d("localName","localName"+device)
                if (isConnection) bondStateSuccess(mBleScanner!!.scanResults.get(i) as DiscoverPeripheral)
            }
            mHandler!!.postDelayed(this, mRefreshInterval.toLong())
        }
    }

    // Set when a connection is requested, so later entries in the same pass, and later passes, do
    // not start a second connection. Only ConnectionFailed clears it, which lets a later pass
    // retry the device.
    private var isbind: Boolean = false

    companion object {
        val INDEX = "index"
        val ID = "id"
        val PRODUCTNAME = "productName"

        /**
         * The location permission names are attached to start through the app's Permissions
         * annotation.
         */
        @Permissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        /**
         * Starts pairing for one product. index chooses the picture and the name fragment, id is
         * reported to the server on bind, and productName is shown as the title.
         */
        fun start(context: Context, index: Int, id: String, productName: String) {
            val intent = Intent(context, BloodPressurerConnectionActivity::class.java)
            intent.putExtra(INDEX, index)
            intent.putExtra(ID, id)
            intent.putExtra(PRODUCTNAME, productName)
            context.startActivity(intent)

        }
    }

    // A match step that also closes the instructions dialog on the UI thread and stops scan
    // polling once a connection is requested. For index 4 it stores the name under pressurerInfo
    // before connecting. Unlike bondStateSuccess, it does not set isbind.
    private fun noBondStateonConnect(discoverPeripheral: DiscoverPeripheral) {
        if (index == 5) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_0000033b") && !isbind
            ) {

                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                }
                resultDeviceName = discoverPeripheral.localName.toLowerCase()
                onConnectRequest(discoverPeripheral)
                stopScanPolling()
            }
        } else if (index == 3) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_00000332") && !isbind
            ) {
                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                }
                resultDeviceName = discoverPeripheral.localName.toLowerCase()

                onConnectRequest(discoverPeripheral)

                stopScanPolling()
            }
        } else if (index == 4) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_00000340") && !isbind
            ) {
                SharedPre.set("pressurerInfo", discoverPeripheral.localName.toLowerCase())
                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                }
                resultDeviceName = discoverPeripheral.localName.toLowerCase()
                onConnectRequest(discoverPeripheral)
                stopScanPolling()
            }
        }
    }

    // Runs on ConnectionCompleted. If the connected name still contains the fragment for the
    // current index, it reports the bind with status "1", saves the name under pressurerInfo,
    // switches the status views to success and shows the success dialog. The three branches differ
    // only in the fragment. Adding a product index means adding a branch here, in both match
    // methods and in both picture choices.
    private fun noBondStateonConnectSuccess() {
        if (index == 5) {
            if (resultDeviceName.contains("blesmart_0000033b")) {
                userDevicePresenter?.eventBindDevice(bindId, "1")
                SharedPre.set("pressurerInfo", resultDeviceName)
                tv_bind_status_str.text = "绑定成功"
                devices_progress_wheel.visibility = View.GONE
                tv_device_status_color.setBackgroundResource(R.drawable.device_point_success_ic)
                isbind = true
                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                    showConnectionOkDialog(5)
                }
            }
        } else if (index == 3) {
            if (resultDeviceName.contains("blesmart_00000332")) {
                userDevicePresenter?.eventBindDevice(bindId, "1")
                SharedPre.set("pressurerInfo", resultDeviceName)
                tv_bind_status_str.text = "绑定成功"
                devices_progress_wheel.visibility = View.GONE
                tv_device_status_color.setBackgroundResource(R.drawable.device_point_success_ic)
                isbind = true
                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                    showConnectionOkDialog(3)
                }
            }
        } else if (index == 4) {
            if (resultDeviceName.contains("blesmart_00000340")) {
                userDevicePresenter?.eventBindDevice(bindId, "1")
                SharedPre.set("pressurerInfo", resultDeviceName)
                tv_bind_status_str.text = "绑定成功"
                devices_progress_wheel.visibility = View.GONE
                tv_device_status_color.setBackgroundResource(R.drawable.device_point_success_ic)
                isbind = true
                runOnUiThread {
                    if (dialog1!!.isShowing) dialog1!!.dismiss()
                    showConnectionOkDialog(4)
                }
            }
        }
    }


    // The match step used by the poll loop. The first result whose lower-case local name contains
    // the index's fragment wins. isbind is set before connecting, so the rest of the pass is
    // skipped. Example: with index 3, a name containing BLESMART_00000332 matches because it is
    // lower-cased before the check. Scanning is not stopped here.
    private fun bondStateSuccess(discoverPeripheral: DiscoverPeripheral) {
        if (index == 5) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_0000033b") && !isbind
            ) {
                resultDeviceName = discoverPeripheral.localName.toLowerCase()
                isbind = true
                onConnectRequest(discoverPeripheral)
            }
        } else if (index == 3) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_00000332") && !isbind
            ) {
                resultDeviceName = discoverPeripheral.localName.toLowerCase()
                isbind = true
                onConnectRequest(discoverPeripheral)
            }
        } else if (index == 4) {
            if (discoverPeripheral.localName.toLowerCase()
                    .contains("blesmart_00000340") && !isbind
            ) {
                resultDeviceName = discoverPeripheral.localName.toLowerCase()
                isbind = true
                onConnectRequest(discoverPeripheral)
            }
        }
    }


    // Scanning follows visibility: resuming starts the scan and the poll, and pausing stops both.
    // A connection already made is left as it is.
    override fun onResume() {
        AppLog.dMethodIn()
        super.onResume()

        startScanPolling()
    }

    override fun onPause() {
        AppLog.dMethodIn()
        super.onPause()

        stopScanPolling()
    }

    // Releases the scanner, removes the poll, cancels the countdown, disconnects any peripheral
    // with an empty result callback and drops pending messages such as an indication timeout, so
    // nothing later runs against the finished screen.
    override fun onDestroy() {
        super.onDestroy()

        mBleScanner!!.destroy()
        mBleScanner = null

        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        countDownTimer.cancel()
        mTargetPeripheral?.disconnect { _, _ -> }
        mMessageHandler?.removeCallbacksAndMessages(null)
    }

    // The first poll runs 500 ms after the scan starts, and each later poll runs 500 ms after the
    // previous one.
    private fun startScanPolling() {
        AppLog.dMethodIn()

        mBleScanner!!.startScan(mUUIDs, 0, mScanListener)
        mHandler!!.postDelayed(mScanResultRefreshRunnable, mRefreshInterval.toLong())
    }

    // Both steps are needed. Removing only the runnable leaves the scanner running, and stopping
    // only the scan leaves the poll rescheduling itself.
    private fun stopScanPolling() {
        AppLog.dMethodIn()

        mHandler!!.removeCallbacks(mScanResultRefreshRunnable)
        mBleScanner!!.stopScan()
    }

    // Precondition: discoverPeripheral must not be null, because it is unwrapped with !!.
    fun onConnectRequest(discoverPeripheral: DiscoverPeripheral?) {
        onConnect(discoverPeripheral!!)
    }

    // Creates the peripheral wrapper, sets pairing and retry options, and connects with three
    // receivers: one for data changes, one for the connect result and one for state changes. Each
    // receiver only posts a message to mMessageHandler, so all reactions happen in
    // onReceiveMessage, in arrival order. After connecting, it builds a fresh
    // BleCommunicationExecutor whose completions go to onBleCommunicationComplete, and it resets
    // the CTS flag for this connection.
    protected fun onConnect(discoverPeripheral: DiscoverPeripheral) {
        val targetPeripheral = BlePeripheral(

            this@BloodPressurerConnectionActivity,
            discoverPeripheral
        )
        // Setting keys are passed by their enum names. Bonding uses createBond, automatic pairing
        // is off, a failed connect is retried up to 5 times and service discovery starts without
        // delay.
        val params = Bundle()
        params.putBoolean(BlePeripheralSettings.Key.AssistPairingDialog.name, false)
        params.putBoolean(BlePeripheralSettings.Key.UseCreateBond.name, true)
        params.putBoolean(BlePeripheralSettings.Key.EnableAutoPairing.name, false)
        params.putString(BlePeripheralSettings.Key.AutoPairingPinCode.name, "000000")
        params.putBoolean(BlePeripheralSettings.Key.EnableConnectRetry.name, true)
        params.putInt(BlePeripheralSettings.Key.ConnectRetryCount.name, 5)
        params.putLong(BlePeripheralSettings.Key.DiscoverServiceDelayTime.name, 0)
        params.putBoolean(BlePeripheralSettings.Key.StableConnection.name, false)
        params.putLong(BlePeripheralSettings.Key.StableConnectionWaitTime.name, 1500)
        params.putBoolean(BlePeripheralSettings.Key.UseRemoveBond.name, false)
        params.putBoolean(BlePeripheralSettings.Key.UseRefreshGatt.name, false)
        targetPeripheral.settings.setParameter(params)

        targetPeripheral.connect(object : BlePeripheral.ActionReceiver {
            override fun didDisconnection(address: String) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.DidDisconnection.ordinal
                    )
                )
            }

            override fun onCharacteristicChanged(
                address: String,
                characteristic: BluetoothGattCharacteristic
            ) {
                // Routes each change by characteristic UUID and passes the raw value array as the
                // message object, which the handler casts back to ByteArray. Changes on any other
                // characteristic are ignored.
                if (GattUUID.Characteristic.BloodPressureMeasurementCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.BPMDataRcv.ordinal, characteristic.value
                        )
                    )
                } else if (GattUUID.Characteristic.WeightMeasurementCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.WMDataRcv.ordinal, characteristic.value
                        )
                    )
                } else if (GattUUID.Characteristic.BatteryLevelCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.BatteryDataRcv.ordinal, characteristic.value
                        )
                    )
                } else if (GattUUID.Characteristic.CurrentTimeCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.CTSDataRcv.ordinal, characteristic.value
                        )
                    )
                }
            }
        }, { address: String, _errorCode: ErrorCode? ->
            if (null == _errorCode) {
                // A null error code means the connection succeeded. Otherwise the error code is
                // sent as the object of ConnectionFailed.
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.ConnectionCompleted.ordinal
                    )
                )
            } else {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.ConnectionFailed.ordinal, _errorCode
                    )
                )
            }
        }, object : StateInfo.StateMonitor {
            override fun onBondStateChanged(bondState: StateInfo.BondState) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.BondStateChanged.ordinal, bondState
                    )
                )
            }

            override fun onAclConnectionStateChanged(aclConnectionState: StateInfo.AclConnectionState) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.AclConnectionStateChanged.ordinal,
                        aclConnectionState
                    )
                )
            }

            override fun onGattConnectionStateChanged(gattConnectionState: StateInfo.GattConnectionState) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.GattConnectionStateChanged.ordinal,
                        gattConnectionState
                    )
                )
            }

            // Logged directly instead of being posted, so onReceiveMessage never sees this state.
            override fun onConnectionStateChanged(connectionState: StateInfo.ConnectionState) {
                AppLog.d(connectionState.name)
            }

            override fun onDetailedStateChanged(detailedState: StateInfo.DetailedState) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.DetailedStateChanged.ordinal, detailedState
                    )
                )
            }
        })
        // Kept so that disconnect, startCommunication, the message handlers and onDestroy can
        // reach the connected peripheral.
        mTargetPeripheral = targetPeripheral

        // The executor runs one queued BleEvent at a time and reports each result to this Handler.
        // onBleCommunicationComplete then calls exec() to move to the next event.
        mBleCommunicationExecutor =
            BleCommunicationExecutor(mTargetPeripheral!!, object : Handler() {
                override fun handleMessage(msg: Message) {
                    onBleCommunicationComplete(msg)
                }
            })

        // Reset for each connection, so the first Current Time value read on this connection leads
        // to one write of the phone's time.
        mIsCtsWritten = false
    }

    // Starts an asynchronous disconnect whose success posts DisconnectionCompleted. Meanwhile it
    // stops the indication timeout and clears the queued GATT steps. The reason is only logged.
    protected fun disconnect(
        blePeripheral: BlePeripheral,
        reason: DisconnectReason
    ) {
        AppLog.dMethodIn(blePeripheral.address + " " + reason.name)
        blePeripheral.disconnect { address, errorCode ->
            if (null == errorCode) {
                mMessageHandler!!.sendMessage(
                    Message.obtain(
                        mMessageHandler,
                        MessageType.DisconnectionCompleted.ordinal
                    )
                )
            } else {
                AppLog.e(errorCode.name)
            }
        }

        stopIndicationWaitTimer()

        mBleCommunicationExecutor!!.clear()

        AppLog.d("Disconnecting...")
    }

    // Handles the result of each queued GATT step. msg.what is a BleEvent.Type ordinal, and
    // msg.obj is an array holding the characteristic, the GATT status and the error code, in that
    // order. A non-null error code disconnects at once. Otherwise each case calls exec() to run
    // the next queued step, which is how the queue moves forward.
    private fun onBleCommunicationComplete(msg: Message) {
        val event = BleEvent.Type.values()[msg.what]
        val obj = msg.obj as Array<Any>
        val characteristic = obj[0] as BluetoothGattCharacteristic
        var gattStatus = obj[1] as Int
        val errorCode = obj[2] as ErrorCode?

        if (null != errorCode) {
            AppLog.e("ble event error. " + errorCode.name)
            disconnect(mTargetPeripheral!!, DisconnectReason.CommunicationError)
            return
        }

        AppLog.d(event.name)

        when (event) {
            BleEvent.Type.SetNotification -> {
                if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
                    AppLog.e("Invalid gatt status. status:$gattStatus")
                    disconnect(mTargetPeripheral!!, DisconnectReason.GattStatusError)
                }
                mBleCommunicationExecutor!!.exec()
            }
            BleEvent.Type.SetIndication -> {
                if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
                    AppLog.e("Invalid gatt status. status:$gattStatus")
                    disconnect(mTargetPeripheral!!, DisconnectReason.GattStatusError)
                }
                mBleCommunicationExecutor!!.exec()
                // Indications are awaited only on a bonded link. If the link is not bonded yet,
                // the BondStateChanged message starts the timer once bonding completes while
                // connected.
                if (mTargetPeripheral!!.stateInfo.isBonded) {
                    startIndicationWaitTimer()
                }
            }
            BleEvent.Type.WriteCharacteristic -> {
                // The Current Time write counts as done whatever its outcome. Statuses 128 (0x80)
                // and 133 (0x85) are logged as rejections, but the queue still moves on, while any
                // other failure disconnects. mIsCtsWritten is set first, so a later Current Time
                // value does not queue another write.
                if (GattUUID.Characteristic.CurrentTimeCharacteristic.uuid == characteristic.uuid) {
                    mIsCtsWritten = true
                    if (gattStatus == BluetoothGatt.GATT_SUCCESS) {
                        mBleCommunicationExecutor!!.exec()
                        return
                    } else if (128 == gattStatus) {
                        AppLog.i("Write Request Rejected. (0x80)")
                        mBleCommunicationExecutor!!.exec()
                        return
                    } else if (133 == gattStatus) {
                        AppLog.w("Write Request Rejected. (0x85)")
                        mBleCommunicationExecutor!!.exec()
                        return
                    } else {
                        AppLog.e("Invalid gatt status. status:$gattStatus")
                        disconnect(mTargetPeripheral!!, DisconnectReason.GattStatusError)
                        return
                    }
                }
                if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
                    AppLog.e("Invalid gatt status. status:$gattStatus")
                    disconnect(mTargetPeripheral!!, DisconnectReason.GattStatusError)
                } else {
                    mBleCommunicationExecutor!!.exec()
                }
            }
            // Each feature value is posted with its own message type, and exec() then moves the
            // queue on.
            BleEvent.Type.ReadCharacteristic -> {
                if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
                    AppLog.e("Invalid gatt status. status:$gattStatus")
                    disconnect(mTargetPeripheral!!, DisconnectReason.GattStatusError)
                }
                if (GattUUID.Characteristic.BloodPressureFeatureCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.BPFDataRcv.ordinal, characteristic.value
                        )
                    )
                }
                if (GattUUID.Characteristic.WeightScaleFeatureCharacteristic.uuid == characteristic.uuid) {
                    mMessageHandler!!.sendMessage(
                        Message.obtain(
                            mMessageHandler,
                            MessageType.WSFDataRcv.ordinal, characteristic.value
                        )
                    )
                }
                mBleCommunicationExecutor!!.exec()
            }
            else -> {
            }
        }
    }

    // Posts IndicationWaitTimeout to arrive 10 s later. stopIndicationWaitTimer removes it again
    // by message type.
    private fun startIndicationWaitTimer() {
        AppLog.dMethodIn()
        mMessageHandler!!.sendMessageDelayed(
            Message.obtain(
                mMessageHandler,
                MessageType.IndicationWaitTimeout.ordinal
            ),
            INDICATION_WAIT_TIME.toLong()
        )
    }

    private fun stopIndicationWaitTimer() {
        AppLog.dMethodIn()
        mMessageHandler!!.removeMessages(MessageType.IndicationWaitTimeout.ordinal)
    }

    // Called on every measurement, so the link stays open while data keeps arriving and closes 10
    // s after the last value. Example: measurements at 0 s and 6 s push the timeout to 16 s.
    private fun restartIndicationWaitTimer() {
        stopIndicationWaitTimer()
        startIndicationWaitTimer()
    }

    // Single dispatcher for all posted events. msg.what is read back as a MessageType ordinal,
    // matching how every sender posts it. byteArray is a 2-byte buffer that is reused for each
    // little-endian 16-bit field below.
    protected fun onReceiveMessage(msg: Message) {
        val what = MessageType.values()[msg.what]
        AppLog.d(what.name)

        val byteArray = ByteArray(2)

        when (what) {
            MessageType.BluetoothOff -> {
                mIsBluetoothOn = false

                AppLog.d("mBluetoothSwitch  == setChecked(false) == setEnabled(true)")
            }
            MessageType.BluetoothOn -> {
                mIsBluetoothOn = true

                AppLog.d("mBluetoothSwitch  == setChecked(true) == setEnabled(true)")
            }
            // Queues the GATT setup first, then checks the name and reports the bind.
            MessageType.ConnectionCompleted -> {
                AppLog.bleInfo(
                    "Connect to " + mTargetPeripheral!!.localName + "(" + mTargetPeripheral!!.address + ")"
                )

                startCommunication()
                noBondStateonConnectSuccess()
            }
            // Clearing isbind lets the poll loop try the device again on a later pass, as long as
            // isConnection is still true.
            MessageType.ConnectionFailed -> {
                Log.d("tag", "Connect fail")
                isbind = false
                invalidateOptionsMenu()
            }
            MessageType.DisconnectionCompleted -> {
                Log.d("tag", "Disconnection completed")
                AppLog.d("Connect == mConnectBtn.setEnabled(true);")

                invalidateOptionsMenu()
            }
            MessageType.DidDisconnection -> {
                AppLog.i("Disconnection by peripheral or OS.")
                AppLog.d("Connect == mConnectBtn.setEnabled(true);")

                stopIndicationWaitTimer()
                // A link dropped by the peripheral or the system discards the queued GATT steps
                // and the pending timeout, just as a requested disconnect does.
                mBleCommunicationExecutor!!.clear()

                invalidateOptionsMenu()
            }
            MessageType.BondStateChanged -> {
                val bondState = msg.obj as StateInfo.BondState
                AppLog.d("bondState.name()" + bondState.name)
                val bonded = StateInfo.BondState.Bonded
                // Starts the wait only when bonding completes on a live connection. Together with
                // the SetIndication case, this covers bonding that finishes before or after
                // indications are set.
                if (mTargetPeripheral!!.stateInfo.isConnected &&
                    StateInfo.BondState.Bonded == bondState
                ) {
                    startIndicationWaitTimer()
                }
            }
            MessageType.AclConnectionStateChanged -> AppLog.d("aclConnectionState.name()" + (msg.obj as StateInfo.AclConnectionState).name)
            MessageType.GattConnectionStateChanged -> AppLog.d("gattConnectionState.name()" + (msg.obj as StateInfo.GattConnectionState).name)
            MessageType.DetailedStateChanged -> if (mIsBluetoothOn) {
                AppLog.d("detailedState.name()" + (msg.obj as StateInfo.DetailedState).name)
            }
            MessageType.BatteryDataRcv -> {
                val data = msg.obj as ByteArray
                // Only the first byte is used, and an empty value is rejected.
                if (data.isEmpty()) {
                    AppLog.e("Invalid data length. length:" + data.size)
                    return
                }
                val batteryLevel = data[0]
                val batteryLevelStr =
                    String.format(Locale.US, "%d %%", batteryLevel.toInt())
                AppLog.d("mBatteryLevelView$batteryLevelStr")
                AppLog.bleInfo("Battery Level Data:" + batteryLevel.toInt())
            }
            MessageType.CTSDataRcv -> {
                val data = msg.obj as ByteArray
                // A Current Time value needs 10 bytes: the year as little-endian bytes 0..1, then
                // month, day, hour, minute and second in bytes 2..6, and the adjust reason in byte
                // 9. Example: first bytes 0x10, 0x02 give year 0x0210, which is 528.
                if (data.size < 10) {
                    AppLog.e("Invalid data length. length:" + data.size)
                    return
                }
                val timeArray = ByteArray(2)
                System.arraycopy(data, 0, timeArray, 0, timeArray.size)
                var buffer = ByteBuffer.wrap(timeArray)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val year = buffer.short
                val month = data[2]
                val day = data[3]
                val hour = data[4]
                val minute = data[5]
                val second = data[6]
                val adjustReason = data[9]
                val ctsTime = String.format(
                    Locale.US,
                    "%1\$04d-%2\$02d-%3\$02d %4\$02d:%5\$02d:%6\$02d",
                    year.toInt(),
                    month.toInt(),
                    day.toInt(),
                    hour.toInt(),
                    minute.toInt(),
                    second.toInt()
                )
                AppLog.d("ctsTime$ctsTime")
                AppLog.bleInfo(
                    "CTS Data:" + ctsTime + " (AdjustReason:" + adjustReason.toInt() + ")"
                )

                // Only the first Current Time value on a connection leads to a write. exec() is
                // called only when the executor is idle. Otherwise, the completion of the running
                // step reaches the new write through onBleCommunicationComplete.
                if (!mIsCtsWritten) {
                    // Write CTS
                    AppLog.d("Write CTS")
                    val characteristic = mTargetPeripheral!!
                        .getCharacteristic(GattUUID.Characteristic.CurrentTimeCharacteristic.uuid)
                    if (null == characteristic) AppLog.e("null == characteristic")
                    characteristic!!.value = getCurrentTimeData()
                    mBleCommunicationExecutor!!.add(
                        BleEvent(BleEvent.Type.WriteCharacteristic, characteristic)
                    )
                    if (!mBleCommunicationExecutor!!.isExecuting) {
                        mBleCommunicationExecutor!!.exec()
                    }
                }
            }
            MessageType.BPMDataRcv -> {
                // Every measurement restarts the 10 s timeout, even one that is rejected below for
                // its length.
                restartIndicationWaitTimer()


                val data = msg.obj as ByteArray
                if (data.isEmpty()) {
                    AppLog.e("Invalid data length. length:" + data.size)
                    return
                }
                // Flag bits: 0x01 selects kPa over mmHg, 0x02 marks a timestamp, 0x04 a pulse
                // rate, 0x08 a user ID and 0x10 a measurement status.
                val flag = data[0]

                val unitFlag: Boolean = flag.toInt() and 0x01 > 0
                val timestampFlag: Boolean = flag.toInt() and 0x02 > 0
                val pulseFlag: Boolean = flag.toInt() and 0x04 > 0
                val userIDFlag = flag.toInt() and 0x08

                val statusFlag: Boolean = flag.toInt() and 0x10 > 0
                val unit = if (unitFlag) "kPa" else "mmHg"

                // Seven bytes cover the flag and the three 16-bit pressures. A timestamp adds 7,
                // pulse adds 2, user ID adds 1 and status adds 2. Example: flag 0x06 (timestamp
                // and pulse) needs 7 + 7 + 2 = 16 bytes.
                var requiredLength = 7
                if (timestampFlag) requiredLength += 7
                if (pulseFlag) requiredLength += 2
                if (userIDFlag > 0) requiredLength += 1
                if (statusFlag) requiredLength += 2
                if (data.size < requiredLength) {
                    AppLog.e("Invalid data length. length:" + data.size)
                    return
                }

                // Systolic, diastolic and mean pressure are read as signed little-endian 16-bit
                // values from bytes 1..2, 3..4 and 5..6. Each pair is copied into the shared
                // buffer before wrapping. Example: bytes 0x78, 0x00 give 120.
                System.arraycopy(data, 1, byteArray, 0, byteArray.size)
                var buffer = ByteBuffer.wrap(byteArray)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val systolicValue = buffer.short

                System.arraycopy(data, 3, byteArray, 0, byteArray.size)
                buffer = ByteBuffer.wrap(byteArray)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val diastolicValue = buffer.short

                System.arraycopy(data, 5, byteArray, 0, byteArray.size)
                buffer = ByteBuffer.wrap(byteArray)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val meanApValue = buffer.short

                AppLog.bleInfo(
                    "123 === 高压 systolicValue:" + systolicValue + " " + unit
                )
                AppLog.bleInfo("123 === 低压 diastolicValue:" + diastolicValue + " " + unit)
                AppLog.bleInfo(
                    "meanApValue:" + meanApValue + " " + unit
                )

                var timestampDate = "--"
                var timestampTime = "--"
                var pos = 7
                if (timestampFlag) {
                    // The year is little-endian in bytes 7..8. Month, day, hour, minute and second
                    // follow one byte each in 9..13.
                    System.arraycopy(data, 7, byteArray, 0, byteArray.size)
                    buffer = ByteBuffer.wrap(byteArray)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val year = buffer.short
                    val month = data[9]
                    val day = data[10]
                    val hour = data[11]
                    val minute = data[12]
                    val second = data[13]
                    timestampDate = String.format(
                        Locale.US,
                        "%1\$04d-%2\$02d-%3\$02d",
                        year.toInt(),
                        month.toInt(),
                        day.toInt()
                    )
                    timestampTime = String.format(
                        Locale.US,
                        "%1\$02d:%2\$02d:%3\$02d",
                        hour.toInt(),
                        minute.toInt(),
                        second.toInt()
                    )
                    AppLog.bleInfo("Timestamp Data:$timestampDate $timestampTime")
                    // The timestamp field occupies bytes 7..13
                    pos = 14
                }

                // pos is 7 without a timestamp and 14 with one, so pulse is read from bytes 7..8
                // or 14..15. After the read, pos moves past it so the user ID and status fields
                // are read from the bytes that follow.
                if (pulseFlag) {
                    System.arraycopy(data, pos, byteArray, 0, byteArray.size)
                    pos = pos + byteArray.size
                    buffer = ByteBuffer.wrap(byteArray)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val pulseRate = buffer.short.toString()
                    AppLog.bleInfo("123 === 高压 systolicValue:" + systolicValue + " " + unit)
                    AppLog.bleInfo("123 === 低压 diastolicValue:" + diastolicValue + " " + unit)
                    AppLog.bleInfo("123 == 脉搏 PulseRate Data:$pulseRate")
                }

                // The user ID byte is skipped, not read. Example: flag 0x1C (pulse, user ID and
                // status) without a timestamp reads pulse from 7..8, skips 9 and reads status from
                // 10..11, which needs 12 bytes.
                if (userIDFlag > 0) pos += 1

                if (statusFlag) {
                    System.arraycopy(data, pos, byteArray, 0, byteArray.size)
                    buffer = ByteBuffer.wrap(byteArray)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val measStatus =
                        buffer.short
                    val measStatusStr =
                        String.format(Locale.US, "%1\$04x", measStatus)
                    AppLog.bleInfo("MeasurementStatus Data:" + measStatusStr)
                }

                // Writes one comma-separated log line with the timestamp date and time (or -- when
                // there is none), systolic, diastolic, mean pressure and the phone's current time.
                // Here the measurement is only logged.
                AppLog.d("Add history")
                val rawFlagStr = String.format(Locale.US, "%1\$02x", flag)
                val calendar = Calendar.getInstance()
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                AppLog.i(
                    "## For aggregation ## " +
                            timestampDate + "," +
                            timestampTime + "," +
                            systolicValue + "," +
                            diastolicValue + "," +
                            meanApValue + "," +
                            format.format(calendar.time)
                )
            }
            // Weight measurements only keep the connection alive. Their values are not parsed.
            MessageType.WMDataRcv -> restartIndicationWaitTimer()
            // Arrives 10 s after the last start or restart. The disconnect's completion then posts
            // DisconnectionCompleted.
            MessageType.IndicationWaitTimeout -> {
                AppLog.e("Indication wait timeout.")
                disconnect(mTargetPeripheral!!, DisconnectReason.IndicationWaitTimeout)
            }
            MessageType.BPFDataRcv -> {
                val data = msg.obj as ByteArray
                // The feature value must have at least 2 bytes. It is read as one little-endian
                // 16-bit value and logged as four hex digits.
                if (data.size < byteArray.size) {
                    AppLog.e("Invalid data length. length:" + data.size)
                    return
                }
                System.arraycopy(data, 0, byteArray, 0, byteArray.size)
                val buffer = ByteBuffer.wrap(byteArray)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val bpFeature =
                    buffer.short
                val bpFeatureStr =
                    String.format(Locale.US, "%1\$04x", bpFeature)
                AppLog.bleInfo(
                    "Blood Pressure Feature Data:$bpFeatureStr"
                )
            }
            MessageType.WSFDataRcv -> {
            }
            MessageType.Disconnected -> {
            }
            MessageType.UNKNOWN -> {
            }
        }
    }

    // Queues GATT setup for whichever characteristics the peripheral has, in a fixed order:
    // notifications for battery and current time, then indications for blood pressure and weight
    // measurements, then reads of both feature values. Characteristics the peripheral lacks are
    // skipped. The single exec() starts the chain, and each completion in
    // onBleCommunicationComplete runs the next step.
    private fun startCommunication() {
        AppLog.dMethodIn()
        var characteristic =
            mTargetPeripheral!!.getCharacteristic(GattUUID.Characteristic.BatteryLevelCharacteristic.uuid)
        if (null != characteristic) {
            AppLog.i("[LOG]Battery Service is discovered")
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.SetNotification,
                    characteristic
                )
            )
        }
        characteristic = mTargetPeripheral!!
            .getCharacteristic(GattUUID.Characteristic.CurrentTimeCharacteristic.uuid)
        if (null != characteristic) {
            AppLog.i("[LOG]Current Time Service is discovered")
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.SetNotification,
                    characteristic
                )
            )
        }
        characteristic =
            mTargetPeripheral!!.getCharacteristic(GattUUID.Characteristic.BloodPressureMeasurementCharacteristic.uuid)
        if (null != characteristic) {
            AppLog.i("[LOG]Blood Pressure Service is discovered")
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.SetIndication,
                    characteristic
                )
            )
        }
        characteristic =
            mTargetPeripheral!!.getCharacteristic(GattUUID.Characteristic.WeightMeasurementCharacteristic.uuid)
        if (null != characteristic) {
            AppLog.i("[LOG]Weight Scale Service is discovered")
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.SetIndication,
                    characteristic
                )
            )
        }
        characteristic =
            mTargetPeripheral!!.getCharacteristic(GattUUID.Characteristic.BloodPressureFeatureCharacteristic.uuid)
        if (null != characteristic) {
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.ReadCharacteristic,
                    characteristic
                )
            )
        }
        characteristic =
            mTargetPeripheral!!.getCharacteristic(GattUUID.Characteristic.WeightScaleFeatureCharacteristic.uuid)
        if (null != characteristic) {
            mBleCommunicationExecutor!!.add(
                BleEvent(
                    BleEvent.Type.ReadCharacteristic,
                    characteristic
                )
            )
        }

        mBleCommunicationExecutor!!.exec()
    }

    // Builds the 10-byte Current Time value from the phone clock. Calendar months start at 0,
    // hence the +1. Day of week is mapped from Sunday=1..Saturday=7 to Monday=1..Sunday=7, so
    // Sunday gives (1 + 5) % 7 + 1 = 7 and Monday gives (2 + 5) % 7 + 1 = 1. Fractions are in
    // 1/256 of a second, so 500 ms gives 500 * 256 / 1000 = 128.
    private fun getCurrentTimeData(): ByteArray {
        val data = ByteArray(10)
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // toByte keeps the low 8 bits of the year, and the next line stores the high 8 bits, which
        // gives little-endian order.
        data[0] = year.toByte()
        data[1] = (calendar[Calendar.YEAR] shr 8 and 0xff).toByte()
        data[2] = (calendar[Calendar.MONTH] + 1).toByte()
        data[3] = calendar[Calendar.DAY_OF_MONTH].toByte()
        data[4] = calendar[Calendar.HOUR_OF_DAY].toByte()
        data[5] = calendar[Calendar.MINUTE].toByte()
        data[6] = calendar[Calendar.SECOND].toByte()
        data[7] = ((calendar[Calendar.DAY_OF_WEEK] + 5) % 7 + 1).toByte()
        data[8] = (calendar[Calendar.MILLISECOND] * 256 / 1000).toByte()
        data[9] = 1 // Manual Update

        val month = data[2]
        val day = data[3]
        val buffer = StringBuilder("")
        val time = String.format(
            Locale.US,
            "%1\$02d:%2\$02d:%3\$02d",
            data[4],
            data[5],
            data[6]
        )
        // Readable text and a hex dump of the bytes, built only for the log.
        val str = "" + year + "/" + month + "/" + day + " " + time +
                " (WeekOfDay:" + data[7] + " Fractions256:" + data[8] + " AdjustReason:" + data[9] + ")"
        for (b in data) {
            buffer.append(String.format(Locale.US, "%02x,", b))
        }
        AppLog.bleInfo("CTS Tx Time:" + str)
        AppLog.bleInfo("CTS Tx Data:$buffer")
        return data
    }


    // One executor per connection, recreated in onConnect. disconnect and DidDisconnection clear
    // its queue.
    private var mBleCommunicationExecutor: BleCommunicationExecutor? = null

    // Message codes for mMessageHandler. Each is sent as its ordinal and read back with
    // values()[what]. onReceiveMessage has a branch for every constant.
    protected enum class MessageType {
        BluetoothOff,
        BluetoothOn,
        ConnectionCompleted,
        ConnectionFailed,
        DisconnectionCompleted,
        DidDisconnection,
        Disconnected,

        BondStateChanged,
        AclConnectionStateChanged,
        GattConnectionStateChanged,
        DetailedStateChanged,

        BPFDataRcv, // Blood Pressure Feature
        BPMDataRcv, // Blood Pressure Measurement
        WMDataRcv, // Weight Measurement
        WSFDataRcv, // Weight Scale Feature
        BatteryDataRcv, // Battery Level
        CTSDataRcv, // Current Time

        IndicationWaitTimeout,

        UNKNOWN,
        ;
    }

    // Passed to disconnect, which only logs it.
    protected enum class DisconnectReason {
        UserRequest,
        CommunicationError,
        GattStatusError,
        IndicationWaitTimeout,
        ;
    }

    // Created in initData. Every Bluetooth callback and the indication timeout post here, and
    // onDestroy removes any pending messages.
    private var mMessageHandler: Handler? = null

    // False until the first Current Time write on this connection completes, whatever its status.
    private var mIsCtsWritten: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_connection_devices
}
