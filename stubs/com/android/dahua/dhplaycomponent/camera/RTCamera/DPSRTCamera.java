/*
 * Stand-in for the play SDK's platform real-time camera: a Camera built from its parameters,
 * which it keeps. There is no stream behind it.
 */
package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.Camera;

public class DPSRTCamera extends Camera {
    private final DPSRTCameraParam param;

    public DPSRTCamera(DPSRTCameraParam param) {
        this.param = param;
    }
}
