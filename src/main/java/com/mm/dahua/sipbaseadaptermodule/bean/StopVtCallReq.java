/*
 * Holds the identifiers needed to stop video transfer: user id, audio and video session ids, call
 * and dialog ids, and a handle. It has plain accessors and no checks. SipModuleImp.stopVtCall
 * passes it unchanged to the selected implementation.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 停止视频传输服务参数
 */

public class StopVtCallReq {

    private String userId;
    private int audioSessionId;
    private int videoSessionId;
    private int callId;
    private int dlgId;

    /**
     * Unset fields keep Java defaults: 0 for the ids and handle, null for userId. Those defaults
     * reach the implementation as-is.
     */
    private long handle;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }


    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }


    public int getVideoSessionId() {
        return videoSessionId;
    }


    public void setVideoSessionId(int videoSessionId) {
        this.videoSessionId = videoSessionId;
    }


    public int getCallId() {
        return callId;
    }


    public void setCallId(int callId) {
        this.callId = callId;
    }


    public int getDlgId() {
        return dlgId;
    }


    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }


    public long getHandle() {
        return handle;
    }


    public void setHandle(long handle) {
        this.handle = handle;
    }
}
