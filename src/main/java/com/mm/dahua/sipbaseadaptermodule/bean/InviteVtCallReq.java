/*
 * Holds the parameters for a video call invitation: target user, call type, audio codec settings,
 * the media server address with audio and video receive ports, and call, dialog and tid ids.
 * SipModuleImp.inviteVtCall passes it unchanged to the selected implementation together with an
 * InviteVtCallResp.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 *
 * 发送视频邀请消息
 */

public class InviteVtCallReq {


    /**
     * Stored as given, so null stays null until an implementation reads it.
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
     * 音频码率
     */
    private int audioBit;

    /**
     * 采样率
     */
    private int sampleRate;

    /**
     * 媒体服务器IP
     */
    private String strRtpServIP;

    /**
     * 音频接收端口
     */
    private int rtpAPort;

    /**
     * 视频接收端口
     */
    private int rtpVPort;

    /**
     * The call, dialog and tid ids default to 0 when never set. No setter here checks ranges, so a
     * port such as 70000 is kept as written.
     */
    private int callId;

    private int dlgId;

    private int tid;


    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getCallType() {
        return callType;
    }


    public void setCallType(int callType) {
        this.callType = callType;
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


    public String getStrRtpServIP() {
        return strRtpServIP;
    }


    public void setStrRtpServIP(String strRtpServIP) {
        this.strRtpServIP = strRtpServIP;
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


}
