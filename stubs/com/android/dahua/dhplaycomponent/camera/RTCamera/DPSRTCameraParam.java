/*
 * Stand-in for the play SDK's parameters of a platform real-time camera: camera id, platform
 * handle and stream description. It only holds the values.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;

public class DPSRTCameraParam {
    private String cameraID;
    private String dpHandle;
    private RealInfo realInfo;

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public void setRealInfo(RealInfo realInfo) {
        this.realInfo = realInfo;
    }
}
