/*
 * Bean for a request to end a video call. It carries the peer's sip address and the audio and
 * video session IDs through plain getters and setters, with no checks. Unset IDs stay 0 and an
 * unset userId stays null.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 结束视频通话请求消息
 */
public class ByeVtCallReq {

    /**
     * 对端 sip 地址
     */
    private String userId;

    /**
     * 音频会话ID
     */
    private int audioSessionId;

    /**
     * 视频会话ID
     */
    private int videoSessionId;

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
}
