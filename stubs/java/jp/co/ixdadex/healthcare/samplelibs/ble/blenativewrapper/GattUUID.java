// Stand-in for jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper.GattUUID (BLE wrapper library, not served by any registry; its common/BleCommunicationExecutor is the app's own):
// the Bluetooth SIG numbers of the services and characteristics the app uses.
package jp.co.ixdadex.healthcare.samplelibs.ble.blenativewrapper;

import java.util.UUID;

public class GattUUID {

    private static UUID sig(int number) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", number));
    }

    public enum Service {
        BloodPressureService(0x1810);

        private final UUID uuid;

        Service(int number) {
            uuid = sig(number);
        }

        public UUID getUuid() {
            return uuid;
        }
    }

    public enum Characteristic {
        CurrentTimeCharacteristic(0x2A2B),
        BatteryLevelCharacteristic(0x2A19),
        BloodPressureMeasurementCharacteristic(0x2A35),
        BloodPressureFeatureCharacteristic(0x2A49),
        WeightMeasurementCharacteristic(0x2A9D),
        WeightScaleFeatureCharacteristic(0x2A9E);

        private final UUID uuid;

        Characteristic(int number) {
            uuid = sig(number);
        }

        public UUID getUuid() {
            return uuid;
        }
    }
}
