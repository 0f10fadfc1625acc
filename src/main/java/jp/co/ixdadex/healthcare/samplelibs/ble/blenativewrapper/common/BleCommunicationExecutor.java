/*
 * Runs queued BLE GATT operations against one peripheral, one at a time, in the order they were
 * added. Callers add BleEvent entries and call exec. exec takes the head of the queue, issues the
 * matching BlePeripheral request and marks the executor busy. That request's listener clears the
 * busy flag and posts the outcome to the completion handler. Since exec starts at most one event
 * per call, the owner of the handler has to call exec again after each result to drain the queue.
 */
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.common;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.BlePeripheral;
import jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.ErrorCode;

public class BleCommunicationExecutor {

    /**
     * Peripheral that receives every request issued by exec.
     */
    private final BlePeripheral mTargetPeripheral;
    /**
     * FIFO queue of pending events; add appends to the tail and exec polls from the head, so
     * events run in insertion order.
     */
    private final LinkedList<BleEvent> mBleEventList = new LinkedList<BleEvent>();
    /**
     * Receives one Message per finished request; its obj is an Object array holding the
     * characteristic, the boxed gattStatus and the errorCode.
     */
    private final Handler mCompletionHandler;
    /**
     * True from the moment exec issues a request until that request's listener reports completion;
     * while it is set, exec refuses to start another event.
     */
    private boolean mExecuting;

    public BleCommunicationExecutor(BlePeripheral targetPeripheral, Handler completionHandler) {
        mTargetPeripheral = targetPeripheral;
        mCompletionHandler = completionHandler;
        mExecuting = false;
    }

    public boolean isExecuting() {
        return mExecuting;
    }

    public void add(BleEvent bleEvent) {
        mBleEventList.add(bleEvent);
    }

    /**
     * Drops pending events only; a request already issued still completes, clears the busy flag
     * and posts its message.
     */
    public void clear() {
        mBleEventList.clear();
    }

    // Starts the next queued event if none is running; the result is posted to the
    // completion handler with the event type's ordinal as the message what.
    public boolean exec() {
        // Both early returns give false, so the caller can tell nothing was started, whether
        // because the queue is empty or because a request is still outstanding.
        if (mBleEventList.isEmpty()) {
            return false;
        }

        if (mExecuting) {
            return false;
        }

        // The event leaves the queue before its request is issued, so a later clear cannot cancel
        // it.
        final BleEvent bleEvent = mBleEventList.poll();
        final BluetoothGattCharacteristic characteristic = bleEvent.characteristic;

        switch (bleEvent.type) {
        // The message carries the characteristic passed to the listener rather than the one taken
        // from the queued event.
        case SetNotification:
            mTargetPeripheral.setNotificationEnabled(
                    characteristic,
                    true,
                    new BlePeripheral.SetNotificationResultListener() {

                        @Override
                        public void onComplete(String address,
                                               BluetoothGattCharacteristic characteristic, int gattStatus,
                                               ErrorCode errorCode) {
                            mExecuting = false;
                            Object[] os = {
                                characteristic, gattStatus, errorCode,
                            };
                            mCompletionHandler.sendMessage(Message.obtain(mCompletionHandler,
                                    bleEvent.type.ordinal(), os));
                        }
                    });
            break;
        // Issues the same setNotificationEnabled call with true as SetNotification; only the
        // message what differs, being this type's ordinal.
        case SetIndication:
            mTargetPeripheral.setNotificationEnabled(
                    characteristic,
                    true,
                    new BlePeripheral.SetNotificationResultListener() {

                        @Override
                        public void onComplete(String address,
                                               BluetoothGattCharacteristic characteristic, int gattStatus,
                                               ErrorCode errorCode) {
                            mExecuting = false;
                            Object[] os = {
                                characteristic, gattStatus, errorCode,
                            };
                            mCompletionHandler.sendMessage(Message.obtain(mCompletionHandler,
                                    bleEvent.type.ordinal(), os));
                        }
                    });
            break;
        // gattStatus and errorCode reach the handler exactly as the listener receives them, with
        // no check here.
        case WriteCharacteristic:
            mTargetPeripheral.writeCharacteristic(
                    characteristic,
                    new BlePeripheral.WriteCharacteristicResultListener() {

                        @Override
                        public void onComplete(String address,
                                               BluetoothGattCharacteristic characteristic, int gattStatus,
                                               ErrorCode errorCode) {
                            mExecuting = false;
                            Object[] os = {
                                characteristic, gattStatus, errorCode,
                            };
                            mCompletionHandler.sendMessage(Message.obtain(mCompletionHandler,
                                    bleEvent.type.ordinal(), os));
                        }
                    });
            break;
        case ReadCharacteristic:
            mTargetPeripheral.readCharacteristic(
                    characteristic,
                    new BlePeripheral.ReadCharacteristicResultListener() {

                        @Override
                        public void onComplete(String address,
                                               BluetoothGattCharacteristic characteristic, int gattStatus,
                                               ErrorCode errorCode) {
                            mExecuting = false;
                            Object[] os = {
                                characteristic, gattStatus, errorCode,
                            };
                            mCompletionHandler.sendMessage(Message.obtain(mCompletionHandler,
                                    bleEvent.type.ordinal(), os));
                        }
                    });
            break;
        default:
            break;
        }
        // Set after the request call returns; the listener clears it when the request finishes,
        // which lets the next exec start the following event.
        mExecuting = true;

        return true;

    }
}
