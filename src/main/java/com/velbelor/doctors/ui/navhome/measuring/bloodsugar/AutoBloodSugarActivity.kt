/*
 * Finds a Bluetooth LE glucose meter whose advertised name matches the one stored under
 * "sugarInfo", then takes the newest reading it downloads through GlucoseBleService. The reading
 * is either returned to the caller (sports mode) or uploaded through the presenter. initData reads
 * the extras and calls onActCreateInit, which binds the service, registers mBleUpdateReceiver and
 * starts a scan, or first asks for Bluetooth or location permission. Service events arrive as
 * in-package broadcasts: a glucose-context event triggers requestAllRecords, and read-completed
 * hands over the records. The shared flags mIsScanning and isuploadData keep stopping and
 * uploading from repeating.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothAdapter.LeScanCallback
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
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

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
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureStateItem
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepTwoBloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepTwoBloodSugarView
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepTwoBloodSugarActivity
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.SharedPre

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/*
 * 描述：血糖管理 - 量血糖 自动连接设备 输入血糖
 */
@CreatePresenter(presenter = [StepTwoBloodSugarPresenter::class])
class AutoBloodSugarActivity  : AppMvpActivity<StepTwoBloodSugarPresenter>(), StepTwoBloodSugarView {

    companion object {
        private const val DEVICE_IS_BONDED = true
        private const val DEVICE_NOT_BONDED = false
        /**
         * Request code for the enable-Bluetooth system dialog opened by showBLEDialog;
         * onActivityResult matches on it to resume scanning.
         */
        private const val REQUEST_ENABLE_BT = 2

        // OS Version
        private const val SOFTWARE_REVISION_BASE = 1
        private const val SOFTWARE_REVISION_2 = 0
        private const val SOFTWARE_REVISION_1 = 1

        // Permission
        const val PERMISSION_REQUEST_CODE = 100  //动态权限返回码
        /**
         * Extra keys written by start and read back in initData; the item travels as a
         * Serializable extra.
         */
        val RESPONSEMEASURESTATEITEM = "ResponseMeasureStateItem"
        val ISSPORTS = "isSports"

        /**
         * Callers use this instead of building the intent, so both extras are always present for
         * initData.
         */
        fun start(context: Context, responseMeasureStateItem: ResponseMeasureStateItem, isSports: Boolean) {
            val intent = Intent(context, AutoBloodSugarActivity::class.java)
            // pass the result on to the activity that started the caller (sports mode)
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            intent.putExtra(RESPONSEMEASURESTATEITEM, responseMeasureStateItem)
            intent.putExtra(ISSPORTS, isSports)
            context.startActivity(intent)
        }

        /**
         * An action only has an effect here if it is also in this filter and has a branch in
         * mBleUpdateReceiver's when. BLE_CONNECTED_DEVICE is listed here but falls to the else
         * branch in this class.
         */
        private fun makeBleUpdateIntentFilter(): IntentFilter {
            val filter = IntentFilter()
            filter.addAction("com.isens.standard.ble.BLE_EXTRA_DATA")
            filter.addAction("com.isens.standard.ble.BLE_CONNECTED_DEVICE")
            filter.addAction("air.SmartLog.android.ble.BLE_BOND_NONE")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_CONNECTED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_DISCONNECTED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_SERVICE_DISCOVERED")
            filter.addAction("air.SmartLog.android.ble.BLE_ERROR")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_DEVICE_NOT_SUPPORTED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_OPERATE_FAILED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_OPERATE_NOT_SUPPORTED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_TIMESYNC_RESULT")
            filter.addAction("air.SmartLog.android.ble.BLE_READ_MANUFACTURER")
            filter.addAction("air.SmartLog.android.ble.BLE_READ_SOFTWARE_REVISION")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_READ_COMPLETED")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_READ_GREATER_OR_EQUAL")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_SOFTWARE_VERSION")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_CHAR_GLUCOSE_CONTEXT")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_TOTAL_DOWNLOAD_COUNT")
            filter.addAction("air.SmartLog.android.ble.INTENT_BLE_SERIAL_NUMBER")

            // Local BLE intent
            filter.addAction("com.isens.standard.ble.INTENT_STOP_SCAN")
            return filter
        }
    }

    @PresenterVariable
    private var stepTwoBloodSugarPresenter: StepTwoBloodSugarPresenter? = null

    private var isSports = false
    private var responseMeasureStateItem: ResponseMeasureStateItem? = null
    private var mBluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mDeviceAdapter: DeviceAdapter? = null
    /**
     * Set by startScan and cleared by stopScan; stopScan does nothing while it is false.
     */
    private var mIsScanning = false
    private var mGlucoseBleService: GlucoseBleService? = null
    /**
     * Result of bindService, checked in onDestroy so unbindService is only attempted after a
     * successful bind.
     */
    private var mIsBindGlucoseBleService = false
    /**
     * Built once by initCallbackLollipop, and only when coarse location is granted; otherwise it
     * stays null.
     */
    private var mScanCallback: ScanCallback? = null
    /**
     * Latch set after the first upload, so later read-completed broadcasts in the same screen
     * upload nothing more.
     */
    private var isuploadData = false
    /**
     * Text of the newest reading; for example, glucoseData 55 gives "5.5mmol/L, date: " followed
     * by the formatted time.
     */
    private var str = ""

    /**
     * The manual-entry link hands the same item and sports flag to StepTwoBloodSugarActivity. It
     * forwards the result and finishes, so onDestroy stops the scan and unbinds the service.
     */
    override fun initView() {
        findViewById<AppCompatTextView>(R.id.tv_person_measured_xuetang).setOnClickListener {
            val intent = Intent(context, StepTwoBloodSugarActivity::class.java)
            // pass the result on to the activity that started this one
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            intent.putExtra(StepTwoBloodSugarActivity.RESPONSEMEASURESTATEITEM, responseMeasureStateItem)
            intent.putExtra(ImportBloodPressureActivity.ISSPORTS, isSports)
            context.startActivity(intent)
            finish()
        }
    }

    /**
     * The extras are read before onActCreateInit because the scan and receiver callbacks later use
     * isSports and responseMeasureStateItem.
     */
    override fun initData() {
        isSports = getBoolean(ISSPORTS)
        responseMeasureStateItem = intent.getSerializableExtra(RESPONSEMEASURESTATEITEM) as ResponseMeasureStateItem?
        GlideApp.with(this)
            .load(R.drawable.auto_xuetang_device_other_ic)
            .into(findViewById<AppCompatImageView>(R.id.img_auto_xuetang_device)!!)
        onActCreateInit()
    }

    /************************************************以下是蓝牙相关，不能动  */
    fun onActCreateInit() {
        Util.mainActivity = this
        val context: Context = this
        mDeviceAdapter = DeviceAdapter(context)
        // Without BLE or on older systems, mBluetoothManager stays null and isBLEEnabled reports
        // false, so onStartScanClick opens the enable dialog instead of scanning.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && Util.runningOnKitkatOrHigher()) {
            mBluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            mBluetoothAdapter = mBluetoothManager!!.adapter
            if (mBluetoothAdapter == null) {
                Util.showToast(getString(R.string.ble_not_supported))
            }
        } else {
            Util.showToast("BLE off. Turn on ble mode")
        }
        // Ends any started instance, such as one left running by onDestroy when auto download is
        // on, so the service now runs through this screen's binding.
        stopService(Intent(context, GlucoseBleService::class.java))
        // Binding is asynchronous: mGlucoseBleService stays null until onServiceConnected. The
        // same applicationContext must be used for unbindService in onDestroy.
        mIsBindGlucoseBleService = applicationContext.bindService(
                Intent(context, GlucoseBleService::class.java).let { intent -> intent },
                mServiceConnection,
                Context.BIND_AUTO_CREATE)
        // Registered as not exported, so only broadcasts from this app arrive; it is unregistered
        // in onDestroy.
        ContextCompat.registerReceiver(this, mBleUpdateReceiver, makeBleUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED)

        // Scanning starts right away, or after Bluetooth or permission is granted via
        // onActivityResult or onRequestPermissionsResult.
        onStartScanClick()
    }

    /* Lifecycle start */
    override fun onResume() {
        super.onResume()
        // The service reads these static flags; the broadcast is limited to this app's package.
        GlucoseBleService.mIsActivityForeground = true
        sendBroadcast(Intent("com.isens.standard.ble.INTENT_ACTIVITY_RESUME").setPackage(packageName))
    }

    override fun onPause() {
        super.onPause()
        GlucoseBleService.mIsActivityForeground = false
        sendBroadcast(Intent("com.isens.standard.ble.INTENT_ACTIVITY_PAUSE").setPackage(packageName))
    }

    override fun onDestroy() {
        super.onDestroy()
        // a scan still looking for the stored meter ends with the screen
        stopScan()
        GlucoseBleService.mIsActivityAlive = false
        // Unregistering or unbinding throws if never done; any exception skips the remaining
        // steps, including restarting the service.
        try {
            unregisterReceiver(mBleUpdateReceiver)
            if (mIsBindGlucoseBleService) {
                applicationContext.unbindService(mServiceConnection)
            }
            mGlucoseBleService = null
            // With auto download on, the service is restarted as a started service so it outlives
            // this unbinding.
            if (Util.getPreferenceBool("com.isens.standard.ble.IS_AUTO_DOWNLOAD")) {
                startService(Intent(this, GlucoseBleService::class.java))
            }
        } catch (e: Exception) {
            e.message
        }
    }

    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder cast to LocalBinder only holds for a same-process service.
            mGlucoseBleService = (service as GlucoseBleService.LocalBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mGlucoseBleService = null
        }
    }

    /**
     * Returns early when the callback already exists, so repeated startScan calls reuse one
     * callback object, which stopScan needs to stop the right scan.
     */
    private fun initCallbackLollipop() {
        if (mScanCallback != null) {
            return
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mScanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    super.onScanResult(callbackType, result)
                    try {
                        // A null scan record throws here; the empty catch drops that result, just
                        // like one whose advertisement data does not decode.
                        if (ScannerServiceParser.decodeDeviceAdvData(result.scanRecord!!.bytes)) {
                            // The lowercased name must equal the stored value exactly, so
                            // "Meter-01" only matches a stored "meter-01". A null name throws and
                            // is skipped. This local str shadows the field.
                            val str = result.device.name.toLowerCase()
                            val no = SharedPre.getString("sugarInfo", "")
                            if (str == no) {  //如果设备名与缓存的值一样，就停止扫描
                                // The device's hardware address is sent as the extra data.
                                broadcastUpdate("com.isens.standard.ble.BLE_CONNECTED_DEVICE", result.device.address)
                                stopScan()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                // Report delay is 0 in startScan, so results arrive singly through onScanResult
                // rather than in batches.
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
     * Pending results are flushed before stopping on newer systems; the legacy path stops the
     * LeScanCallback. Errors are swallowed, and a throw before the reset leaves mIsScanning true.
     */
    fun stopScan() {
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
        } catch (e: Exception) {
            e.message
        }
    }

    /* Start Bluetooth LE scan */
    fun startScan() {
        // Empties the device list before each scan.
        mDeviceAdapter!!.clearDevices()
        try {
            // With Bluetooth not on, nothing is started, yet mIsScanning is still set at the end
            // of the method.
            if (mBluetoothAdapter!!.state == BluetoothAdapter.STATE_ON) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mScanCallback == null) {
                        initCallbackLollipop()
                    }
                    val settings: ScanSettings?
                    val filters: ArrayList<ScanFilter> = ArrayList<ScanFilter>()
                    // Low-latency mode with zero report delay delivers each advertisement
                    // immediately through onScanResult.
                    settings = ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setReportDelay(0L)
                            .build()

                    // Permission check
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Stopping first avoids registering the same callback twice when startScan
                        // is called again, which the system would reject as already started.
                        mBluetoothAdapter!!.bluetoothLeScanner.flushPendingScanResults(mScanCallback)
                        mBluetoothAdapter!!.bluetoothLeScanner.stopScan(mScanCallback)
                        mBluetoothAdapter!!.bluetoothLeScanner.startScan(filters, settings, mScanCallback)
                    }
                } else {
                    // Legacy path: results go to mLEScanCallback, which checks bond state instead
                    // of name.
                    mBluetoothAdapter!!.startLeScan(mLEScanCallback)
                }
            }
        } catch (e: Exception) {
            e.message
            mIsScanning = false
        }
        // Set after the try whatever the outcome, so a later stopScan always attempts a stop; its
        // failures are swallowed.
        mIsScanning = true
    }

    /* Update scanned device */
    private fun addScannedDevice(device: BluetoothDevice, rssi: Int, isBonded: Boolean) {
        try {
            // Posted to the UI thread because scan callbacks may run on a binder thread.
            runOnUiThread(Runnable { mDeviceAdapter!!.addDevice(ExtendedDevice(device, rssi, isBonded)) })
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters: with Bluetooth off, the dialog comes first and permissions are checked after
     * it returns. For example, Bluetooth on but fine location denied leads to requestPermissions.
     */
    fun onStartScanClick() {
        val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (isBLEEnabled() && checkPermission(permissions)) {
            startScan()
        } else if (!isBLEEnabled()) {
            showBLEDialog()
        } else if (!checkPermission(permissions)) {
            requestPermissions(permissions)
        }
    }

    /**
     * Requires the service to be bound, because mGlucoseBleService is dereferenced with !!.
     */
    fun onStopScanClick(v: View?) {
        mGlucoseBleService!!.stopScan()
        stopScan()
    }

    // 扫描回调
    private val mLEScanCallback: LeScanCallback = LeScanCallback { device, rssi, scanRecord ->
        device?.let {
            try {
                // Unlike the newer-system callback, this path announces any bonded meter whose
                // data decodes, without a name check, and does not stop the scan.
                if (ScannerServiceParser.decodeDeviceAdvData(scanRecord)) {
                    if (device.bondState == BluetoothDevice.BOND_BONDED) {
                        broadcastUpdate("com.isens.standard.ble.BLE_CONNECTED_DEVICE", device.address)
                    }
                    return@LeScanCallback
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * Callbacks from GlucoseBleService
     */
    private val mBleUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs on the main thread because the receiver is registered without a handler.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Read for every action, but only the BLE_ERROR branch uses it, as toast text.
            val extraData = intent.getStringExtra("com.isens.standard.ble.BLE_EXTRA_DATA")

            when (action) {
                "air.SmartLog.android.ble.BLE_ERROR" -> {
                    val toast: Toast = Toast.makeText(this@AutoBloodSugarActivity, extraData, Toast.LENGTH_SHORT)
                    toast.show()
                }
                "air.SmartLog.android.ble.INTENT_BLE_TIMESYNC_RESULT" -> {
                    // Only logs the current local time; nothing is taken from the intent.
                    runOnUiThread(Runnable {
                        val date = Date(System.currentTimeMillis())
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        Log.d("mTxtResult", "mTxtResult" + sdf.format(date).trimIndent())
                    })
                }
                "air.SmartLog.android.ble.INTENT_BLE_READ_COMPLETED" -> {
                    // Records are fetched from a static getter on the service; the broadcast
                    // carries none.
                    val records: SparseArray<GlucoseRecord>? = GlucoseBleService.getRecords()
                    if (records == null || records!!.size() <= 0) {
                        Log.d("mTxtResult111", "mTxtResultNo data downloaded.")
                        return
                    }
                    //New data
                    if (records!!.size() > 0 && !isuploadData) {
                        val record: GlucoseRecord = records!!.valueAt(records!!.size() - 1)
                        // glucoseData is divided by 10, so 123 becomes "12.3"; getDate treats
                        // record.time as seconds.
                        str =
                                ((record.glucoseData / 10.0).toString() + "mmol/L, date: "
                                        + getDate(record.time)).trimIndent()
                        // Sports mode returns the value under "bgs" with result code 3. Because of
                        // FORWARD_RESULT, it reaches the activity that asked its caller for a
                        // result.
                        if (isSports) {
                            val resultIntent = Intent()
                            resultIntent.putExtra("bgs", (record.glucoseData / 10.0).toString())
                            setResult(3, resultIntent)
                            finish()
                        } else {
                            // responseMeasureStateItem must be present, and its value must parse
                            // as an Int or this throws. The time sent is the current time, not the
                            // meter's record time.
                            stepTwoBloodSugarPresenter!!.measureBgsAdd(RequestMeasureBgsAdd(Constants.equipmentName, "", 0, 1, 0, CommonUtils.getTime4(Calendar.getInstance().time), responseMeasureStateItem!!.value.toInt(), responseMeasureStateItem!!.name, "mmol/L", (record.glucoseData / 10.0).toString(), "0"))
                            // The latch is set as soon as the request goes out, so a failed
                            // request is not retried from later broadcasts.
                            isuploadData = true
                        }
                    }
                }
                "air.SmartLog.android.ble.INTENT_BLE_TOTAL_DOWNLOAD_COUNT" -> runOnUiThread(Runnable { })
                "air.SmartLog.android.ble.BLE_READ_MANUFACTURER" -> {}
                "air.SmartLog.android.ble.BLE_READ_SOFTWARE_REVISION" -> Util.showToast(getString(R.string.error_software_revision))
                "air.SmartLog.android.ble.INTENT_BLE_SERIAL_NUMBER" -> runOnUiThread(Runnable {
                })
                "air.SmartLog.android.ble.INTENT_BLE_DEVICE_CONNECTED" -> {
                    runOnUiThread(Runnable { })
                }
                "air.SmartLog.android.ble.INTENT_BLE_DEVICE_DISCONNECTED" -> runOnUiThread(Runnable {
                })
                "air.SmartLog.android.ble.INTENT_BLE_CHAR_GLUCOSE_CONTEXT" -> {
                    runOnUiThread(Runnable { })
                    // The glucose-context event is what starts the record download; read-completed
                    // follows once records are in.
                    requestAllRecords()
                }
                "air.SmartLog.android.ble.INTENT_BLE_OPERATE_FAILED" -> Util.showToast(getString(R.string.gls_operation_failed))
                "air.SmartLog.android.ble.INTENT_BLE_OPERATE_NOT_SUPPORTED" -> Util.showToast(getString(R.string.gls_operation_not_supported))
                "air.SmartLog.android.ble.INTENT_BLE_DEVICE_NOT_SUPPORTED" -> Util.showToast(getString(R.string.meter_not_supported))
                "air.SmartLog.android.ble.BLE_BOND_NONE" -> Util.showToast(getString(R.string.bond_none))
                "air.SmartLog.android.ble.INTENT_BLE_SOFTWARE_VERSION" -> {}
                "com.isens.standard.ble.INTENT_STOP_SCAN" -> stopScan()
                else -> {}
            }
        }
    }

    /**
     * Handler() binds to the calling thread's looper, here the main thread. On failure it sleeps
     * 300 ms on that thread and retries once, ignoring the second result.
     */
    private fun requestAllRecords() {
        Handler().post(Runnable {
            if (!mGlucoseBleService!!.getAllRecords()) {
                try {
                    Thread.sleep(300)
                    mGlucoseBleService!!.getAllRecords()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /* Request the total record count from the meter */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private fun requestTotalDataCnt() {
        // Same single-retry pattern as requestAllRecords, for the meter's total record count.
        Handler().post(Runnable {
            if (!mGlucoseBleService!!.getTotalDataCnt()) {
                try {
                    Thread.sleep(300)
                    mGlucoseBleService!!.getTotalDataCnt()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun isBLEEnabled(): Boolean {
        // mBluetoothManager stays null without BLE (see onActCreateInit), which counts as off.
        val adapter = mBluetoothManager?.adapter
        return adapter != null && adapter.isEnabled
    }

    // Once Bluetooth is turned on or the location permission granted, the scan asked for at start
    // goes on.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK && isBLEEnabled()) {
            onStartScanClick()
        }
    }

    /**
     * Scanning starts only when every returned permission is now granted; Bluetooth state is not
     * rechecked here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.isNotEmpty() && checkPermission(permissions)) {
            startScan()
        }
    }

    /**
     * The user's answer comes back in onActivityResult with REQUEST_ENABLE_BT.
     */
    private fun showBLEDialog() {
        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
    }

    fun getDate(timestamp: Long): String {
        // The timestamp is in seconds; for example, 60 becomes 60000 ms, one minute after the
        // epoch in the device's time zone. format accepts a Long as a Number.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp * 1000)
        return date
    }

    /* Send broadcasting */
    private fun broadcastUpdate(action: String, value: String) {
        // The package is set so the broadcast stays inside the app; the value travels under the
        // same extra key that mBleUpdateReceiver reads.
        val intent = Intent(action)
        intent.setPackage(packageName)
        if (value !== "") {
            intent.putExtra("com.isens.standard.ble.BLE_EXTRA_DATA", value)
        }
        sendBroadcast(intent)
    }

    /**
     * Runtime permission
     */
    // Check permission is granted
    fun checkPermission(permission: Array<String>): Boolean {
        // A negative result means PERMISSION_DENIED; an empty array returns true.
        for (per in permission) {
            if (ContextCompat.checkSelfPermission(applicationContext, per) < 0) {
                return false
            }
        }
        return true
    }

    // Request permissions
    fun requestPermissions(permission: Array<String>) {
        // The whole array is requested as soon as one permission has no rationale flag. If every
        // permission shows a rationale, nothing is requested and the scan waits.
        for (per in permission) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_CODE)
                return
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_blood_sugar
    }

    /**
     * After a successful upload, the returned data opens BloodSugarActivity and this screen
     * closes, ending the scan and the binding in onDestroy.
     */
    override fun MeasureBgsAddSuccess(data: ResponseMeasureBgs) {
        BloodSugarActivity.start(this.context, data)
        finish()
    }
}
