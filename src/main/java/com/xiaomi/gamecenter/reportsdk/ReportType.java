/*
 * Report kinds, with a lookup from ordinal for values read back from a Parcel.
 */
package com.xiaomi.gamecenter.reportsdk;

/**
 * Kind of a report; its name is sent as the "type" parameter and its ordinal goes through Parcels.
 */
public enum ReportType {
    LOGIN,
    PAY,
    UPDATE,
    STATISTICS,
    VIEW,
    JARCRASH;

    /**
     * The type with this ordinal, or null when there is none.
     */
    public static ReportType fromInt(int ordinal) {
        ReportType[] types = values();
        // An out-of-range ordinal, such as 6 or -1, gives null instead of an exception.
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : null;
    }
}
