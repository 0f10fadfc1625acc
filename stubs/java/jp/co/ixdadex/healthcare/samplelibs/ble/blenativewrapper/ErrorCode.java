// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.ErrorCode (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// why a connection or a request failed (a finished GATT request reports its status instead).
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

public enum ErrorCode { BluetoothOff, NotConnected, ConnectionFailed, DiscoverServicesFailed, RequestFailed }
