/*
 * Holds the media parameters of an outgoing visual call: the call type, the SIP address and the
 * RTP server address. It also holds the audio and video ports, the audio format, the call, dialog
 * and transaction handles, the pull-stream session ids and the local ports. It is Parcelable so it
 * can be passed between Android components: the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. VtCallNotifyInfo extends it and appends its own fields after
 * these, so changing this order or field set also shifts the subclass's data.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc: 呼叫可视呼叫的回传视频流信息类
 */
public class InviteVtCallInfo implements Parcelable {
    /**
     * 创建类实例
     */
    public static final Creator<InviteVtCallInfo> CREATOR = new Creator<InviteVtCallInfo>() {
        // Delegates to the protected Parcel constructor, which must consume the same sequence
        // writeToParcel produced.
        @Override
        public InviteVtCallInfo createFromParcel(Parcel in) {
            return new InviteVtCallInfo(in);
        }

        @Override
        public InviteVtCallInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable expects.
            return new InviteVtCallInfo[size];
        }
    };
    /**
     * 呼叫方式
     */
    private int callType;
    /**
     * sip 地址
     */
    private String userId;
    /**
     * 服务器ip
     */
    private String rtpServerIP;
    /**
     * Leaves every int at 0 and both strings null until the setters fill them; Parcel.writeString
     * accepts null, so an unfilled instance still parcels.
     */
    public InviteVtCallInfo() {
    }

    /**
     * 回传音频视频端口
     */
    private int rtpAPort,rtpVPort;
    /**
     * 音频类型
     */
    private int audioType;
    /**
     *   位数
     */
    private int audioBit;
    /**
     *   采样率
     */
    private int sampleRate;
    /**
     * 呼叫相关句柄
     */
    private int callId, dlgId, tid;

    /**
     * 拉流会话信息
     */
    private int audioSession;
    private int videoSession;
    /**
     * 本地的信息
     */
    private int audioLocalPort;
    private int videoLocalPort;

    /**
     * The read order must mirror writeToParcel field for field; a mismatch shifts every later
     * value without raising an error.
     */
    protected InviteVtCallInfo(Parcel in) {
        callType = in.readInt();
        userId = in.readString();
        rtpServerIP = in.readString();
        rtpAPort = in.readInt();
        rtpVPort = in.readInt();
        audioType = in.readInt();
        audioBit = in.readInt();
        sampleRate = in.readInt();
        callId = in.readInt();
        dlgId = in.readInt();
        tid = in.readInt();
        // The session and local-port ints are read as audio session, audio local port, video
        // session, video local port, which is not their declaration order; writeToParcel uses the
        // same interleaving, so both sides must change together.
        audioSession = in.readInt();
        audioLocalPort = in.readInt();
        videoSession = in.readInt();
        videoLocalPort = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and a subclass's fields follow directly after the
        // last int here.
        dest.writeInt(callType);
        dest.writeString(userId);
        dest.writeString(rtpServerIP);
        dest.writeInt(rtpAPort);
        dest.writeInt(rtpVPort);
        dest.writeInt(audioType);
        dest.writeInt(audioBit);
        dest.writeInt(sampleRate);
        dest.writeInt(callId);
        dest.writeInt(dlgId);
        dest.writeInt(tid);
        dest.writeInt(audioSession);
        dest.writeInt(audioLocalPort);
        dest.writeInt(videoSession);
        dest.writeInt(videoLocalPort);
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getAudioSession() {
        return audioSession;
    }

    public void setAudioSession(int audioSession) {
        this.audioSession = audioSession;
    }

    public int getAudioLocalPort() {
        return audioLocalPort;
    }

    public void setAudioLocalPort(int audioLocalPort) {
        this.audioLocalPort = audioLocalPort;
    }

    public int getVideoLocalPort() {
        return videoLocalPort;
    }

    public void setVideoLocalPort(int videoLocalPort) {
        this.videoLocalPort = videoLocalPort;
    }

    public int getVideoSession() {
        return videoSession;
    }

    public void setVideoSession(int videoSession) {
        this.videoSession = videoSession;
    }

}
