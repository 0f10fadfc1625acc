/*
 * Walks the advertising record as a series of [length][type][data] structures, where length counts
 * the type byte plus the data. It looks for the glucose service in the 16-bit service lists.
 */
package com.velbelor.doctors.devices.ble_mmc_xuetang;

/**
 * Reads the advertising data of a scanned device.
 */
public class ScannerServiceParser {

    private static final int GLUCOSE_SERVICE = 0x1808;
    private static final int SERVICES_MORE_16_BIT = 0x02;
    private static final int SERVICES_COMPLETE_16_BIT = 0x03;

    /** True when the device advertises the Bluetooth glucose service. */
    public static boolean decodeDeviceAdvData(byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            // A zero length marks the padding after the last structure.
            if (length == 0) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == SERVICES_MORE_16_BIT || type == SERVICES_COMPLETE_16_BIT) {
                // Steps two bytes at a time while a whole UUID still fits in the structure. For
                // example, 03 03 08 18 holds one UUID, read little-endian as 0x1808.
                for (int i = index + 2; i + 1 <= index + length; i += 2) {
                    int uuid = (scanRecord[i] & 0xFF) | ((scanRecord[i + 1] & 0xFF) << 8);
                    if (uuid == GLUCOSE_SERVICE) {
                        return true;
                    }
                }
            }
            // Skips the length byte plus length more bytes to reach the next structure.
            index += length + 1;
        }
        return false;
    }
}
