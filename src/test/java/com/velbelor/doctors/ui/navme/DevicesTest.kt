/*
 * Robolectric tests cover the device screens: the list of device types, and binding and unbinding
 * a blood-pressure meter and a glucose meter. setUp logs a user in and turns the shadow Bluetooth
 * adapter on. It also grants location permissions, declares BLE support, and routes binds of
 * GlucoseBleService to a service built in the test. Each binding test goes from a product list
 * screen to a connection screen, built from the intent the list started. It feeds a fake scan
 * result to the callbacks that screen registered, then waits for the status text. Finally it
 * checks the device name stored in SharedPre and the bind flag the server returns; unbinding, from
 * a new list screen, undoes both.
 */
package com.velbelor.doctors.ui.navme

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.devices.ble_mmc_xuetang.GlucoseBleService
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.activity.devices.UserDeviceActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.BloodPressurerConnectionActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.BloodPressurerMActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodsugar.BloodSugarConnectionActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodsugar.BloodSugarMActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DevicesTest {

    private lateinit var api: UserApi
    /**
     * This is a getter, so each use reads BluetoothAdapter.getDefaultAdapter() again.
     */
    private val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
        api = RxHttpUtils.createApi(UserApi::class.java)
        // These are all set before any screen is built, because the tests wait for the screens to
        // register scan callbacks on this adapter's scanner.
        shadowOf(adapter).setEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true)
        // bindService for GlucoseBleService now hands back the binder of a service instance
        // created here, so the glucose connection screen gets a binder to use.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GlucoseBleService::class.java),
            Robolectric.buildService(GlucoseBleService::class.java).create().get().onBind(null))
    }

    /**
     * Reads the first product of the given type from the server; an empty list throws
     * IndexOutOfBoundsException. The tests pass 2 and 1, the same values as the index extras of
     * the blood-pressure and glucose screens.
     */
    private fun isBound(type: Int) = api.getDeviceProduct(type).blockingFirst().data[0].isBind

    /** The meter advertises under its name; the scan of the screen sees it. */
    private fun advertise(name: String): android.bluetooth.BluetoothDevice {
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName(name)
        // A scan result can be delivered only after the screen has registered a callback, so the
        // test waits for one.
        ApiServer.idleUntil { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        // Every registered callback gets the result, with callback type 1 and RSSI -50. The scan
        // record is null, so only the device name is there to identify the meter.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, null, -50, 0)) }
        // the screen polls the scan results every 500 ms
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return device
    }

    // E15: the device types, and a type opens its meter screen
    @Test
    fun listsDeviceTypes() {
        val activity = Robolectric.buildActivity(UserDeviceActivity::class.java).setup().get()
        val row = MeTestSupport.row(activity.findViewById(R.id.rcv_devices), 1)
        assertEquals("血压计", row.findViewById<TextView>(R.id.user_device_name).text.toString())
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BloodPressurerMActivity::class.java.name, next.component!!.className)
        // The row at position 1 starts the meter screen with index 2, so here the position and the
        // index extra differ.
        assertEquals(2, next.getIntExtra("index", 0))
        assertTrue(activity.isFinishing)
    }

    // E16: the blood-pressure meter is found, connected and bound; then it is unbound
    @Test
    fun bindsAndUnbindsTheBloodPressureMeter() {
        val list = Robolectric.buildActivity(BloodPressurerMActivity::class.java,
            Intent().putExtra("index", 2)).setup().get()
        // The bind check of row 0 starts the connection screen; that intent is reused to build the
        // screen, so the screen gets the same extras.
        MeTestSupport.row(list.findViewById(R.id.rcv_device_product), 0).findViewById<View>(R.id.tv_bind_check).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(BloodPressurerConnectionActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(BloodPressurerConnectionActivity::class.java, intent).setup().get()
        // A dialog on the new screen is closed through btn_diss_dialog before any scan result is
        // fed.
        MeTestSupport.confirmDialog(R.id.btn_diss_dialog)
        val device = advertise("BLEsmart_00000332ABCD")
        // The screen connects over GATT after seeing the scan, so a GATT object must exist on the
        // device before a service can be added to it.
        ApiServer.idleUntil { shadowOf(device).bluetoothGatts.isNotEmpty() }
        // The service is added before the connection change is simulated, so that service
        // discovery after connecting can find it.
        shadowOf(shadowOf(device).bluetoothGatts[0]).addDiscoverableService(
            BluetoothGattService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        // Status 0 together with STATE_CONNECTED reports a successful connection to the screen's
        // GATT callback.
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED)
        ApiServer.idleUntil { screen.findViewById<TextView>(R.id.tv_bind_status_str).text.toString() == "绑定成功" }
        // The advertised name is stored in lower case: BLEsmart_00000332ABCD is saved as
        // blesmart_00000332abcd.
        assertEquals("blesmart_00000332abcd", SharedPre.getString("pressurerInfo"))
        // The server's bind flag is polled on its own after the status text has changed.
        ApiServer.idleUntil { isBound(2) }

        val again = Robolectric.buildActivity(BloodPressurerMActivity::class.java,
            Intent().putExtra("index", 2)).setup().get()
        MeTestSupport.row(again.findViewById(R.id.rcv_device_product), 0).findViewById<View>(R.id.tv_bind_check).performClick()
        // On a bound row, the same bind-check view opens a dialog. Confirming it empties the
        // stored name and clears the server's bind flag.
        MeTestSupport.confirmDialog(R.id.tv_ui_confirm)
        assertEquals("", SharedPre.getString("pressurerInfo"))
        ApiServer.idleUntil { !isBound(2) }
    }

    // E17: the glucose meter is found and bound; then it is unbound
    @Test
    fun bindsAndUnbindsTheGlucoseMeter() {
        val list = Robolectric.buildActivity(BloodSugarMActivity::class.java, Intent().putExtra("index", 1)).setup().get()
        MeTestSupport.row(list.findViewById(R.id.rcv_device_product), 0).findViewById<View>(R.id.tv_bind_check).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(BloodSugarConnectionActivity::class.java.name, intent.component!!.className)
        // For the glucose meter, the server flag is already set before the connection screen is
        // built or any scan arrives.
        ApiServer.idleUntil { isBound(1) }

        val screen = Robolectric.buildActivity(BloodSugarConnectionActivity::class.java, intent).setup().get()
        MeTestSupport.confirmDialog(R.id.btn_diss_dialog)
        val device = adapter.getRemoteDevice("00:11:22:33:44:66")
        shadowOf(device).setName("Meter_F042")
        // Unlike the blood-pressure device, this one is marked as bonded, and its scan result
        // carries a parsed scan record instead of null.
        shadowOf(device).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED)
        ApiServer.idleUntil { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        val glucoseService = android.bluetooth.le.ScanRecord.parseFromBytes(byteArrayOf(3, 3, 0x08, 0x18))
        // Only the first registered callback is called here.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.first().onScanResult(1, ScanResult(device, glucoseService, -50, 0))
        ApiServer.idleUntil { screen.findViewById<TextView>(R.id.tv_bind_status_str).text.toString() == "绑定成功" }
        // Here too the name is stored in lower case: Meter_F042 becomes meter_f042.
        assertEquals("meter_f042", SharedPre.getString("sugarInfo"))

        val again = Robolectric.buildActivity(BloodSugarMActivity::class.java, Intent().putExtra("index", 1)).setup().get()
        MeTestSupport.row(again.findViewById(R.id.rcv_device_product), 0).findViewById<View>(R.id.tv_bind_check).performClick()
        MeTestSupport.confirmDialog(R.id.tv_ui_confirm)
        assertEquals("", SharedPre.getString("sugarInfo"))
        ApiServer.idleUntil { !isBound(1) }
        assertFalse(isBound(1))
    }
}
