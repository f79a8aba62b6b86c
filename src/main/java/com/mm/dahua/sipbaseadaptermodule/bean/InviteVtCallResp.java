/*
 * Bean holding what a video invite returns: the audio and video session IDs and a call handle,
 * read and written through plain accessors.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 发送视频邀请返回信息
 */
public class InviteVtCallResp {

    /**
     * 音频会话ID
     */
    private int audioSessionID;

    /**
     * 视频会话ID
     */
    private int videoSessionID;

    /**
     * 呼叫句柄
     */
    private long handle;

    public int getAudioSessionID() {
        return audioSessionID;
    }

    public void setAudioSessionID(int audioSessionID) {
        this.audioSessionID = audioSessionID;
    }

    public int getVideoSessionID() {
        return videoSessionID;
    }

    public void setVideoSessionID(int videoSessionID) {
        this.videoSessionID = videoSessionID;
    }

    /**
     * The handle is a long while the session IDs are ints, so store it in a long to keep all its
     * bits.
     */
    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }
}
