/*
 * Connects to the saved blood pressure meter over BLE and turns its measurement indication into
 * systolic, diastolic and pulse values. initData starts a scan and a main-thread poll of the scan
 * results. A match stops the scan and hands the peripheral to connect, whose completion callback
 * subscribes to the measurement characteristic. Each indication is parsed on the UI thread by
 * onMeasurement, which either returns the reading to the caller or uploads it once through the
 * presenter and opens the result page on success. onDestroy stops the poll, the scan and the
 * connection.
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.BloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.ImportBloodPressurePresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.ImportBloodPressureView
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.SharedPre
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheral
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BleScanner
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.DiscoverPeripheral
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.GattUUID
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.StateInfo
import java.util.Calendar
import kotlin.math.pow

/**
 * 血压管理 - 蓝牙血压计自动测量：找到已绑定的血压计（"pressurerInfo"），连接并等待测量结果。
 * 运动模式下结果以 resultCode 1 和 sbp/dbp/pulse 返回，不上传。
 */
@CreatePresenter(presenter = [ImportBloodPressurePresenter::class])
class AutoBloodPressureActivity : AppMvpActivity<ImportBloodPressurePresenter>(), ImportBloodPressureView {

    companion object {
        fun start(context: Context, isSports: Boolean) {
            val intent = Intent(context, AutoBloodPressureActivity::class.java)
            // pass the result on to the activity that started the caller
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            intent.putExtra(ImportBloodPressureActivity.ISSPORTS, isSports)
            context.startActivity(intent)
        }

        /**
         * Blood Pressure Measurement: flags, systolic, diastolic and mean pressure (SFLOAT each),
         * then a time stamp (flag 0x02) and a pulse rate (flag 0x04). Gives sbp, dbp and pulse
         * (0 when absent), or null when the data is too short.
         */
        fun parseMeasurement(data: ByteArray): IntArray? {
            // Seven bytes is the minimum: one flag byte and three two-byte SFLOAT pressures, with
            // systolic at 1, diastolic at 3 and mean at 5.
            if (data.size < 7) return null
            val flags = data[0].toInt()
            // The time stamp takes 7 bytes after the pressures, so the pulse starts at 7 without
            // it and at 14 with it; e.g. flags 0x06 put the pulse at 14 and need at least 16
            // bytes.
            val pulseAt = if (flags and 0x02 != 0) 14 else 7
            if (flags and 0x04 != 0 && data.size < pulseAt + 2) return null
            val pulse = if (flags and 0x04 != 0) sfloat(data, pulseAt) else 0
            return intArrayOf(sfloat(data, 1), sfloat(data, 3), pulse)
        }

        /**
         * Decodes a little-endian IEEE 11073 SFLOAT, whose low 12 bits are a signed mantissa and
         * high 4 bits a signed base-10 exponent, rounded to an Int. E.g. bytes 0xE6, 0xF4 give raw
         * 0xF4E6, mantissa 0x4E6 = 1254 and exponent 0xF = -1, so 125.4 becomes 125.
         */
        private fun sfloat(data: ByteArray, at: Int): Int {
            // Masking with 0xFF stops each signed byte from spreading its sign into the higher
            // bits.
            val raw = (data[at].toInt() and 0xFF) or ((data[at + 1].toInt() and 0xFF) shl 8)
            var mantissa = raw and 0x0FFF
            // In 12-bit two's complement 0x800 and up are negative, so 0xFFF becomes -1.
            if (mantissa >= 0x0800) mantissa -= 0x1000
            // raw is never negative, so shr 12 leaves only the top four bits, which are then made
            // signed the same way.
            var exponent = raw shr 12
            if (exponent >= 0x8) exponent -= 0x10
            return Math.round(mantissa * 10.0.pow(exponent)).toInt()
        }
    }

    @PresenterVariable
    private var importBloodPressurePresenter: ImportBloodPressurePresenter? = null

    /**
     * Decides in onMeasurement whether a reading is returned as a result or uploaded.
     */
    private var isSports = false
    private var isuploadData = false
    /**
     * Bound to the main looper so every poll of the scan results runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mBleScanner: BleScanner? = null
    private var mTargetPeripheral: BlePeripheral? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_blood_pressure
    }

    /**
     * The mode is read before anything else. The text view switches to manual entry with the same
     * forwarding and mode flag, and finishing this screen lets onDestroy tear down the BLE work.
     */
    override fun initView() {
        isSports = getBoolean(ImportBloodPressureActivity.ISSPORTS)
        findViewById<AppCompatTextView>(R.id.tv_person_measured_xueya).setOnClickListener {
            val intent = Intent(context, ImportBloodPressureActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            intent.putExtra(ImportBloodPressureActivity.ISSPORTS, isSports)
            startActivity(intent)
            finish()
        }
    }

    override fun initData() {
        mBleScanner = BleScanner(this)
        // A scan that fails to start only shows a toast; the poll below is posted regardless.
        mBleScanner!!.startScan(null, 0, object : BleScanner.ScanListener {
            override fun onScanStarted() {}
            override fun onScanStartFailure(reason: BleScanner.Reason) {
                toast("请打开蓝牙")
            }
            override fun onScanStopped(reason: BleScanner.Reason) {}
        })
        // Queues the first check of the scan results on the main thread.
        mHandler.post(mScanResultRefreshRunnable)
    }

    // Every 500 ms until the bound meter ("pressurerInfo", lowercased name) shows up.
    private val mScanResultRefreshRunnable = object : Runnable {
        override fun run() {
            // The name is read on every tick and compared exactly with the lowercased advertised
            // name. Only a name stored in lowercase can match, and a peripheral with no local name
            // never does.
            val name = SharedPre.getString("pressurerInfo", "")
            for (peripheral in mBleScanner!!.scanResults) {
                if ((peripheral as DiscoverPeripheral).localName?.toLowerCase() == name) {
                    // Scanning stops before connecting, and returning without rescheduling ends
                    // the poll.
                    mBleScanner!!.stopScan()
                    connect(peripheral)
                    return
                }
            }
            mHandler.postDelayed(this, 500)
        }
    }

    private fun connect(discoverPeripheral: DiscoverPeripheral) {
        val peripheral = BlePeripheral(this, discoverPeripheral)
        // Kept in a field so onDestroy can disconnect it.
        mTargetPeripheral = peripheral
        peripheral.connect(object : BlePeripheral.ActionReceiver {
            override fun didDisconnection(address: String) {}

            override fun onCharacteristicChanged(address: String, characteristic: BluetoothGattCharacteristic) {
                // Other characteristics are ignored. runOnUiThread moves the parsing, the activity
                // result or the upload onto the UI thread.
                if (GattUUID.Characteristic.BloodPressureMeasurementCharacteristic.uuid == characteristic.uuid) {
                    val value = characteristic.value
                    runOnUiThread { onMeasurement(value) }
                }
            }
        }, { _, errorCode ->
            runOnUiThread {
                // A connection error and a meter without the measurement characteristic both end
                // in the failure toast, and nothing retries.
                val characteristic = peripheral.getCharacteristic(GattUUID.Characteristic.BloodPressureMeasurementCharacteristic.uuid)
                if (errorCode != null || characteristic == null) {
                    toast("连接血压计失败")
                } else {
                    // The meter sends its reading as an indication once it is subscribed.
                    peripheral.setNotificationEnabled(characteristic, true) { _, _, _, _ -> }
                }
            }
        }, object : StateInfo.StateMonitor {
            override fun onBondStateChanged(bondState: StateInfo.BondState) {}
            override fun onAclConnectionStateChanged(aclConnectionState: StateInfo.AclConnectionState) {}
            override fun onGattConnectionStateChanged(gattConnectionState: StateInfo.GattConnectionState) {}
            override fun onConnectionStateChanged(connectionState: StateInfo.ConnectionState) {}
            override fun onDetailedStateChanged(detailedState: StateInfo.DetailedState) {}
        })
    }

    private fun onMeasurement(value: ByteArray?) {
        // A null value, or one parseMeasurement rejects as too short, is dropped, and the activity
        // keeps waiting for the next indication.
        val reading = parseMeasurement(value ?: return) ?: return
        // In sports mode the first parsed reading finishes the activity, so the upload path and
        // its guard are never used.
        if (isSports) {
            val intent = Intent()
            intent.putExtra("sbp", reading[0])
            intent.putExtra("dbp", reading[1])
            intent.putExtra("pulse", reading[2])
            setResult(1, intent)
            finish()
        } else if (!isuploadData) {
            isuploadData = true
            // reading[1] (diastolic) comes first, and reading[2] (pulse) and reading[0] (systolic)
            // come near the end. The time is formatted yyyy-MM-dd HH:mm:ss by getTime4.
            importBloodPressurePresenter!!.measureBpsAdd(RequestmeasureBps(
                reading[1], Constants.equipmentName, "", 0, 1, 0,
                CommonUtils.getTime4(Calendar.getInstance().time), reading[2], reading[0], 0
            ))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable stops polls that would use the destroyed scanner. The scan is
        // stopped before the scanner is destroyed, and the connected meter, if any, is
        // disconnected.
        mHandler.removeCallbacks(mScanResultRefreshRunnable)
        mBleScanner?.stopScan()
        mBleScanner?.destroy()
        mTargetPeripheral?.disconnect { _, _ -> }
    }

    override fun measureBpsAddSuccess(data: ResponseMeasureBps) {
        // Reached only after a successful upload; opens the result page with the server response
        // and closes this screen.
        BloodPressureActivity.start(context, data)
        finish()
    }
}
