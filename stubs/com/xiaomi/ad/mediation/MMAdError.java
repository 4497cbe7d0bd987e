// Stand-in for the ad mediation SDK's error (com.xiaomi.ad.mediation, not served).
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_AD = -100;
    public static final int NOT_INITIALIZED = -200;
    public static final int UNKNOWN_UNIT_ID = -300;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "", "error " + errorCode);
    }

    public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
