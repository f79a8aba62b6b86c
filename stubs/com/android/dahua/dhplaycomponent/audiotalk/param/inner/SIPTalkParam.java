/*
 * Stand-in for the play SDK's SIP talk parameters: the media server, ports, audio format and
 * call identifiers the call screens fill in. It only holds the values.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

public class SIPTalkParam {
    private String userId;
    private String serverIp;
    private int port;
    private int vPort;
    private int encodeType;
    private int packType;
    private int sampleDepth;
    private int sampleRate;
    private String localIp;
    private int callId;
    private int dlgId;
    private int callType;
    private int tId;
    private String dpHandle;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVPort(int vPort) {
        this.vPort = vPort;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }
}
