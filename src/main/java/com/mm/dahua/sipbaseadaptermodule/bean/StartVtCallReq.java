/*
 * Bean for a request to start video transfer for a call. It carries the callee number, the call
 * type and audio coding as ints, and the local audio and video ports. It also holds session IDs,
 * which the field comments say are overwritten by the server's values after a successful start, so
 * the same object is read again afterwards. No setter checks its input.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 启动视频传输服务请求消息
 */
public class StartVtCallReq {

    /**
     * 被叫号码
     */
    private String userId;

    /**
     * 呼叫类型
     */
    private int callType;

    /**
     * 音频编码类型
     */
    private int audioType;

    /**
     * 本地音频端口
     */
    private int audioPort;

    /**
     * 本地视频端口
     */
    private int videoPort;

    /**
     * 音频会话ID，启动成功后由服务器返回的值覆盖
     */
    private int audioSessionID;

    /**
     * 视频会话ID，启动成功后由服务器返回的值覆盖
     */
    private int videoSessionID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Plain int; CallType's comment says the ordinal is the value sent, so CALL_TYPE_VT_CALL, its
     * first constant, gives 0.
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getAudioType() {
        return audioType;
    }

    /**
     * Plain int; by AudioType's comment, TALK_CODING_PCM, its first constant, has ordinal 0.
     */
    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getAudioPort() {
        return audioPort;
    }

    /**
     * Local port as given; no check that it lies in 0..65535.
     */
    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getAudioSessionID() {
        return audioSessionID;
    }

    /**
     * Written once before the start and again with the server's value after success, so read it
     * after the start for the live session.
     */
    public void setAudioSessionID(int audioSessionID) {
        this.audioSessionID = audioSessionID;
    }

    public int getVideoSessionID() {
        return videoSessionID;
    }

    public void setVideoSessionID(int videoSessionID) {
        this.videoSessionID = videoSessionID;
    }
}
