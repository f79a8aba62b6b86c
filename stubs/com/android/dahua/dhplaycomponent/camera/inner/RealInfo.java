/*
 * Stand-in for the play SDK's live-stream description (media type, track, stream type, ...)
 * that BusDataProviderHelper fills in for a door camera. It only holds the values.
 */
package com.android.dahua.dhplaycomponent.camera.inner;

public class RealInfo {
    private int mediaType;
    private String trackID;
    private int streamType;
    private boolean checkPermission;
    private String separateNum;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public void setSeparateNum(String separateNum) {
        this.separateNum = separateNum;
    }
}
