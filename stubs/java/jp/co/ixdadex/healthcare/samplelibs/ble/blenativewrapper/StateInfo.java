// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.StateInfo (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// the bond and connection states of a BlePeripheral, and the interface that follows them.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

public class StateInfo {

    public enum BondState { None, Bonding, Bonded }

    public enum AclConnectionState { Disconnected, Connected }

    public enum GattConnectionState { Disconnected, Connecting, Connected, Disconnecting }

    /** Connected means the services are discovered and requests can be made. */
    public enum ConnectionState { Disconnected, Connecting, Connected, Disconnecting }

    public enum DetailedState { Idle, GattConnecting, ConnectRetry, ServiceDiscovering, Pairing, Connected, Disconnecting, Disconnected }

    public interface StateMonitor {
        void onBondStateChanged(BondState bondState);

        void onAclConnectionStateChanged(AclConnectionState aclConnectionState);

        void onGattConnectionStateChanged(GattConnectionState gattConnectionState);

        void onConnectionStateChanged(ConnectionState connectionState);

        void onDetailedStateChanged(DetailedState detailedState);
    }

    BondState bondState = BondState.None;
    ConnectionState connectionState = ConnectionState.Disconnected;

    public boolean isBonded() {
        return bondState == BondState.Bonded;
    }

    public boolean isConnected() {
        return connectionState == ConnectionState.Connected;
    }
}
