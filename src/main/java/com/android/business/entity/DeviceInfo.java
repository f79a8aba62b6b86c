package com.android.business.entity;

/**
 * 设备信息
 * Plain data of one device as the platform reports it (sent through Gson).
 */
public class DeviceInfo extends DataInfo {

    /**
     * 设备id
     */
    private String uuid;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备序列号
     */
    private String snCode;
    private DeviceType type;
    /**
     * 设备呼叫号码, empty when the device takes no calls
     */
    private String callNumber;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getSnCode() {
        return snCode;
    }

    public DeviceType getType() {
        return type;
    }

    public String getCallNumber() {
        return callNumber;
    }
}
