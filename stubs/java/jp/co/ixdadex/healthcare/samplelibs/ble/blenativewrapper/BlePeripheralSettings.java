// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheralSettings (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// how a BlePeripheral connects. Used here: UseCreateBond, EnableConnectRetry, ConnectRetryCount,
// DiscoverServiceDelayTime, StableConnection, StableConnectionWaitTime. The pairing-dialog, auto-pairing
// (PIN), remove-bond and refresh-GATT keys need system privileges or hidden APIs and are accepted unused.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

import android.os.Bundle;

public class BlePeripheralSettings {

    public enum Key {
        AssistPairingDialog, UseCreateBond, EnableAutoPairing, AutoPairingPinCode, EnableConnectRetry,
        ConnectRetryCount, DiscoverServiceDelayTime, StableConnection, StableConnectionWaitTime, UseRemoveBond,
        UseRefreshGatt
    }

    boolean useCreateBond = true;
    boolean enableConnectRetry = true;
    int connectRetryCount = 3;
    long discoverServiceDelayTime = 0;
    boolean stableConnection = false;
    long stableConnectionWaitTime = 1500;

    /** Takes the values of the keys the bundle holds (Key.name() as bundle key). */
    public void setParameter(Bundle params) {
        useCreateBond = params.getBoolean(Key.UseCreateBond.name(), useCreateBond);
        enableConnectRetry = params.getBoolean(Key.EnableConnectRetry.name(), enableConnectRetry);
        connectRetryCount = params.getInt(Key.ConnectRetryCount.name(), connectRetryCount);
        discoverServiceDelayTime = params.getLong(Key.DiscoverServiceDelayTime.name(), discoverServiceDelayTime);
        stableConnection = params.getBoolean(Key.StableConnection.name(), stableConnection);
        stableConnectionWaitTime = params.getLong(Key.StableConnectionWaitTime.name(), stableConnectionWaitTime);
    }
}
