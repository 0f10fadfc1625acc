/*
 * Drives the pairing screen for a Bluetooth LE blood glucose meter: it shows setup instructions,
 * scans for a matching meter during a 15-second window, and reports success or failure in bottom
 * dialogs. Dismissing the instruction dialog opens the window by setting isConnection and starting
 * countDownTimer. The scan callback ignores results while isConnection is false, and the timer's
 * finish shows the fail dialog, whose retry reopens the window. A meter is accepted either
 * straight from the scan callback when it is already bonded, or when the broadcast receiver gets
 * BLE_BOND_NONE with data "1"; both paths call eventBindDevice and bindDeviceSuccess.
 * GlucoseBleService is bound in onActCreateInit and reports back through broadcasts caught by
 * mBleUpdateReceiver, and onActCreateInit must run before any scan method because they dereference
 * the fields it sets up.
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodsugar

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.devices.ble_mmc_xuetang.DeviceAdapter
import com.velbelor.doctors.devices.ble_mmc_xuetang.ExtendedDevice
import com.velbelor.doctors.devices.ble_mmc_xuetang.GlucoseBleService
import com.velbelor.doctors.devices.ble_mmc_xuetang.GlucoseRecord
import com.velbelor.doctors.devices.ble_mmc_xuetang.ScannerServiceParser
import com.velbelor.doctors.devices.ble_mmc_xuetang.Util
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navme.activity.QuestionBackActivity
import com.velbelor.doctors.ui.navme.mvp.UserDevicePresenter
import com.velbelor.doctors.utils.SharedPre
import com.pnikosis.materialishprogress.ProgressWheel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The presenter named in CreatePresenter is injected into the PresenterVariable field below; its
 * eventBindDevice is called with the device index and "1" on each successful bind.
 */
@CreatePresenter(presenter = [UserDevicePresenter::class])
class BloodSugarConnectionActivity : AppMvpActivity<UserDevicePresenter>() {
    @PresenterVariable
    private var userDevicePresenter: UserDevicePresenter? = null
    /**
     * The instructions dialog is built once in showConnectionDialog and reshown from the
     * description link and from the fail dialog. bindDeviceSuccess dereferences it with !!, so it
     * must exist before a bind can succeed.
     */
    private var dialog1: BaseDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_gmm_connection_devices
    }

    /**
     * Builds and shows the instructions dialog right away, then wires the feedback link, which
     * leaves this screen, and the device-description link, which reshows the same dialog.
     */
    override fun initView() {
        showConnectionDialog()
        findViewById<AppCompatTextView>(R.id.tv_q_back).setOnClickListener {
            startActivity(QuestionBackActivity::class.java)
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tv_device_desc).setOnClickListener {
            dialog1?.apply {
                show()
            }
        }
    }


    /**
     * Reads the device index passed by start(), and a missing extra leaves index at 0. Index 0
     * keeps the layout's default image and sets the first name; any other value sets the second
     * name and loads a different image. The same index later selects which instruction list the
     * dialog shows. onActCreateInit runs last, so Bluetooth setup starts only after index is
     * known.
     */
    override fun initData() {
        if (getSerializable<Int>(INDEX) != null) {
            index = getSerializable(INDEX) as Int
        }
        if (index == 0) {
            findViewById<AppCompatTextView>(R.id.tv_device_name).text = "MMC 血糖仪"
        } else {
            findViewById<AppCompatTextView>(R.id.tv_device_name).text = "爱森斯 i-sens 632"
            GlideApp.with(this).load(R.drawable.device_bgmm_mmc_ic)
                .into(findViewById<AppCompatImageView>(R.id.img_devices))
        }
        onActCreateInit()
    }

    /**
     * Lowercased name of the accepted meter, written by the scan callback and saved to SharedPre
     * by bindDeviceSuccess; it stays empty if no scan match set it before a bind arrives.
     */
    private var resultDeviceName = ""
    /**
     * Dismissing this dialog is what opens the connection window: if no countdown is running, it
     * sets isConnection and starts the 15-second timer, so reopening the dialog from the fail
     * dialog restarts the attempt. The show listener reads index each time the dialog appears. It
     * reveals ll_device_list_01 with three images for index 0, and ll_device_list_02 with five
     * images otherwise.
     */
    fun showConnectionDialog() {
        dialog1 = BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.blood_connection_devices_desc_dialog)
            .setOnClickListener(
                R.id.btn_diss_dialog,
                BaseDialog.OnClickListener<AppCompatButton> { dialog, view ->
                    dialog.dismiss()
                })
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnDismissListener { dialog ->
                if (!isCountDownTimerRunning) {
                    isConnection = true
                    countDownTimer.start()
                }
            }
            .addOnShowListener { dialog ->
                if (index == 0) {
                    dialog.findViewById<LinearLayout>(R.id.ll_device_list_01).visibility = View.VISIBLE
                    var device_list_01_01_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_01_01_img)
                    var device_list_01_02_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_01_02_img)
                    var device_list_01_03_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_01_03_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_hgm_01_ic)
                        .into(device_list_01_01_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_hgm_02_ic)
                        .into(device_list_01_02_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_hgm_03_ic)
                        .into(device_list_01_03_img)
                } else {
                    dialog.findViewById<LinearLayout>(R.id.ll_device_list_02).visibility = View.VISIBLE
                    var device_list_02_01_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_02_01_img)
                    var device_list_02_02_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_02_02_img)
                    var device_list_02_03_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_02_03_img)
                    var device_list_02_04_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_02_04_img)
                    var device_list_02_05_img =
                        dialog.findViewById<AppCompatImageView>(R.id.device_list_02_05_img)

                    GlideApp.with(this)
                        .load(R.drawable.device_directions_mmc_01_ic)
                        .into(device_list_02_01_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_mmc_02_ic)
                        .into(device_list_02_02_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_mmc_03_ic)
                        .into(device_list_02_03_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_mmc_04_ic)
                        .into(device_list_02_04_img)
                    GlideApp.with(this)
                        .load(R.drawable.device_directions_mmc_05_ic)
                        .into(device_list_02_05_img)
                }
            }
            .create()

        // dialog1 was just assigned by create(), so the !! cannot fail here.
        dialog1!!.show()
    }

    /**
     * Shown only from bindDeviceSuccess. On show, it closes the connection window and cancels the
     * timer, so onFinish cannot later raise the fail dialog over it.
     */
    fun showConnectionOkDialog() {
        //  绑定设备成功弹窗
        BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.connection_devices_ok_dialog)
            .setOnClickListener(
                R.id.btn_diss_dialog,
                BaseDialog.OnClickListener<AppCompatButton> { dialog, view ->
                    dialog.dismiss()
                })
            .addOnShowListener { dialog ->
                isConnection = false
                countDownTimer.cancel()

                // This listener is attached once the dialog shows, so the button opens
                // StepOneBloodSugarActivity and closes this screen.
                dialog.findViewById<AppCompatButton>(R.id.btn_diss_dialog).setOnClickListener {
                    startActivity(StepOneBloodSugarActivity::class.java)
                    finish()
                }
            }
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .show()
    }

    /**
     * Raised by the timer's onFinish after 15 seconds without a bind. The retry button reopens the
     * window the same way the instructions dialog does. The caption button reshows the
     * instructions and then dismisses this dialog; the instructions' own dismiss later restarts
     * the timer.
     */
    fun showConnectionFailDialog() {
        BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(false)
            .setContentView(R.layout.connection_devices_fail_dialog)
            .setOnClickListener(
                R.id.btn_diss_dialog,
                BaseDialog.OnClickListener<AppCompatButton> { dialog, view ->
                    if (!isCountDownTimerRunning) {
                        isConnection = true
                        countDownTimer.start()
                    }
                    // A retry also starts the scan again when none is running.
                    if (!mIsScanning) onStartScanClick()
                    dialog.dismiss()
                })
            .setOnClickListener(
                R.id.btn_show_caption,
                BaseDialog.OnClickListener<AppCompatButton> { dialog, view ->
                    dialog1?.apply {
                        show()
                    }
                    dialog.dismiss()
                })
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .show()
    }

    /// ----------------------------------------- 蓝牙扫描 连接 ------------------------------------------------
    private var mDeviceAdapter: DeviceAdapter? = null
    /**
     * Set only when the device reports the BLE feature and runs KitKat or higher. It stays null
     * otherwise, which makes isBLEEnabled return false.
     */
    private var mBluetoothManager: BluetoothManager? = null
    /**
     * Taken from mBluetoothManager and used with !! by startScan and stopScan; a null here is
     * caught by their exception handlers.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Created lazily by initCallbackLollipop and then reused, so stopScan and a later startScan
     * refer to the same registration.
     */
    private var mScanCallback: ScanCallback? = null
    /**
     * Filled in by mServiceConnection once the bind completes. requestAllRecords and
     * onStopScanClick use it with !!, so they throw if called before the connection or after
     * onDestroy clears it.
     */
    private var mGlucoseBleService: GlucoseBleService? = null
    /**
     * Result of bindService, kept so onDestroy unbinds only a binding that was actually made.
     */
    private var mIsBindGlucoseBleService = false
    /**
     * True between a successful scan start and stopScan. stopScan does nothing while it is false,
     * and the fail dialog's retry checks it to avoid starting a second scan.
     */
    private var mIsScanning = false
    /**
     * Gate for the Lollipop scan callback: results are ignored unless it is true. It is set when
     * the instructions or fail dialog opens the window, and cleared when the timer finishes or the
     * success dialog shows.
     */
    private var isConnection: Boolean = false
    /**
     * Set on each tick and cleared only in onFinish; cancel() leaves it as it was. The dialogs
     * check it so that a dismiss during a live countdown does not restart the timer.
     */
    private var isCountDownTimerRunning: Boolean = false
    /**
     * Runs 15 000 ms in total with a 1 000 ms interval, so it ticks about once a second. The log
     * prints whole seconds left, for example 14 500 / 1000 = 14.
     */
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer(1000 * 15.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("tag", "timer" + millisUntilFinished / 1000)
                isCountDownTimerRunning = true
            }

            // Reaching the end means no bind arrived in time, so it closes the window to make late
            // scan results ignored, then offers a retry.
            override fun onFinish() {
                isCountDownTimerRunning = false
                isConnection = false
                showConnectionFailDialog()
            }
        }


    /**
     * Builds the Lollipop scan callback once: it returns early if one already exists, and creates
     * nothing without coarse location. In that case startScan's matching permission check also
     * skips the scan, so a null callback is never started.
     */
    private fun initCallbackLollipop() {
        if (mScanCallback != null) return
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            mScanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    super.onScanResult(callbackType, result)
                    // Results outside the connection window are dropped here, so scanning can run
                    // before the instructions dialog is dismissed without binding anything.
                    if (!isConnection) {
                        return
                    }
                    try {
                        // A record passes only if ScannerServiceParser accepts its advertising
                        // bytes and its lowercased name contains "f042". A device with no name or
                        // no scan record throws inside this try and is skipped by the empty catch.
                        // Once isbind is true, all further results are ignored.
                        if (ScannerServiceParser.decodeDeviceAdvData(result.scanRecord!!.bytes)) {
                            if (result.device.name.lowercase(Locale.getDefault()).contains("f042")) {
                                if (!isbind) {
                                    // An already bonded meter is accepted immediately: the bind is
                                    // reported to the presenter and shown as successful before the
                                    // connected-device broadcast goes out. An unbonded meter only
                                    // gets the broadcast; on this screen, the other route to
                                    // bindDeviceSuccess is the receiver's BLE_BOND_NONE branch
                                    // with data "1". Both branches stop scanning, so one meter is
                                    // taken per scan.
                                    if (result.device.bondState == BluetoothDevice.BOND_BONDED) {
                                        resultDeviceName = result.device.name.lowercase(Locale.getDefault())
                                        userDevicePresenter?.eventBindDevice(index.toString(), "1")
                                        bindDeviceSuccess()
                                        broadcastUpdate(
                                            "com.isens.standard.ble.BLE_CONNECTED_DEVICE",
                                            result.device.toString()
                                        )
                                        stopScan()
                                    } else {
                                        resultDeviceName = result.device.name.lowercase(Locale.getDefault())
                                        broadcastUpdate(
                                            "com.isens.standard.ble.BLE_CONNECTED_DEVICE",
                                            result.device.toString()
                                        )
                                        stopScan()
                                    }
                                }
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                    }
                }

                // With the report delay of 0 set in startScan, results come through onScanResult;
                // the batch and failure callbacks add nothing beyond the base class.
                override fun onBatchScanResults(results: List<ScanResult>) {
                    super.onBatchScanResults(results)
                }

                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                }
            }
        }
    }

    /**
     * 成功绑定设备
     */
    private var isbind: Boolean = false
    /**
     * Records a bind: it saves resultDeviceName under "sugarInfo", switches the status text, hides
     * the progress wheel and sets the success marker. It then sets isbind so the scan callback
     * accepts no further meter. The dialog work runs on the UI thread: it dismisses the
     * instructions dialog if it is still showing, then shows the success dialog, whose show
     * listener stops the timer.
     */
    fun bindDeviceSuccess() {
        SharedPre.set("sugarInfo", resultDeviceName)
        findViewById<AppCompatTextView>(R.id.tv_bind_status_str).text = "绑定成功"
        findViewById<ProgressWheel>(R.id.devices_progress_wheel).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_device_status_color).setBackgroundResource(
            R.drawable.device_point_success_ic
        )

        isbind = true
        runOnUiThread {
            if (dialog1!!.isShowing) {
                dialog1!!.dismiss()
            }

            showConnectionOkDialog()
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // Only when mIsScanning says a scan is running, it flushes pending results and stops the
        // Lollipop scan, or stops the legacy scan on older releases. Any exception is swallowed;
        // if one is thrown before the flag is reset, mIsScanning stays true.
        try {
            if (mIsScanning) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBluetoothAdapter!!.bluetoothLeScanner.flushPendingScanResults(mScanCallback)
                    mBluetoothAdapter!!.bluetoothLeScanner.stopScan(mScanCallback)
                } else {
                    mBluetoothAdapter!!.stopLeScan(mLEScanCallback)
                }
                mIsScanning = false
            }
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    /**
     * 开始扫描
     */
    fun startScan() {
        // mDeviceAdapter!! requires onActCreateInit to have run. Nothing starts unless the adapter
        // state is STATE_ON, and otherwise mIsScanning keeps its old value.
        mDeviceAdapter!!.clearDevices()
        try {
            if (mBluetoothAdapter!!.getState() == BluetoothAdapter.STATE_ON) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mScanCallback == null) {
                        initCallbackLollipop()
                    }
                    // An empty filter list means every advertiser is reported and the callback
                    // does the matching. Low-latency mode with a report delay of 0 delivers each
                    // result as soon as it is seen.
                    val filters: MutableList<ScanFilter> = ArrayList<ScanFilter>()
                    val settings = ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0)
                        .build()
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Stopping any earlier scan on the same callback before starting keeps the
                        // platform from rejecting a second registration of one callback as already
                        // started.
                        mBluetoothAdapter!!.bluetoothLeScanner.flushPendingScanResults(mScanCallback)
                        mBluetoothAdapter!!.bluetoothLeScanner.stopScan(mScanCallback)
                        mBluetoothAdapter!!.bluetoothLeScanner.startScan(
                            filters,
                            settings,
                            mScanCallback
                        )
                        mIsScanning = true
                    }
                } else {
                    // The legacy API reports whether the scan started, so mIsScanning follows its
                    // return value directly.
                    mIsScanning = mBluetoothAdapter!!.startLeScan(mLEScanCallback)
                }
            }
        } catch (e: java.lang.Exception) {
            e.message
            // Any failure while starting, including a null adapter, leaves the screen marked as
            // not scanning.
            mIsScanning = false
        }
    }

    /**
     * Legacy scan callback for releases before Lollipop: for an accepted advertising record from a
     * bonded device, it sends the connected-device broadcast. Unlike the Lollipop path, it checks
     * neither isConnection, the name nor isbind, and it does not stop the scan.
     */
    private val mLEScanCallback = BluetoothAdapter.LeScanCallback { device, _, scanRecord ->
        if (device != null) {
            try {
                if (ScannerServiceParser.decodeDeviceAdvData(scanRecord)) {
                    if (device.bondState == BluetoothDevice.BOND_BONDED) {
                        broadcastUpdate("com.isens.standard.ble.BLE_CONNECTED_DEVICE", device.toString())
                    }
                }
            } catch (e: java.lang.Exception) {
                e.message
            }
        }
    }

    /**
     * Wraps the device with its signal strength and bond flag, then adds it to mDeviceAdapter on
     * the UI thread; failures are ignored.
     */
    private fun addScannedDevice(device: BluetoothDevice, rssi: Int, isBonded: Boolean) {
        try {
            runOnUiThread { mDeviceAdapter!!.addDevice(ExtendedDevice(device, rssi, isBonded)) }
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the broadcasts allowed by makeBleUpdateIntentFilter. Most actions only show a toast
     * or write a log. The ones that change state are the glucose-context action, which calls
     * requestAllRecords; read-completed, which formats the newest record; stop-scan; and
     * bond-none, which can complete the bind. Actions in the filter with no branch here, such as
     * the connected-device one, are ignored.
     */
    private val mBleUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Read from the same extra key that broadcastUpdate writes; it is null when the sender
            // added none.
            val data = intent.getStringExtra("com.isens.standard.ble.BLE_EXTRA_DATA")
            if (action != null) {
                when (action) {
                    "air.SmartLog.android.ble.INTENT_BLE_DEVICE_NOT_SUPPORTED" -> Util.showToast(getString(R.string.meter_not_supported))
                    "air.SmartLog.android.ble.INTENT_BLE_OPERATE_FAILED" -> Util.showToast(getString(R.string.gls_operation_failed))
                    "air.SmartLog.android.ble.INTENT_BLE_OPERATE_NOT_SUPPORTED" -> Util.showToast(getString(R.string.gls_operation_not_supported))
                    "air.SmartLog.android.ble.INTENT_BLE_TIMESYNC_RESULT" -> runOnUiThread {
                        val date = Date(System.currentTimeMillis())
                        Log.d("mTxtResult", "mTxtResult" + "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)}".trimIndent())
                    }
                    "air.SmartLog.android.ble.INTENT_BLE_DEVICE_CONNECTED" -> runOnUiThread { }
                    "air.SmartLog.android.ble.INTENT_BLE_DEVICE_DISCONNECTED" -> {
                        runOnUiThread { }
                        Log.d("开始上传接口","开始上传接口")
                    }
                    "air.SmartLog.android.ble.BLE_READ_SOFTWARE_REVISION" -> Util.showToast(getString(R.string.error_software_revision))
                    "air.SmartLog.android.ble.INTENT_BLE_SOFTWARE_VERSION", "air.SmartLog.android.ble.BLE_READ_MANUFACTURER" -> {}
                    "air.SmartLog.android.ble.INTENT_BLE_CHAR_GLUCOSE_CONTEXT" -> {
                        runOnUiThread { }
                        Log.d("我打印了", "打印了 Const.INTENT_BLE_CHAR_GLUCOSE_CONTEXT")
                        requestAllRecords()
                    }
                    "air.SmartLog.android.ble.INTENT_BLE_TOTAL_DOWNLOAD_COUNT" -> {
                        runOnUiThread { }
                    }
                    "air.SmartLog.android.ble.INTENT_BLE_READ_COMPLETED" -> {
                        val mRecords: SparseArray<GlucoseRecord>? = GlucoseBleService.getRecords()
                        if (mRecords != null && mRecords.size() > 0) {
                            if (mRecords.size() > 0) {
                                // SparseArray keeps keys in ascending order, so the last index
                                // holds the record with the highest key. glucoseData is divided by
                                // 10, so a stored 56 is written as 5.6 mmol/L, and record.time
                                // goes through getDate.
                                val record: GlucoseRecord = mRecords.valueAt(mRecords.size() - 1)
                                str =  "${(record.glucoseData / 10.0)}mmol/L, date: ${getDate(record.time)}".trimIndent()
                                Log.d("mTxtResult", "mTxtResult" + "${(record.glucoseData / 10.0)}mmol/L, date: ${getDate(record.time)}".trimIndent())
                            }
                        } else {
                            Log.d("mTxtResult", "mTxtResultNo data downloaded.")
                        }
                    }
                    "air.SmartLog.android.ble.INTENT_BLE_SERIAL_NUMBER" -> {
                        runOnUiThread { }
                    }
                    "com.isens.standard.ble.INTENT_STOP_SCAN" -> {
                        stopScan()
                    }
                    "air.SmartLog.android.ble.BLE_BOND_NONE" -> {
                        // Data "1" counts as a successful bind and follows the same steps as a
                        // bonded scan result. "2" only shows the bond_none message, and any other
                        // value does nothing.
                        if (data == "1") {
                            userDevicePresenter?.eventBindDevice(index.toString(), "1")
                            bindDeviceSuccess()
                        } else if (data == "2") {
                            Util.showToast(getString(R.string.bond_none))
                        }
                    }
                    "air.SmartLog.android.ble.BLE_ERROR" -> {
                        // The toast shows the text sent with the error as its data extra.
                        val toast = Toast.makeText(this@BloodSugarConnectionActivity, data, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    /**
     * Checks run in order. With Bluetooth on and both location permissions held, the scan starts;
     * with Bluetooth off, the system enable prompt is shown; otherwise, permissions are requested.
     * Both prompts call back into this method from onActivityResult and
     * onRequestPermissionsResult, so the scan starts once the missing piece is granted.
     */
    fun onStartScanClick() {
        val mRequiredPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (isBLEEnabled() && checkPermission(mRequiredPermissions)) {
            startScan()
        } else if (!isBLEEnabled()) {
            showBLEDialog()
        } else if (!checkPermission(mRequiredPermissions)) {
            requestPermissions(mRequiredPermissions)
        }
    }

    /**
     * Stops the service's scan, then this screen's own scan; it throws if the service is not bound
     * yet.
     */
    fun onStopScanClick(v: View?) {
        mGlucoseBleService!!.stopScan()
        stopScan()
    }

    /**
     * Posted to a Handler on the calling thread's looper, which is the main thread when reached
     * from the receiver. It reads the service's allRecords once; if that is false, it sleeps 300
     * ms on that thread and reads it again.
     */
    private fun requestAllRecords() {
        Handler().post(Runnable {
            if (!mGlucoseBleService!!.allRecords) {
                try {
                    Thread.sleep(300)
                    mGlucoseBleService!!.allRecords
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun isBLEEnabled(): Boolean {
        // mBluetoothManager is only set by onActCreateInit when the BLE feature is present, so a
        // missing manager counts as not enabled.
        val adapter = mBluetoothManager?.adapter
        return adapter != null && adapter.isEnabled
    }

    /**
     * The result comes back to onActivityResult under REQUEST_ENABLE_BT.
     */
    private fun showBLEDialog() {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries only when Bluetooth is really on now, so a declined prompt ends the attempt
        // instead of reopening it.
        if (requestCode == REQUEST_ENABLE_BT && isBLEEnabled()) {
            onStartScanClick()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Requires every requested permission to be granted. An empty result, which the platform
        // sends when the request is interrupted, counts as not granted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            onStartScanClick()
        }
    }

    /**
     * Keeps the service instance from its LocalBinder while bound and clears it on disconnect, so
     * the !! users of mGlucoseBleService fail fast while it is unset.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            mGlucoseBleService = (service as GlucoseBleService.LocalBinder).service
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mGlucoseBleService = null
        }
    }

    //------------------------------**********************************************************************************------------------------------
    //----------------------------------------------------------- UI Handling --------------------------------------------------------------------
    private var index: Int = 0

    /**
     * Sets up Bluetooth for this screen: it registers this activity as Util.mainActivity, creates
     * the device adapter, and looks up the Bluetooth adapter only when BLE is present on KitKat or
     * later. A started GlucoseBleService is stopped before binding, and the bind goes through the
     * application context with BIND_AUTO_CREATE; onDestroy unbinds from the same context. The
     * receiver is registered before onStartScanClick, so it is in place for broadcasts that follow
     * the scan.
     */
    fun onActCreateInit() {

        Util.mainActivity = this
        mDeviceAdapter = DeviceAdapter(this)
        val mBluetoothServiceIntent: Intent =
            Intent(this@BloodSugarConnectionActivity, GlucoseBleService::class.java)
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || !Util.runningOnKitkatOrHigher()) {
            Util.showToast("BLE off. Turn on ble mode")
        } else {
            mBluetoothManager =
                getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            mBluetoothAdapter = mBluetoothManager!!.adapter
            // A device with BLE but no adapter gets a message. mBluetoothAdapter stays null, and
            // startScan then fails inside its try block.
            if (mBluetoothAdapter == null) {
                Util.showToast(getString(R.string.ble_not_supported))
            }
        }

        stopService(mBluetoothServiceIntent)
        mIsBindGlucoseBleService = getApplicationContext().bindService(
            mBluetoothServiceIntent,
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        ContextCompat.registerReceiver(
            this,
            mBleUpdateReceiver,
            makeBleUpdateIntentFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        onStartScanClick()
    }

    /**
     * The static flag and the resume broadcast tell GlucoseBleService whether this screen is in
     * front; onPause sends the matching pause pair.
     */
    override fun onResume() {
        super.onResume()
        GlucoseBleService.mIsActivityForeground = true
        sendBroadcast(Intent("com.isens.standard.ble.INTENT_ACTIVITY_RESUME"))
    }

    override fun onPause() {
        super.onPause()
        GlucoseBleService.mIsActivityForeground = false
        sendBroadcast(Intent("com.isens.standard.ble.INTENT_ACTIVITY_PAUSE"))
    }

    /**
     * Teardown runs in this order: stop the scan, mark the activity gone for the service,
     * unregister the receiver, unbind if a bind was made, and drop the service reference. With the
     * auto-download preference on, the service is then started on its own, so it outlives this
     * screen. Errors during teardown are swallowed, and the timer is cancelled last so the fail
     * dialog cannot appear afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScan()
        GlucoseBleService.mIsActivityAlive = false
        try {
            unregisterReceiver(mBleUpdateReceiver)
            if (mIsBindGlucoseBleService) {
                getApplicationContext().unbindService(mServiceConnection)
            }
            mGlucoseBleService = null
            if (Util.getPreferenceBool("com.isens.standard.ble.IS_AUTO_DOWNLOAD")) {
                startService(Intent(this, GlucoseBleService::class.java))
            }
        } catch (e: Exception) {
            e.message
        }
        if (countDownTimer != null) {
            countDownTimer.cancel()
        }
    }

    /**
     * Text of the newest downloaded reading, set in the read-completed branch.
     */
    private var str = ""

    /**
     * t is in seconds and is multiplied by 1000 for the formatter, which takes milliseconds. The
     * result uses the default locale and time zone.
     */
    fun getDate(t: Long): String {
        var date1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t*1000);
        return date1;
    }

    /**
     * Sends the action as a broadcast, putting the data under the extra key the receiver reads. An
     * empty data string sends the action with no extra.
     */
    private fun broadcastUpdate(action: String, data: String) {
        val intent = Intent(action)
        if ("" != data) {
            intent.putExtra("com.isens.standard.ble.BLE_EXTRA_DATA", data)
        }
        sendBroadcast(intent)
    }

    /**
     * Returns false at the first permission whose check is below PERMISSION_GRANTED. Denied is -1
     * and granted is 0, so only fully granted sets pass, and an empty array returns true.
     */
    fun checkPermission(permission: Array<String>): Boolean {
        for (i in permission.indices) {
            val result =
                ContextCompat.checkSelfPermission(getApplicationContext(), permission[i])
            if (result < PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Sends one request for the whole array at the first permission that needs no rationale, then
     * stops. If every permission reports that a rationale should be shown, no request is made and
     * onRequestPermissionsResult is not called.
     */
    fun requestPermissions(permission: Array<String>) {
        for (i in permission.indices) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission[i])) {
                ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_CODE)
                return
            }
        }
    }

    /**
     * REQUEST_ENABLE_BT and PERMISSION_REQUEST_CODE route the two prompts back to their result
     * handlers.
     */
    companion object {
        const val PERMISSION_REQUEST_CODE = 100
        const val REQUEST_ENABLE_BT = 2
        private const val DEVICE_NOT_BONDED = false
        private const val DEVICE_IS_BONDED = true
        private const val SOFTWARE_REVISION_1 = 1
        private const val SOFTWARE_REVISION_2 = 0
        private const val SOFTWARE_REVISION_BASE = 1

        val INDEX: String = "index"

        /**
         * Passes the device index that initData reads back: 0 selects the first meter, and any
         * other value selects the second.
         */
        fun start(context : Context,index : Int){
            val intent: Intent = Intent(context, BloodSugarConnectionActivity::class.java)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }

        /**
         * Lists every action mBleUpdateReceiver accepts, so a branch added to the receiver also
         * needs its action here.
         */
        private fun makeBleUpdateIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.isens.standard.ble.BLE_EXTRA_DATA")
            intentFilter.addAction("com.isens.standard.ble.BLE_CONNECTED_DEVICE")
            intentFilter.addAction("air.SmartLog.android.ble.BLE_BOND_NONE")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_CONNECTED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_DISCONNECTED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_SERVICE_DISCOVERED")
            intentFilter.addAction("air.SmartLog.android.ble.BLE_ERROR")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_NOT_SUPPORTED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_OPERATE_FAILED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_OPERATE_NOT_SUPPORTED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_TIMESYNC_RESULT")
            intentFilter.addAction("air.SmartLog.android.ble.BLE_READ_MANUFACTURER")
            intentFilter.addAction("air.SmartLog.android.ble.BLE_READ_SOFTWARE_REVISION")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_READ_COMPLETED")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_READ_GREATER_OR_EQUAL")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_SOFTWARE_VERSION")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_CHAR_GLUCOSE_CONTEXT")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_TOTAL_DOWNLOAD_COUNT")
            intentFilter.addAction("air.SmartLog.android.ble.INTENT_BLE_SERIAL_NUMBER")
            intentFilter.addAction("com.isens.standard.ble.INTENT_STOP_SCAN")
            return intentFilter
        }

    }
}
