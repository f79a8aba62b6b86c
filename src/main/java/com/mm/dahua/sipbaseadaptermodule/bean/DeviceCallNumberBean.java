/*
 * Bean linking a call number to the code and name of the device it belongs to, set through plain
 * setters.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 呼叫号码对应的设备信息
 */
public class DeviceCallNumberBean {

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 呼叫号码
     */
    private String callNumber;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returned as set; no number format is checked.
     */
    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }
}
