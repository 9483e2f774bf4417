/*
 * Mutable holder for nineteen pen status values with no checks: callers assign the public fields
 * directly, and toString renders them all on one line.
 */
package com.midera.tqlpencomm;

public class PenStatus {

    public String penName;
    public String penMac;
    public String btFirmware;

    public long penTime;
    /**
     * The byte fields are signed, so a raw value above 127 is stored and printed as a negative
     * number; for example, 200 shows as -56. Mask the field with 0xFF to read it as 0 to 255.
     */
    public byte penBattery;
    public byte penMemory;

    /**
     * The Boolean fields are boxed but start as false, so toString prints false rather than null
     * until they are set. They can still be set to null, and unboxing null in a condition throws
     * NullPointerException.
     */
    public Boolean penPowerOnMode = false;
    public Boolean penBeep = false;

    public byte penAutoOffTime;

    public String penMcuVersion;
    public String penCustomer;
    public byte penSensitivity;
    public int penTwentyPressure;
    public int penThirdPressure;
    public byte penType;
    public byte penDotType;
    public byte penDataType;

    public Boolean penEnableLed = false;
    public byte penLedConfig;


    @Override
    public String toString() {
        // Each label carries an m prefix that the field name lacks, so penName prints as mPenName.
        // String fields that were never set print as null.
        return "PenStatus{" +
                "mPenName='" + penName + '\'' +
                ", mPenMac='" + penMac + '\'' +
                ", mBtFirmware='" + btFirmware + '\'' +
                ", mPenTime=" + penTime +
                ", mPenBattery=" + penBattery +
                ", mPenMemory=" + penMemory +
                ", mPenPowerOnMode=" + penPowerOnMode +
                ", mPenBeep=" + penBeep +
                ", mPenAutoOffTime=" + penAutoOffTime +
                ", mPenMcuVersion='" + penMcuVersion + '\'' +
                ", mPenCustomer='" + penCustomer + '\'' +
                ", mPenSensitivity=" + penSensitivity +
                ", mPenTwentyPressure=" + penTwentyPressure +
                ", mPenThirdPressure=" + penThirdPressure +
                ", mPenType=" + penType +
                ", mPenDotType=" + penDotType +
                ", mPenDataType=" + penDataType +
                ", mPenEnableLed=" + penEnableLed +
                ", mPenLedConfig=" + penLedConfig +
                '}';
    }
}
