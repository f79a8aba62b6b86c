// Stand-in for the camera-cloud SDK's camera record: which device and which of its channels.
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private String deviceSerial;
    private int cameraNo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    @Override
    public String toString() {
        return "EZCameraInfo{deviceSerial=" + deviceSerial + ", cameraNo=" + cameraNo + "}";
    }
}
