/*
 * Holds what starting video transfer reports back. This covers the media server IP, a transfer
 * number, audio and video session ids, server-side audio and video ports, codec settings, receive
 * ports, call, dialog and tid ids, and a handle. The caller passes an instance to startVtCall
 * alongside the request, and SipModuleImp forwards it without reading any field. Every field is a
 * plain value behind a getter and setter with no checks.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 启动视频传输服务返回信息
 */

public class StartVtCallResp {


    /**
     * 媒体服务器IP
     */
    private String rtpServIP;


    /**
     * Kept as a String with no format check; it is null until set.
     */
    private String strTransferNum;

    /**
     * 音频会话ID
     */
    private int audioSessionID;

    /**
     * 视频会话ID
     */
    private int videoSessionID;

    /**
     * 音视频呼叫时服务器使用的音频传输端口
     */
    private int audioPort;

    /**
     * 音视频呼叫时服务器使用的视频传输端口
     */
    private int videoPort;
    /**
     * 音频编码类型
     */
    private int audioType;

    /**
     * 音频码率
     */
    private int audioBit;

    /**
     * 采样率
     */
    private int sampleRate;


    /**
     * 音频接收端口
     */
    private int rtpAPort;

    /**
     * 视频接收端口
     */
    private int rtpVPort;

    /**
     * The call, dialog and tid ids stay 0 unless a setter runs.
     */
    private int callId;

    private int dlgId;

    private int tid;


    /**
     * A long, the same type as the handle fields in CancelVtCallReq and StopVtCallReq. It is 0
     * until set.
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


    public int getAudioPort() {
        return audioPort;
    }


    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }


    public int getVideoPort() {
        return videoPort;
    }


    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }


    public String getStrTransferNum() {
        return strTransferNum;
    }


    public void setStrTransferNum(String strTransferNum) {
        this.strTransferNum = strTransferNum;
    }


    public int getAudioType() {
        return audioType;
    }


    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }


    public int getAudioBit() {
        return audioBit;
    }


    public void setAudioBit(int audioBit) {
        this.audioBit = audioBit;
    }


    public int getSampleRate() {
        return sampleRate;
    }


    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }


    public String getRtpServIP() {
        return rtpServIP;
    }


    public void setRtpServIP(String rtpServIP) {
        this.rtpServIP = rtpServIP;
    }


    public int getRtpAPort() {
        return rtpAPort;
    }


    public void setRtpAPort(int rtpAPort) {
        this.rtpAPort = rtpAPort;
    }


    public int getRtpVPort() {
        return rtpVPort;
    }


    public void setRtpVPort(int rtpVPort) {
        this.rtpVPort = rtpVPort;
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


    public int getTid() {
        return tid;
    }


    public void setTid(int tid) {
        this.tid = tid;
    }


    public long getHandle() {
        return handle;
    }


    public void setHandle(long handle) {
        this.handle = handle;
    }
}
