/*
 * Carries five device identifiers, set by the constructor and read through getters. The fields are
 * public, so other code can also change them directly.
 */
package app.anti.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

/**
 * 设备信息
 */
public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String deviceId;
    public String imei;
    public String macAddress;
    public String serialNumber;
    public String androidId;

    /**
     * Values are stored without any check, so null arguments reach the getters unchanged.
     */
    public DeviceInfo(String deviceId, String imei, String macAddress, String serialNumber, String androidId) {
        this.deviceId = deviceId;
        this.imei = imei;
        this.macAddress = macAddress;
        this.serialNumber = serialNumber;
        this.androidId = androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getAndroidId() {
        return androidId;
    }
}
