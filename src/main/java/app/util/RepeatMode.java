package app.util;

/**
 * The weather condition of a day or hour: TIER_01 .. TIER_72 for the server's condition levels 1 .. 72
 * (a level names its constant at level - 1), NONE where the server gives no condition.
 */
public enum RepeatMode {
    TIER_01, TIER_02, TIER_03, TIER_04, TIER_05, TIER_06, TIER_07, TIER_08, TIER_09, TIER_10, TIER_11, TIER_12,
    TIER_13, TIER_14, TIER_15, TIER_16, TIER_17, TIER_18, TIER_19, TIER_20, TIER_21, TIER_22, TIER_23, TIER_24,
    TIER_25, TIER_26, TIER_27, TIER_28, TIER_29, TIER_30, TIER_31, TIER_32, TIER_33, TIER_34, TIER_35, TIER_36,
    TIER_37, TIER_38, TIER_39, TIER_40, TIER_41, TIER_42, TIER_43, TIER_44, TIER_45, TIER_46, TIER_47, TIER_48,
    TIER_49, TIER_50, TIER_51, TIER_52, TIER_53, TIER_54, TIER_55, TIER_56, TIER_57, TIER_58, TIER_59, TIER_60,
    TIER_61, TIER_62, TIER_63, TIER_64, TIER_65, TIER_66, TIER_67, TIER_68, TIER_69, TIER_70, TIER_71, TIER_72,
    NONE;

    /** The server's level of this condition (0 for NONE). */
    public int getCode() {
        return this == NONE ? 0 : ordinal() + 1;
    }
}
