/*
 * Holds the fixed identifiers for the pen's Bluetooth Low Energy link: UUIDs in both string and
 * java.util.UUID form, single-byte codes, and a few small integer and floating-point values. Every
 * member is public static final, so the class keeps no state and other code reads the values
 * directly. The UUID objects are built once, when the class is initialised.
 */
package com.midera.tqlpencomm;

import java.util.UUID;

/**
 * BLE service and characteristic UUIDs and protocol command codes used to talk to the pen.
 */
public class PenBleConstants {
    /**
     * Each UUID string follows the Bluetooth base UUID pattern
     * 0000xxxx-0000-1000-8000-00805f9b34fb, with a 16-bit short value in the xxxx slot; here that
     * slot holds f101, and the other UUID strings differ only there.
     */
    public static final String UUID_STR_F101 = "0000f101-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_F200 = "0000f200-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_F201 = "0000f201-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_F202 = "0000f202-0000-1000-8000-00805f9b34fb";
    /**
     * The casts are needed because these literals exceed Byte.MAX_VALUE: 0xA0 is 160 as an int but
     * -96 as a byte. Compare these constants byte to byte, because an int of 160 taken from (b &
     * 0xFF) will not equal this -96 constant.
     */
    public static final byte CODE_A0 = (byte) 0xA0;
    public static final byte CODE_A1 = (byte) 0xA1;
    public static final byte CODE_A2 = (byte) 0xA2;
    public static final byte CODE_A3 = (byte) 0xA3;
    public static final byte CODE_A4 = (byte) 0xA4;
    public static final byte CODE_A5 = (byte) 0xA5;
    public static final byte CODE_A6 = (byte) 0xA6;
    public static final byte CODE_A7 = (byte) 0xA7;
    public static final byte CODE_A8 = (byte) 0xA8;
    public static final byte CODE_A9 = (byte) 0xA9;
    public static final byte CODE_AA = (byte) 0xAA;
    public static final byte CODE_AB = (byte) 0xAB;
    public static final byte CODE_AC = (byte) 0xAC;
    public static final byte CODE_AD = (byte) 0xAD;
    public static final byte CODE_B0 = (byte) 0xB0;
    public static final byte CODE_B1 = (byte) 0xB1;
    public static final byte CODE_B2 = (byte) 0xB2;
    public static final byte CODE_B3 = (byte) 0xB3;
    /**
     * VALUE_0 is an int, unlike the byte codes around it. Assigning it to a byte variable compiles
     * because it is a constant that fits, but passing it as a byte method argument needs an
     * explicit cast.
     */
    public static final int VALUE_0 = 0;
    public static final byte CODE_DE = (byte) 0xDE;
    public static final byte CODE_DF = (byte) 0xDF;
    public static final byte CODE_E0 = (byte) 0xE0;
    public static final byte CODE_E1 = (byte) 0xE1;
    public static final byte CODE_E2 = (byte) 0xE2;
    public static final byte CODE_E3 = (byte) 0xE3;
    public static final byte CODE_E4 = (byte) 0xE4;
    public static final byte CODE_E5 = (byte) 0xE5;
    public static final byte CODE_E6 = (byte) 0xE6;
    public static final byte CODE_E7 = (byte) 0xE7;
    public static final byte CODE_E8 = (byte) 0xE8;
    public static final byte CODE_E9 = (byte) 0xE9;
    public static final byte CODE_EA = (byte) 0xEA;
    public static final byte CODE_EB = (byte) 0xEB;
    public static final byte CODE_EC = (byte) 0xEC;
    public static final byte CODE_ED = (byte) 0xED;
    public static final byte CODE_EE = (byte) 0xEE;
    public static final byte CODE_EF = (byte) 0xEF;
    public static final byte CODE_F1 = (byte) 0xF1;
    public static final byte CODE_F0 = (byte) 0xF0;
    public static final byte CODE_F2 = (byte) 0xF2;
    public static final byte CODE_F3 = (byte) 0xF3;
    public static final byte CODE_F4 = (byte) 0xF4;
    public static final byte CODE_C0 = (byte) 0xC0;
    public static final byte CODE_C1 = (byte) 0xC1;
    public static final byte CODE_C2 = (byte) 0xC2;
    public static final byte CODE_B4 = (byte) 0xB4;
    public static final byte CODE_B5 = (byte) 0xB5;
    public static final byte CODE_B6 = (byte) 0xB6;
    public static final byte CODE_B7 = (byte) 0xB7;
    public static final byte CODE_B8 = (byte) 0xB8;
    public static final byte CODE_B9 = (byte) 0xB9;
    public static final byte CODE_BA = (byte) 0xBA;
    public static final byte CODE_BB = (byte) 0xBB;
    public static final byte CODE_BC = (byte) 0xBC;
    public static final byte CODE_BD = (byte) 0xBD;
    public static final byte CODE_BE = (byte) 0xBE;
    public static final byte CODE_BF = (byte) 0xBF;
    public static final byte CODE_D0 = (byte) 0xD0;
    public static final byte CODE_D1 = (byte) 0xD1;
    public static final byte CODE_D2 = (byte) 0xD2;
    public static final byte CODE_D3 = (byte) 0xD3;
    public static final byte CODE_D4 = (byte) 0xD4;
    public static final byte CODE_D5 = (byte) 0xD5;
    public static final byte CODE_D6 = (byte) 0xD6;
    public static final byte CODE_D7 = (byte) 0xD7;
    public static final byte CODE_D8 = (byte) 0xD8;
    public static final byte CODE_D9 = (byte) 0xD9;
    public static final byte CODE_DA = (byte) 0xDA;
    public static final byte CODE_DB = (byte) 0xDB;
    public static final byte CODE_DC = (byte) 0xDC;
    public static final byte CODE_DD = (byte) 0xDD;
    public static final byte CODE_C3 = (byte) 0xC3;
    public static final byte CODE_C4 = (byte) 0xC4;
    public static final byte CODE_C5 = (byte) 0xC5;
    public static final byte CODE_C6 = (byte) 0xC6;
    public static final byte CODE_C7 = (byte) 0xC7;
    public static final byte CODE_C8 = (byte) 0xC8;
    public static final byte CODE_C9 = (byte) 0xC9;
    /**
     * Like VALUE_0, VALUE_1 to VALUE_3 are int constants, and the same casting rule applies when
     * they are passed where a byte is expected.
     */
    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;

    /**
     * No code here combines the FACTOR, LENGTH and ANGLE values. Several of them come in pairs
     * holding equal values: FACTOR_2_9431 and FACTOR_2_9431_ALT, ANGLE_180 and ANGLE_180_ALT,
     * LENGTH_17 and LENGTH_17_ALT, FACTOR_1_524 and FACTOR_1_524_ALT. Each member of a pair is
     * separate, so editing one leaves the other unchanged.
     */
    public static final double FACTOR_3_3641 = 3.3641;
    public static final int LENGTH_17 = 17;
    public static final double FACTOR_4_3841 = 4.3841;
    public static final int LENGTH_17_ALT = 17;
    public static final double FACTOR_2_9431 = 2.9431;
    public static final int ANGLE_180 = 180;
    public static final double FACTOR_2_9431_ALT = 2.9431;
    public static final int ANGLE_180_ALT = 180;
    public static final double FACTOR_1_524 = 1.524;
    public static final double FACTOR_1_524_ALT = 1.524;
    /**
     * These strings are compile-time constants, so other classes that read them get the text
     * copied in when they are compiled. After editing one, recompile the classes that use it as
     * well.
     */
    public static final String UUID_STR_2902 = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_F100 = "0000f100-0000-1000-8000-00805f9b34fb";
    public static final String UUID_STR_F102 = "0000f102-0000-1000-8000-00805f9b34fb";
    /**
     * The UUID fields are not compile-time constants. UUID.fromString runs once during static
     * initialisation of this class, and a malformed string would make it throw, which would fail
     * the class load. Each UUID is parsed from its string constant, so the two forms cannot drift
     * apart.
     */
    public static final UUID UUID_2902 = UUID.fromString(UUID_STR_2902);
    public static final UUID UUID_FFF0 = UUID.fromString(UUID_STR_FFF0);
    public static final UUID UUID_FFF2 = UUID.fromString(UUID_STR_FFF2);
    public static final UUID UUID_FFF1 = UUID.fromString(UUID_STR_FFF1);
    public static final UUID UUID_F100 = UUID.fromString(UUID_STR_F100);
    public static final UUID UUID_F102 = UUID.fromString(UUID_STR_F102);
    public static final UUID UUID_F101 = UUID.fromString(UUID_STR_F101);
    public static final UUID UUID_F200 = UUID.fromString(UUID_STR_F200);
    public static final UUID UUID_F201 = UUID.fromString(UUID_STR_F201);
    public static final UUID UUID_F202 = UUID.fromString(UUID_STR_F202);
}
