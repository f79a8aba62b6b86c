/*
 * Holds the identifiers of one call to cancel: user id, call and dialog ids, audio and video
 * session ids, and a handle. Every field is read and written through plain accessors with no
 * checks. SipModuleImp.hangUpVtCall hands the object unchanged to the selected implementation.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 取消视频呼叫请求消息
 */
public class CancelVtCallReq {

    private String userId;
    private int callId;
    private int dlgId;
    private int audioSessionId;
    private int videoSessionId;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    /**
     * Declared after its accessors. Like the int ids, it stays 0 until a setter runs, and userId
     * stays null.
     */
    private long handle;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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


}
