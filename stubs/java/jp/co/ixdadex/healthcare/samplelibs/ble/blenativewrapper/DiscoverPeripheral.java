// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.DiscoverPeripheral (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// a device found by a BleScanner.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

import android.bluetooth.BluetoothDevice;

public class DiscoverPeripheral {

    final BluetoothDevice device;
    private final String localName;

    DiscoverPeripheral(BluetoothDevice device, String localName) {
        this.device = device;
        this.localName = localName;
    }

    /** The advertised name; "" when it has none. */
    public String getLocalName() {
        return localName;
    }
}
