/*
 * A plain parameter bean for answering a video intercom call, with a getter and a setter for each
 * field and no checking or conversion. Unset ints read as 0 and unset strings as null, so a caller
 * must set every value the answer needs, including the handles copied from the call being
 * answered.
 */
package com.android.business.entity;

/**
 * 接听可视对讲的请求参数: where the answering side sends its audio and video, and the handles of
 * the call being answered.
 */
public class InviteVtCallInfo {

    /**
     * sip 地址
     */
    private String userId;
    /**
     * 呼叫方式
     */
    private int callType;
    /**
     * 音频类型, 位数, 采样率
     */
    private int audioType;
    /**
     * The bit depth and sample rate are stored as raw ints, and no unit or allowed set of values
     * is enforced here.
     */
    private int audioBit;
    private int sampleRate;
    /**
     * 服务器ip, 回传音频视频端口
     */
    private String rtpServerIP;
    /**
     * The two ports are set independently, and nothing checks that they fall within 0 to 65535 or
     * that they differ.
     */
    private int rtpAPort;
    private int rtpVPort;
    /**
     * 呼叫相关句柄
     */
    private int callId;
    /**
     * dlgId and tid are stored beside callId exactly as passed, and no link between them is
     * checked here.
     */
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

    public String getRtpServerIP() {
        return rtpServerIP;
    }

    public void setRtpServerIP(String rtpServerIP) {
        this.rtpServerIP = rtpServerIP;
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
