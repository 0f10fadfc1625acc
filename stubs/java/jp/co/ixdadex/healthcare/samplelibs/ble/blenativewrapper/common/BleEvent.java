// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.common.BleEvent (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// one GATT request queued on a BleCommunicationExecutor.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.common;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleEvent {

    /** The ordinal is the message "what" of the executor's completion messages: keep the order. */
    public enum Type { SetNotification, SetIndication, WriteCharacteristic, ReadCharacteristic }

    public final Type type;
    public final BluetoothGattCharacteristic characteristic;

    public BleEvent(Type type, BluetoothGattCharacteristic characteristic) {
        this.type = type;
        this.characteristic = characteristic;
    }
}
