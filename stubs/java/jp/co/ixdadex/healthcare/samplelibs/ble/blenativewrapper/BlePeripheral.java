// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheral (BLE wrapper library,
// not served by any registry; its common/BleCommunicationExecutor is the app's own). One BLE device over
// Android's BluetoothGatt (which Robolectric's shadows can feed): connect (with retries, service discovery,
// bonding), notifications and indications, characteristic reads and writes, disconnect. Every result is
// posted to the main thread, never given during the call that asked for it.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BlePeripheral {

    public interface ActionReceiver {
        void didDisconnection(String address);

        void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic);
    }

    /** errorCode is null when the connection is ready for requests. */
    public interface ConnectionListener {
        void onComplete(String address, ErrorCode errorCode);
    }

    public interface DisconnectionListener {
        void onComplete(String address, ErrorCode errorCode);
    }

    public interface SetNotificationResultListener {
        void onComplete(String address, BluetoothGattCharacteristic characteristic, int gattStatus, ErrorCode errorCode);
    }

    public interface WriteCharacteristicResultListener {
        void onComplete(String address, BluetoothGattCharacteristic characteristic, int gattStatus, ErrorCode errorCode);
    }

    public interface ReadCharacteristicResultListener {
        void onComplete(String address, BluetoothGattCharacteristic characteristic, int gattStatus, ErrorCode errorCode);
    }

    /** The one request in flight. */
    private interface PendingResult {
        void onComplete(BluetoothGattCharacteristic characteristic, int gattStatus, ErrorCode errorCode);
    }

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final String mLocalName;
    private final BlePeripheralSettings mSettings = new BlePeripheralSettings();
    private final StateInfo mStateInfo = new StateInfo();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BluetoothGatt mGatt;
    private ActionReceiver mActionReceiver;
    private ConnectionListener mConnectionListener;
    private DisconnectionListener mDisconnectionListener;
    private StateInfo.StateMonitor mMonitor;
    private PendingResult mPending;
    private int mRetriesLeft;
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || !mDevice.getAddress().equals(device.getAddress()) || mMonitor == null) {
                return;
            }
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                setBondState(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                mMonitor.onAclConnectionStateChanged(StateInfo.AclConnectionState.Connected);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                mMonitor.onAclConnectionStateChanged(StateInfo.AclConnectionState.Disconnected);
            }
        }
    };

    public BlePeripheral(Context context, DiscoverPeripheral discoverPeripheral) {
        mContext = context.getApplicationContext();
        mDevice = discoverPeripheral.device;
        mLocalName = discoverPeripheral.getLocalName();
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    public String getLocalName() {
        return mLocalName;
    }

    public StateInfo getStateInfo() {
        return mStateInfo;
    }

    public BlePeripheralSettings getSettings() {
        return mSettings;
    }

    /** The characteristic of that number in the discovered services; null before discovery or when absent. */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        if (mGatt == null) {
            return null;
        }
        for (BluetoothGattService service : mGatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    public void connect(ActionReceiver actionReceiver, ConnectionListener connectionListener, StateInfo.StateMonitor stateMonitor) {
        mActionReceiver = actionReceiver;
        mConnectionListener = connectionListener;
        mMonitor = stateMonitor;
        mRetriesLeft = mSettings.enableConnectRetry ? mSettings.connectRetryCount : 0;
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mContext.registerReceiver(mReceiver, filter);
            mReceiverRegistered = true;
        }
        setBondState(mDevice.getBondState());
        setConnectionState(StateInfo.ConnectionState.Connecting);
        connectGatt();
    }

    private void connectGatt() {
        mMonitor.onDetailedStateChanged(StateInfo.DetailedState.GattConnecting);
        mMonitor.onGattConnectionStateChanged(StateInfo.GattConnectionState.Connecting);
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            mHandler.post(() -> failConnection(ErrorCode.ConnectionFailed));
        }
    }

    public void disconnect(DisconnectionListener listener) {
        if (mGatt == null) {
            mHandler.post(() -> listener.onComplete(getAddress(), ErrorCode.NotConnected));
            return;
        }
        mDisconnectionListener = listener;
        setConnectionState(StateInfo.ConnectionState.Disconnecting);
        mMonitor.onDetailedStateChanged(StateInfo.DetailedState.Disconnecting);
        mMonitor.onGattConnectionStateChanged(StateInfo.GattConnectionState.Disconnecting);
        mGatt.disconnect();
    }

    /** Turns on notification or indication, whichever the characteristic offers (indication first). */
    public void setNotificationEnabled(BluetoothGattCharacteristic characteristic, boolean enable,
                                       SetNotificationResultListener listener) {
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        byte[] value = !enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        request(characteristic, (c, status, error) -> listener.onComplete(getAddress(), c, status, error), () ->
                descriptor != null && mGatt.setCharacteristicNotification(characteristic, enable)
                        && descriptor.setValue(value) && mGatt.writeDescriptor(descriptor));
    }

    /** Writes the characteristic's value. */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, WriteCharacteristicResultListener listener) {
        request(characteristic, (c, status, error) -> listener.onComplete(getAddress(), c, status, error),
                () -> mGatt.writeCharacteristic(characteristic));
    }

    /** Reads the characteristic; its value holds what was read. */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic, ReadCharacteristicResultListener listener) {
        request(characteristic, (c, status, error) -> listener.onComplete(getAddress(), c, status, error),
                () -> mGatt.readCharacteristic(characteristic));
    }

    private interface Start {
        boolean start();
    }

    private void request(BluetoothGattCharacteristic characteristic, PendingResult result, Start start) {
        if (mGatt == null || !mStateInfo.isConnected()) {
            mHandler.post(() -> result.onComplete(characteristic, BluetoothGatt.GATT_FAILURE, ErrorCode.NotConnected));
            return;
        }
        mPending = result;
        if (characteristic == null || !start.start()) {
            mPending = null;
            mHandler.post(() -> result.onComplete(characteristic, BluetoothGatt.GATT_FAILURE, ErrorCode.RequestFailed));
        }
    }

    private void complete(BluetoothGattCharacteristic characteristic, int status) {
        PendingResult pending = mPending;
        mPending = null;
        if (pending != null) {
            pending.onComplete(characteristic, status, null);
        }
    }

    private void setBondState(int bondState) {
        mStateInfo.bondState = bondState == BluetoothDevice.BOND_BONDED ? StateInfo.BondState.Bonded
                : bondState == BluetoothDevice.BOND_BONDING ? StateInfo.BondState.Bonding : StateInfo.BondState.None;
        if (mMonitor != null) {
            mMonitor.onBondStateChanged(mStateInfo.bondState);
        }
    }

    private void setConnectionState(StateInfo.ConnectionState state) {
        mStateInfo.connectionState = state;
        mMonitor.onConnectionStateChanged(state);
    }

    private void onGattConnected() {
        mMonitor.onGattConnectionStateChanged(StateInfo.GattConnectionState.Connected);
        mMonitor.onDetailedStateChanged(StateInfo.DetailedState.ServiceDiscovering);
        mHandler.postDelayed(() -> {
            if (mGatt != null && !mGatt.discoverServices()) {
                failConnection(ErrorCode.DiscoverServicesFailed);
            }
        }, mSettings.discoverServiceDelayTime);
    }

    private void onServicesDiscovered(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failConnection(ErrorCode.DiscoverServicesFailed);
            return;
        }
        if (mSettings.useCreateBond && mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            mMonitor.onDetailedStateChanged(StateInfo.DetailedState.Pairing);
            mDevice.createBond();
        }
        mHandler.postDelayed(() -> {
            if (mGatt == null) {
                return;
            }
            setConnectionState(StateInfo.ConnectionState.Connected);
            mMonitor.onDetailedStateChanged(StateInfo.DetailedState.Connected);
            mConnectionListener.onComplete(getAddress(), null);
        }, mSettings.stableConnection ? mSettings.stableConnectionWaitTime : 0);
    }

    private void onGattDisconnected() {
        boolean connecting = mStateInfo.connectionState == StateInfo.ConnectionState.Connecting;
        if (connecting && mRetriesLeft > 0) {
            mRetriesLeft--;
            mGatt.close();
            mMonitor.onDetailedStateChanged(StateInfo.DetailedState.ConnectRetry);
            connectGatt();
            return;
        }
        boolean requested = mStateInfo.connectionState == StateInfo.ConnectionState.Disconnecting;
        close();
        if (connecting) {
            mConnectionListener.onComplete(getAddress(), ErrorCode.ConnectionFailed);
        } else if (requested && mDisconnectionListener != null) {
            mDisconnectionListener.onComplete(getAddress(), null);
        } else {
            mActionReceiver.didDisconnection(getAddress());
        }
    }

    private void failConnection(ErrorCode errorCode) {
        close();
        mConnectionListener.onComplete(getAddress(), errorCode);
    }

    private void close() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mPending = null;
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        mMonitor.onGattConnectionStateChanged(StateInfo.GattConnectionState.Disconnected);
        mMonitor.onDetailedStateChanged(StateInfo.DetailedState.Disconnected);
        setConnectionState(StateInfo.ConnectionState.Disconnected);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    onGattConnected();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onGattDisconnected();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt == mGatt) {
                    BlePeripheral.this.onServicesDiscovered(status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> complete(descriptor.getCharacteristic(), status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> complete(characteristic, status));
        }

        // Android 13+ hands the value apart from the characteristic; before, it is in the characteristic.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            characteristic.setValue(value);
            onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> complete(characteristic, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            characteristic.setValue(value);
            onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            mHandler.post(() -> {
                if (mActionReceiver != null && mStateInfo.isConnected()) {
                    characteristic.setValue(value);
                    mActionReceiver.onCharacteristicChanged(getAddress(), characteristic);
                }
            });
        }
    };
}
