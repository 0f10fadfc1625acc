/*
 * Runs the glucose meter connection as a bound service. A connect broadcast carrying an address
 * closes any earlier GATT connection and connects; if the meter is not bonded, it is bonded first.
 * Service discovery then finds the measurement, optional context and control point characteristics
 * and subscribes to them one after another. When the last subscription is written, a broadcast
 * tells the screens to call getAllRecords or getTotalDataCnt. Incoming measurements are parsed
 * into the static record map, and the control point's reply becomes a count, completion or failure
 * broadcast.
 */
package com.velbelor.doctors.devices.ble_mmc_xuetang;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.UUID;

/**
 * Talks to a Bluetooth glucose meter (Glucose Profile): connects to the meter that a screen found,
 * subscribes to its glucose measurements and downloads the stored readings through the Record
 * Access Control Point. Results go to the screens as broadcasts limited to this app.
 */
public class GlucoseBleService extends Service {

    public static boolean mIsActivityForeground;
    public static boolean mIsActivityAlive;

    private static final String PREFIX = "air.SmartLog.android.ble.";
    /**
     * Extra key under which broadcasts in both directions carry their string value, such as an
     * address or a count.
     */
    private static final String EXTRA_DATA = "com.isens.standard.ble.BLE_EXTRA_DATA";
    private static final String ACTION_CONNECT_DEVICE = "com.isens.standard.ble.BLE_CONNECTED_DEVICE";
    private static final String ACTION_STOP_SCAN = "com.isens.standard.ble.INTENT_STOP_SCAN";

    /**
     * Standard 16-bit Glucose Profile identifiers expanded to full UUIDs. CLIENT_CONFIG is the
     * descriptor that switches notifications or indications on.
     */
    static final UUID GLUCOSE_SERVICE = uuid16(0x1808);
    static final UUID GLUCOSE_MEASUREMENT = uuid16(0x2A18);
    static final UUID GLUCOSE_CONTEXT = uuid16(0x2A34);
    static final UUID RACP = uuid16(0x2A52);
    private static final UUID CLIENT_CONFIG = uuid16(0x2902);

    /**
     * Control point op codes and response codes. A request is sent as [op code, operator], and a
     * reply begins with its own op code.
     */
    private static final int OP_REPORT_RECORDS = 0x01;
    private static final int OP_REPORT_NUMBER = 0x04;
    private static final int OP_NUMBER_RESPONSE = 0x05;
    private static final int OP_RESPONSE_CODE = 0x06;
    private static final int OPERATOR_ALL = 0x01;
    private static final int RESPONSE_SUCCESS = 0x01;
    private static final int RESPONSE_OP_NOT_SUPPORTED = 0x02;
    private static final int RESPONSE_NO_RECORDS = 0x06;

    /**
     * Shared by all instances and read by screens through getRecords. It is cleared only when
     * getAllRecords starts a download.
     */
    private static final SparseArray<GlucoseRecord> mRecords = new SparseArray<>();

    private final IBinder mBinder = new LocalBinder();
    /**
     * The current connection, replaced in connect and closed in onDestroy. The three
     * characteristics below stay null until discovery finds them, which is what writeRacp checks.
     */
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mMeasurement;
    private BluetoothGattCharacteristic mContext;
    private BluetoothGattCharacteristic mRacp;

    public class LocalBinder extends Binder {
        public GlucoseBleService getService() {
            return GlucoseBleService.this;
        }
    }

    public static SparseArray<GlucoseRecord> getRecords() {
        return mRecords;
    }

    /**
     * Expands a 16-bit assigned number into the Bluetooth base UUID; for example, 0x1808 becomes
     * 00001808-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This receiver is not exported, so only broadcasts from inside this app can start a
        // connection. Bond changes come from the system and use the exported registration.
        ContextCompat.registerReceiver(this, mConnectReceiver, new IntentFilter(ACTION_CONNECT_DEVICE), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mBondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mConnectReceiver);
        unregisterReceiver(mBondReceiver);
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        super.onDestroy();
    }

    /** Asks the screens to stop their scans. */
    public void stopScan() {
        broadcastUpdate(ACTION_STOP_SCAN, "");
    }

    /** Downloads every reading the meter holds; false when the request could not be sent. */
    public boolean getAllRecords() {
        // Old readings are dropped first, so the map holds only this download.
        mRecords.clear();
        return writeRacp(OP_REPORT_RECORDS);
    }

    /** Asks the meter how many readings it holds; false when the request could not be sent. */
    public boolean getTotalDataCnt() {
        return writeRacp(OP_REPORT_NUMBER);
    }

    private boolean writeRacp(int opCode) {
        if (mGatt == null || mRacp == null) {
            return false;
        }
        // The value is two bytes: the op code and the "all records" operator, so [0x01, 0x01] asks
        // for every stored reading. The return value only says whether Android accepted the write.
        mRacp.setValue(new byte[]{(byte) opCode, (byte) OPERATOR_ALL});
        return mGatt.writeCharacteristic(mRacp);
    }

    private void connect(String address) {
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // checkBluetoothAddress accepts only the upper-case XX:XX:XX:XX:XX:XX form. Anything else
        // is ignored without a broadcast.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        stopScan();
        // Closing the earlier connection and clearing its characteristics keeps later writes from
        // reaching the previous meter.
        if (mGatt != null) {
            mGatt.close();
        }
        mMeasurement = mContext = mRacp = null;
        // autoConnect false makes a direct connection attempt rather than waiting in the
        // background for the meter to appear.
        mGatt = adapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
    }

    private final BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra(EXTRA_DATA);
            if (address != null) {
                connect(address);
            }
        }
    };

    /** Bonding that the meter asked for: "1" when done, "2" when it failed. */
    private final BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (mGatt == null || device == null || !device.equals(mGatt.getDevice())) {
                return;
            }
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (state == BluetoothDevice.BOND_BONDED) {
                broadcastUpdate(PREFIX + "BLE_BOND_NONE", "1");
                mGatt.discoverServices();
            } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                broadcastUpdate(PREFIX + "BLE_BOND_NONE", "2");
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(PREFIX + "INTENT_BLE_DEVICE_CONNECTED", gatt.getDevice().getAddress());
                // An unbonded meter is bonded first. Services are then discovered from
                // mBondReceiver once the bond state becomes bonded.
                if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                    gatt.discoverServices();
                } else {
                    gatt.getDevice().createBond();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(PREFIX + "INTENT_BLE_DEVICE_DISCONNECTED", gatt.getDevice().getAddress());
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(GLUCOSE_SERVICE);
            if (service != null) {
                mMeasurement = service.getCharacteristic(GLUCOSE_MEASUREMENT);
                mContext = service.getCharacteristic(GLUCOSE_CONTEXT);
                mRacp = service.getCharacteristic(RACP);
            }
            // The context characteristic is optional. Without the measurement or the control
            // point, the meter cannot be read.
            if (mMeasurement == null || mRacp == null) {
                broadcastUpdate(PREFIX + "INTENT_BLE_DEVICE_NOT_SUPPORTED", "");
                return;
            }
            // Android runs one GATT operation at a time, so the subscriptions are chained. Each
            // next descriptor write starts in onDescriptorWrite after the previous one completes.
            enableNotification(gatt, mMeasurement, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(PREFIX + "BLE_ERROR", "GATT " + status);
                return;
            }
            BluetoothGattCharacteristic done = descriptor.getCharacteristic();
            // The chain runs measurement, then context when the meter has it, then the control
            // point with indications. The control point's write ends the chain.
            if (done == mMeasurement && mContext != null) {
                enableNotification(gatt, mContext, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if (done == mMeasurement || done == mContext) {
                enableNotification(gatt, mRacp, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else if (done == mRacp) {
                // Subscribed to everything: the screens now ask for the readings.
                broadcastUpdate(PREFIX + "INTENT_BLE_CHAR_GLUCOSE_CONTEXT", "");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            if (GLUCOSE_MEASUREMENT.equals(characteristic.getUuid())) {
                GlucoseRecord record = parseMeasurement(value);
                if (record != null) {
                    // Readings are keyed by sequence number, so a reading sent twice is stored
                    // once.
                    mRecords.put(record.sequenceNumber, record);
                }
            } else if (RACP.equals(characteristic.getUuid())) {
                onRacpResponse(value);
            }
        }
    };

    private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        gatt.setCharacteristicNotification(characteristic, true);
        // Without the configuration descriptor the subscription cannot be switched on, and the
        // chain stops here.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            broadcastUpdate(PREFIX + "INTENT_BLE_DEVICE_NOT_SUPPORTED", "");
            return;
        }
        descriptor.setValue(value);
        gatt.writeDescriptor(descriptor);
    }

    private void onRacpResponse(byte[] value) {
        int opCode = value[0] & 0xFF;
        if (opCode == OP_NUMBER_RESPONSE && value.length >= 4) {
            // Number reply layout is op code, operator, then the count in little-endian order; for
            // example, 05 00 0A 00 gives 10.
            int count = (value[2] & 0xFF) | ((value[3] & 0xFF) << 8);
            broadcastUpdate(PREFIX + "INTENT_BLE_TOTAL_DOWNLOAD_COUNT", String.valueOf(count));
        } else if (opCode == OP_RESPONSE_CODE && value.length >= 4) {
            // Response code reply layout is op code, operator, the request's op code, then the
            // result in byte 3.
            int response = value[3] & 0xFF;
            // "No records found" counts as a completed read with nothing downloaded.
            if (response == RESPONSE_SUCCESS || response == RESPONSE_NO_RECORDS) {
                broadcastUpdate(PREFIX + "INTENT_BLE_READ_COMPLETED", "");
            } else if (response == RESPONSE_OP_NOT_SUPPORTED) {
                broadcastUpdate(PREFIX + "INTENT_BLE_OPERATE_NOT_SUPPORTED", "");
            } else {
                broadcastUpdate(PREFIX + "INTENT_BLE_OPERATE_FAILED", "");
            }
        }
    }

    /**
     * Glucose Measurement: flags, sequence number, base time, [time offset], [concentration as
     * SFLOAT with its unit: kg/L or mol/L].
     */
    static GlucoseRecord parseMeasurement(byte[] v) {
        // The value needs at least the flags, the sequence number and the seven-byte base time.
        // Shorter values give null, and the caller skips them.
        if (v.length < 10) {
            return null;
        }
        int flags = v[0] & 0xFF;
        GlucoseRecord record = new GlucoseRecord();
        record.sequenceNumber = u16(v, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month byte runs from 1 to 12, while Calendar months start at 0. clear() above leaves
        // milliseconds at zero, and the time is read in the device's default time zone.
        calendar.set(u16(v, 3), (v[5] & 0xFF) - 1, v[6] & 0xFF, v[7] & 0xFF, v[8] & 0xFF, v[9] & 0xFF);
        int offset = 10;
        if ((flags & 0x01) != 0) {
            // The time offset is a signed minute count, so the cast to short turns 0xFFC4 into -60
            // minutes.
            calendar.add(Calendar.MINUTE, (short) u16(v, offset));
            offset += 2;
        }
        record.time = calendar.getTimeInMillis() / 1000;
        // The concentration is read only when its flag is set and both bytes are present;
        // otherwise glucoseData stays 0.
        if ((flags & 0x02) != 0 && v.length >= offset + 2) {
            double concentration = sfloat(u16(v, offset));
            // Flag 0x04 selects mol/L. For example, raw 0xC038 is 56e-4 mol/L, times 1000 gives
            // 5.6 mmol/L, stored as 56. Raw 0xB05A is 90e-5 kg/L, which is 90 mg/dL, divided by 18
            // gives 5.0 mmol/L, stored as 50.
            double mmol = (flags & 0x04) != 0
                    ? concentration * 1000            // mol/L
                    : concentration * 100000 / 18.0;  // kg/L -> mg/dL -> mmol/L
            record.glucoseData = (int) Math.round(mmol * 10);
        }
        return record;
    }

    /**
     * Reads a little-endian unsigned 16-bit value; for example, bytes 0x34 0x12 give 0x1234.
     */
    private static int u16(byte[] v, int i) {
        return (v[i] & 0xFF) | ((v[i + 1] & 0xFF) << 8);
    }

    /**
     * IEEE-11073 16-bit float: a 4-bit signed power-of-ten exponent over a 12-bit signed mantissa,
     * both in two's complement. So 0xC038 gives exponent -4 and mantissa 56.
     */
    private static double sfloat(int raw) {
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        int exponent = raw >> 12;
        if (exponent >= 0x8) {
            exponent -= 0x10;
        }
        return mantissa * Math.pow(10, exponent);
    }

    private void broadcastUpdate(String action, String value) {
        // setPackage keeps the broadcast inside this app. An empty value sends the action without
        // an extra.
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (!value.isEmpty()) {
            intent.putExtra(EXTRA_DATA, value);
        }
        sendBroadcast(intent);
    }
}
