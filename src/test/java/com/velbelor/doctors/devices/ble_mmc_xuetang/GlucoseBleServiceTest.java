/*
 * Drives GlucoseBleService through a full download on Robolectric's Bluetooth shadows and watches
 * its broadcasts. A connect broadcast naming a bonded device makes the service open GATT; the test
 * then supplies the glucose service with its measurement, context and control-point
 * characteristics and reports the connection. After asking for all records, it feeds two
 * measurement notifications and a control-point response through the GATT callback, then checks
 * the completion broadcast and the stored records.
 */
package com.velbelor.doctors.devices.ble_mmc_xuetang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The glucometer path of R4 on Robolectric's Bluetooth shadows: connect, subscribe, download. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseBleServiceTest {

    /**
     * Action prefix of the broadcasts the service sends, which the receiver below filters on.
     */
    private static final String PREFIX = "air.SmartLog.android.ble.";

    // R4: the meter found by a screen is connected, its readings downloaded and the screens told
    @Test
    public void downloadsTheMetersReadings() {
        Application app = RuntimeEnvironment.getApplication();
        GlucoseBleService service = Robolectric.buildService(GlucoseBleService.class).create().get();
        List<String> actions = new ArrayList<>();
        IntentFilter filter = new IntentFilter(PREFIX + "INTENT_BLE_CHAR_GLUCOSE_CONTEXT");
        filter.addAction(PREFIX + "INTENT_BLE_READ_COMPLETED");
        // Records each received action in order, so the first and second broadcasts can be checked
        // by index.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);

        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Marked bonded before the connect broadcast is sent; the service is expected to open a
        // GATT connection to it.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent("com.isens.standard.ble.BLE_CONNECTED_DEVICE").setPackage(app.getPackageName())
                .putExtra("com.isens.standard.ble.BLE_EXTRA_DATA", device.getAddress()));
        // Delivers the broadcast so the service has connected before the GATT list is read.
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService glucose = new BluetoothGattService(GlucoseBleService.GLUCOSE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = characteristic(glucose, GlucoseBleService.GLUCOSE_MEASUREMENT);
        characteristic(glucose, GlucoseBleService.GLUCOSE_CONTEXT);
        BluetoothGattCharacteristic racp = characteristic(glucose, GlucoseBleService.RACP);
        // Service discovery will return this service with its three characteristics.
        shadowOf(gatt).addDiscoverableService(glucose);
        shadowOf(gatt).notifyConnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PREFIX + "INTENT_BLE_CHAR_GLUCOSE_CONTEXT", actions.get(0));

        // the screen asks for every stored reading: RACP "report stored records", "all"
        assertTrue(service.getAllRecords());
        // The request goes to the GATT connection, and its bytes are read back from the shadow.
        assertArrayEquals(new byte[]{1, 1}, shadowOf(gatt).getLatestWrittenBytes());

        // 5.6 mmol/L given in mol/L (0.0056), then 126 mg/dL given in kg/L (0.00126), then "success"
        notify(gatt, measurement, new byte[]{0x06, 1, 0, (byte) 0xE8, 0x07, 5, 1, 8, 0, 0, 0x38, (byte) 0xC0, 0x11});
        notify(gatt, measurement, new byte[]{0x02, 2, 0, (byte) 0xE8, 0x07, 5, 2, 9, 30, 0, 0x7E, (byte) 0xB0, 0x11});
        notify(gatt, racp, new byte[]{0x06, 0, 0x01, 0x01});
        // Runs the main-thread work queued by the notifications, so the broadcast and records are
        // in place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PREFIX + "INTENT_BLE_READ_COMPLETED", actions.get(1));
        // Records come from a static accessor on the service class, not from the instance.
        SparseArray<GlucoseRecord> records = GlucoseBleService.getRecords();
        assertEquals(2, records.size());
        // Both readings are expected as whole numbers, 56 and 70, even though the second arrived
        // in other units, so the service converts it before storing.
        assertEquals(56, records.valueAt(0).glucoseData);
        assertEquals(70, records.valueAt(1).glucoseData);
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2024, Calendar.MAY, 2, 9, 30, 0);
        // Record times are in seconds, hence the division by 1000; clearing the Calendar first
        // zeroes its milliseconds so the match is exact.
        assertEquals(time.getTimeInMillis() / 1000, records.valueAt(1).time);
    }

    /**
     * Builds a characteristic that can be written, notified and indicated, with the standard
     * client configuration descriptor, and adds it to the service.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, java.util.UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Sets the value and calls the service's GATT callback directly, as a device notification
        // would.
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }
}
