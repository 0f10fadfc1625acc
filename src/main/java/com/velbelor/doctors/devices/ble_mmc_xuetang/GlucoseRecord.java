package com.velbelor.doctors.devices.ble_mmc_xuetang;

/**
 * One reading downloaded from the meter.
 */
public class GlucoseRecord {
    /** Sequence number given by the meter. */
    public int sequenceNumber;
    /** Measuring time, in seconds since 1970. */
    public long time;
    /** Glucose in tenths of mmol/L (56 = 5.6 mmol/L). */
    public int glucoseData;
}
