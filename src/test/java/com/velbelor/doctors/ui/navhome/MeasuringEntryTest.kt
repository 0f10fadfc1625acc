/*
 * Drives the measuring entries from input to result: blood pressure on wheels, blood sugar on a
 * ruler, lipids and other indicators typed in, asking a doctor from a result, and readings taken
 * from a Bluetooth cuff and glucometer. Setup runs the app's delayed SDK setup and logs in a new
 * user. Each test opens a screen and acts on it, then follows the app with next, which takes the
 * next started intent, checks its target and builds that activity from it. The Bluetooth tests
 * fake the adapter, the scan results and the GATT server with Robolectric shadows, so order
 * matters: set up the adapter and device before the screen starts, deliver the scan result, add
 * services before notifying the connection, and idle the main looper before feeding values.
 */
package com.velbelor.doctors.ui.navhome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.SWheelView
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.BloodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.ImportBlooodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.BloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.BloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepTwoBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureActivity
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureResultsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.activity.CommonMeasuresActivity
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.AutoBloodPressureActivity
import com.velbelor.doctors.utils.SharedPre
import java.time.Duration
import java.util.UUID
import android.bluetooth.le.ScanRecord
import android.content.ComponentName
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.devices.ble_mmc_xuetang.GlucoseBleService
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.AutoBloodSugarActivity
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeasuringEntryTest {

    @Before
    fun setUp() {
        com.velbelor.doctors.app.DelaySdkInit.initSdk(RuntimeEnvironment.getApplication())
        ApiServer.loginNewUser()
    }

    /** Waits for the screen the app starts next, checks it is the expected one and opens it. */
    private fun <A : Activity> next(type: Class<A>): A {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Peeking only looks, so the wait does not use up the intent that the next line takes.
        ApiServer.idleUntil { app.peekNextStartedActivity() != null }
        val intent: Intent = app.nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from the started intent hands the new screen the extras the previous screen put
        // in.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    // R1: a reading entered on the wheels is saved and its result shown (165/70: abnormal); a systolic of 0 is refused and not kept
    @Test
    fun bloodPressureByHand() {
        val entry = Robolectric.buildActivity(ImportBloodPressureActivity::class.java).setup().get()
        // Wheel index 0 is a systolic of 0, which is refused with a toast. Index 165 later gives
        // 165, so the wheel index is the value in mmHg.
        entry.findViewById<SWheelView>(R.id.wheelview_1).currentItem = 0
        entry.findViewById<View>(R.id.btn_step_one_bp_submit).performClick()
        ApiServer.idleUntil { ShadowToast.getTextOfLatestToast() == "请输入收缩压和舒张压" }
        entry.findViewById<SWheelView>(R.id.wheelview_1).currentItem = 165
        entry.findViewById<View>(R.id.btn_step_one_bp_submit).performClick()
        val result = next(BloodPressureActivity::class.java)
        // The diastolic is left on its wheel's start, which shows 70.
        assertEquals("165/70", text(result, R.id.tv_sbp_dbp))
        assertEquals("异常", text(result, R.id.tv_measure_status))
        // The first page of ten holds exactly one reading, so the refused systolic of 0 was never
        // saved.
        assertEquals(1, RxHttpUtils.createApi(HomeApi::class.java).measureBpsPage(CommonPage(true, 1, 10, "")).blockingFirst().data.follow_list.size)
    }

    // R3: the measuring state is picked, the ruler's start value (5.7 when fasting) is saved and shown
    @Test
    fun bloodSugarByHand() {
        val stepOne = Robolectric.buildActivity(StepOneBloodSugarActivity::class.java).setup().get()
        val states = stepOne.findViewById<RecyclerView>(R.id.rv_select_list)
        // Waits until the state list has rows; the first row's time button is then tapped.
        ApiServer.idleUntil { states.childCount > 0 }
        states.getChildAt(0).findViewById<View>(R.id.sb_text_time).performClick()
        val stepTwo = next(StepTwoBloodSugarActivity::class.java)
        assertEquals("5.7", text(stepTwo, R.id.tv_br_num))
        // The ruler is left at its start value, so that value is what gets saved and shown.
        stepTwo.findViewById<View>(R.id.btn_steop_twobs_submit).performClick()
        val result = next(BloodSugarActivity::class.java)
        assertEquals("5.7", text(result, R.id.tv_measured_value))
        assertEquals("正常", text(result, R.id.tv_measure_status))
    }

    /** Taps a row of the "+" → 其他 list. */
    private fun otherListRow(position: Int) {
        // A fresh list screen is built for each call; waiting on childCount > position makes sure
        // the tapped row exists.
        val list = Robolectric.buildActivity(OtherMeasureActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_other_measure)
        ApiServer.idleUntil { rows.childCount > position }
        rows.getChildAt(position).performClick()
    }

    // R5: 其他 → 血脂 opens the lipid entry; the four values go out as TC, TG, LDL-C and HDL-C and come back in those rows
    @Test
    fun bloodLipids() {
        otherListRow(0)
        val entry = next(ImportBlooodLipidsActivity::class.java)
        // Fields 0 to 3 go to total cholesterol, triglycerides, LDL-C and HDL-C, as the result
        // rows below show: 2.6 comes back in the LDL-C row and 1.25 in the HDL-C row.
        listOf(R.id.et_br_num0 to "6.0", R.id.et_br_num1 to "1.2", R.id.et_br_num2 to "2.6", R.id.et_br_num3 to "1.25")
            .forEach { (id, value) -> entry.findViewById<EditText>(id).setText(value) }
        entry.findViewById<View>(R.id.btn_step_one_bl_submit).performClick()
        val result = next(BloodLipidsActivity::class.java)
        assertEquals("6.0", text(result, R.id.tv_chol2))
        assertEquals("1.2", text(result, R.id.tv_tg2))
        assertEquals("2.6", text(result, R.id.tv_ldlC2))
        assertEquals("1.25", text(result, R.id.tv_hdlC2))
        assertEquals("异常", text(result, R.id.tv_measure_status))
    }

    // R6: another measurement is picked from the list, entered and its result shown; an empty value is refused
    @Test
    fun otherMeasurement() {
        otherListRow(1)
        val entry = next(CommonMeasuresActivity::class.java)
        // Only the start of the title is fixed; the rest names the measurement of row 1.
        assertTrue(entry.titleBar!!.title.startsWith("请输入您的"))
        entry.findViewById<View>(R.id.btn_submit).performClick()
        // With nothing typed, the submit is refused with a toast.
        ApiServer.idleUntil { ShadowToast.getTextOfLatestToast() == "请输入测量值" }
        entry.findViewById<EditText>(R.id.tv_br_num).setText("7.2")
        entry.findViewById<View>(R.id.btn_submit).performClick()
        val result = next(OtherMeasureResultsActivity::class.java)
        assertEquals("7.2", text(result, R.id.tv_measuredValue))
        assertTrue(result.titleBar!!.title.endsWith("测量结果"))
        assertEquals("异常", text(result, R.id.tv_measure_status))
    }

    // R6: a decimal value (BMI) is stepped by the + and - buttons
    @Test
    fun decimalMeasurementSteps() {
        otherListRow(5)
        val entry = next(CommonMeasuresActivity::class.java)
        entry.findViewById<EditText>(R.id.tv_br_num).setText("22.5")
        entry.findViewById<View>(R.id.img_num_add).performClick()
        // One tap moves the value by 1.0, not by a decimal step: 22.5 goes to 23.5 and back.
        assertEquals("23.5", text(entry, R.id.tv_br_num))
        entry.findViewById<View>(R.id.img_num_minus).performClick()
        assertEquals("22.5", text(entry, R.id.tv_br_num))
    }

    // R7: from a result, the doctor is asked with a summary of the reading
    @Test
    fun askTheDoctorAboutAResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.MANAGE_EXTERNAL_STORAGE")
        val entry = Robolectric.buildActivity(ImportBlooodLipidsActivity::class.java).setup().get()
        // Only the first field, total cholesterol, is filled; the others stay empty.
        entry.findViewById<EditText>(R.id.et_br_num0).setText("4.5")
        entry.findViewById<View>(R.id.btn_step_one_bl_submit).performClick()
        val result = next(BloodLipidsActivity::class.java)
        result.findViewById<View>(R.id.btn_connect_doctor).performClick()
        val ask = next(DoctorQActivity::class.java)
        // The summary joins name, value and unit with no spaces, as in 总胆固醇4.5mmol/L.
        assertTrue(ask.intent.getStringExtra(DoctorQActivity.TIPSTEXT)!!.contains("总胆固醇4.5mmol/L"))
    }

    // R2: the bound cuff is found by name, connected, and its reading saved and shown
    @Test
    fun bloodPressureFromTheCuff() {
        // The bound cuff is stored in lower case, while the device below reports the same name
        // with capitals, so the test relies on a match that ignores case.
        SharedPre.set("pressurerInfo", "blesmart_00000332aabb")
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(device).setName("BLEsmart_00000332AABB")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // Starting the screen registers the scan callbacks that the next line feeds.
        Robolectric.buildActivity(AutoBloodPressureActivity::class.java).setup()
        // Every registered callback gets the cuff as a scan result with no scan record and an RSSI
        // of -50.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, null, -50, 0L)) }
        // Advances the main looper by one second; by then the screen has opened the GATT
        // connection read on the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val gatt = shadowOf(device).bluetoothGatts[0]
        // The fake server offers one primary service with one indicating characteristic and a
        // writable descriptor.
        val service = BluetoothGattService(UUID.fromString("00001810-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val measurement = BluetoothGattCharacteristic(UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ)
        measurement.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(measurement)
        // The service is added before notifyConnection, so discovery after the connection finds
        // it.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).notifyConnection(device.address)
        // Idling lets the screen's connection and discovery callbacks run before the reading
        // arrives.
        shadowOf(Looper.getMainLooper()).idle()
        // 132/85 mmHg, mean 100, pulse 72
        measurement.value = byteArrayOf(0x04, 0x84.toByte(), 0, 0x55, 0, 0x64, 0, 0x48, 0)
        // The value is delivered as a characteristic change, the path an indication takes.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
        val result = next(BloodPressureActivity::class.java)
        assertEquals("132/85", text(result, R.id.tv_sbp_dbp))
        // The pulse is shown from the same reading as the pressures.
        assertEquals("72", text(result, R.id.tv_pulse))
    }

    // R4: the bound glucometer is found by its advertising, its newest reading saved and shown
    @Test
    fun bloodSugarFromTheMeter() {
        val app = RuntimeEnvironment.getApplication()
        // As with the cuff, the stored glucometer name is the device's name in lower case.
        SharedPre.set("sugarInfo", "caresens f042")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // The service is created by hand and registered as the binder that bindService returns for
        // its component, so the screen binds to this instance.
        val service = Robolectric.buildService(GlucoseBleService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GlucoseBleService::class.java), service.onBind(null))
        // Takes the first measuring state of the server's measure_state dictionary, which is
        // passed to the screen as its extra.
        val state = RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode("measure_state").blockingFirst().data[0]
        val device = adapter.getRemoteDevice("00:11:22:33:44:77")
        shadowOf(device).setName("CareSens F042")
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        // advertises the glucose service (0x1808)
        val record = ScanRecord.parseFromBytes(byteArrayOf(3, 0x03, 0x08, 0x18))
        // Declares Bluetooth LE support; with it off, the screen shows a notice instead, as
        // bloodSugarMeterWithoutBle checks.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true)
        Robolectric.buildActivity(AutoBloodSugarActivity::class.java,
            Intent().putExtra(AutoBloodSugarActivity.RESPONSEMEASURESTATEITEM, state)).setup()
        // This scan result carries the advertising record built above.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, record, -50, 0L)) }
        shadowOf(Looper.getMainLooper()).idle()
        val gatt = shadowOf(device).bluetoothGatts[0]
        val glucose = BluetoothGattService(UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // Each id becomes a full UUID through %04x: 0x2A18 gives
        // 00002a18-0000-1000-8000-00805f9b34fb.
        val chars = listOf(0x2A18, 0x2A34, 0x2A52).map { id ->
            val c = BluetoothGattCharacteristic(UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id)),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE or BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE)
            // Each characteristic can notify, indicate and be written, and gets a writable 0x2902
            // descriptor.
            c.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
            glucose.addCharacteristic(c)
            c
        }
        shadowOf(gatt).addDiscoverableService(glucose)
        shadowOf(gatt).notifyConnection(device.address)
        shadowOf(Looper.getMainLooper()).idle()
        // the screen asked for the records; the meter sends 6.3 mmol/L (0.0063 mol/L) and "success"
        chars[0].value = byteArrayOf(0x06, 1, 0, 0xE8.toByte(), 0x07, 5, 1, 8, 0, 0, 0x3F, 0xC0.toByte(), 0x11)
        // chars[0] delivers the reading first; chars[2] then delivers the reply that the comment
        // above calls success.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, chars[0])
        chars[2].value = byteArrayOf(0x06, 0, 0x01, 0x01)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, chars[2])
        // next waits for the result screen started after the two values.
        val result = next(BloodSugarActivity::class.java)
        assertEquals("6.3", text(result, R.id.tv_measured_value))
    }

    // R4: on a first launch the meter scan starts once Bluetooth is turned on and location allowed, and ends with the screen
    @Test
    fun bloodSugarScanAfterTheAsks() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // The adapter starts switched off, so the screen first asks for Bluetooth to be turned on.
        shadowOf(adapter).setEnabled(false)
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true)
        val service = Robolectric.buildService(GlucoseBleService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GlucoseBleService::class.java), service.onBind(null))
        val state = RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode("measure_state").blockingFirst().data[0]
        val screen = Robolectric.buildActivity(AutoBloodSugarActivity::class.java,
            Intent().putExtra(AutoBloodSugarActivity.RESPONSEMEASURESTATEITEM, state)).setup()
        // The enable request goes through startActivityForResult, and the test answers it below
        // with RESULT_OK.
        val enable = shadowOf(screen.get()).nextStartedActivityForResult
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        // The adapter is switched on before the result arrives, as it would be after the user
        // agreed.
        shadowOf(adapter).setEnabled(true)
        shadowOf(screen.get()).receiveResult(enable.intent, Activity.RESULT_OK, null)
        // After the enable result the screen asks for permissions, and whatever it asked for is
        // granted.
        val asked = shadowOf(screen.get()).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // A zero-filled array means every permission was granted, since PERMISSION_GRANTED is 0.
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // Exactly one scan is running once both requests are answered.
        assertEquals(1, scanner.scanCallbacks.size)
        // Pausing, stopping and destroying the screen must unregister its scan callback.
        screen.pause().stop().destroy()
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    // R4: a phone without Bluetooth LE gets the notice instead of a crash
    @Test
    fun bloodSugarMeterWithoutBle() {
        val app = RuntimeEnvironment.getApplication()
        // With the feature off, setup alone produces the notice toast checked below.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, false)
        // The service is still bound, so only the missing feature differs from the other meter
        // tests.
        val service = Robolectric.buildService(GlucoseBleService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GlucoseBleService::class.java), service.onBind(null))
        val state = RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode("measure_state").blockingFirst().data[0]
        Robolectric.buildActivity(AutoBloodSugarActivity::class.java,
            Intent().putExtra(AutoBloodSugarActivity.RESPONSEMEASURESTATEITEM, state)).setup()
        assertEquals("BLE off. Turn on ble mode", ShadowToast.getTextOfLatestToast())
    }
}
