// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BleScanner (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// scans for BLE devices with Android's BluetoothLeScanner (which Robolectric's shadows can feed) and keeps
// what it found, one entry per device.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleScanner {

    public enum Reason { BluetoothUnavailable, BluetoothOff, AlreadyScanning, ScanFailed, StopRequest, Timeout }

    public interface ScanListener {
        void onScanStarted();

        void onScanStartFailure(Reason reason);

        void onScanStopped(Reason reason);

        /** Each advertisement seen. */
        default void onScan(DiscoverPeripheral discoverPeripheral) {}
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DiscoverPeripheral> mResults = new LinkedHashMap<>();
    private final Runnable mTimeout = () -> stop(Reason.Timeout);
    private BluetoothLeScanner mScanner;
    private ScanListener mListener;

    private final ScanCallback mCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            if (name == null) {
                name = result.getDevice().getName();
            }
            DiscoverPeripheral peripheral = new DiscoverPeripheral(result.getDevice(), name == null ? "" : name);
            mResults.put(result.getDevice().getAddress(), peripheral);
            if (mListener != null) {
                mListener.onScan(peripheral);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            ScanListener listener = mListener;
            mScanner = null;
            mListener = null;
            mHandler.removeCallbacks(mTimeout);
            if (listener != null) {
                listener.onScanStartFailure(Reason.ScanFailed);
            }
        }
    };

    public BleScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Scans for devices that advertise one of the services (any device when null), for timeout ms (0:
     * until stopScan). The results of the previous scan are dropped.
     */
    public void startScan(UUID[] serviceUuids, long timeout, ScanListener listener) {
        if (mScanner != null) {
            listener.onScanStartFailure(Reason.AlreadyScanning);
            return;
        }
        BluetoothManager manager = mContext.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            listener.onScanStartFailure(Reason.BluetoothUnavailable);
            return;
        }
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            listener.onScanStartFailure(Reason.BluetoothOff);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        mResults.clear();
        mScanner = scanner;
        mListener = listener;
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mCallback);
        if (timeout > 0) {
            mHandler.postDelayed(mTimeout, timeout);
        }
        listener.onScanStarted();
    }

    public void stopScan() {
        stop(Reason.StopRequest);
    }

    private void stop(Reason reason) {
        mHandler.removeCallbacks(mTimeout);
        if (mScanner == null) {
            return;
        }
        try {
            mScanner.stopScan(mCallback);
        } catch (IllegalStateException bluetoothTurnedOff) {
            // the scan ended with the adapter
        }
        mScanner = null;
        ScanListener listener = mListener;
        mListener = null;
        listener.onScanStopped(reason);
    }

    /** What the current (or last) scan found, one entry per device, in order of discovery. */
    public List<DiscoverPeripheral> getScanResults() {
        return new ArrayList<>(mResults.values());
    }

    public void destroy() {
        stopScan();
        mResults.clear();
    }
}
