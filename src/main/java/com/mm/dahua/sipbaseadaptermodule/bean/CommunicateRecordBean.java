/*
 * Call record whose field names match the call notification, so that notification's JSON can be
 * turned straight into this bean. It holds the peer, media server and ports, call handles, session
 * IDs, device and channel names, and the call's state flags, times and error.
 * IOperationRecordListener receives it on every update, with the same id for the same call. No
 * accessor checks or converts its value, so each field holds exactly what was last set.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 通话记录，字段名与呼叫通知信息一致，可由其 JSON 直接转换
 */
public class CommunicateRecordBean {

    /**
     * 记录ID：<userId>_yyyyMMddHHmmss
     */
    private String id;

    /**
     * 对端 sip 地址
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
     * 媒体服务器IP
     */
    private String rtpServerIP;

    /**
     * 音频端口
     */
    private int rtpAPort;

    /**
     * 视频端口
     */
    private int rtpVPort;

    /**
     * 呼叫相关句柄
     */
    private int callId;

    /**
     * Call-related value kept next to callId and tid; all three are set and read independently.
     */
    private int dlgId;

    /**
     * Kept next to callId and dlgId with no link to them checked here.
     */
    private int tid;

    /**
     * 音频会话ID
     */
    private int audioSession;

    /**
     * 视频会话ID
     */
    private int videoSession;

    /**
     * 设备ID
     */
    private String strDevId;

    /**
     * 设备名称（查到门禁通道后为通道名称）
     */
    private String strDevName;

    /**
     * 通道ID
     */
    private String strChannelId;

    /**
     * 通道名称
     */
    private String strChannelName;

    /**
     * 是否是呼出
     */
    private boolean dial;

    /**
     * 是否已接通
     */
    private boolean receive;

    /**
     * 是否被手机来电抢占
     */
    private boolean phonePreemptive;

    /**
     * 是否开门成功
     */
    private boolean openDoor;

    /**
     * 响铃时间（秒）
     */
    private int ringTime;

    /**
     * 接通时间（秒），未接通为0
     */
    private int startTime;

    /**
     * 结束时间（秒）
     */
    private int endTime;

    /**
     * 错误码
     */
    private int errCode;

    /**
     * 错误描述
     */
    private String errDesc;

    /**
     * Built as userId_yyyyMMddHHmmss by the field rule, so listeners can match repeated updates of
     * one call by this value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored as a plain int rather than a CallType, so any value is accepted; CallType's comment
     * says its ordinal is the value sent to the server.
     */
    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Plain int like callType, with no range check against AudioType.
     */
    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getRtpServerIP() {
        return rtpServerIP;
    }

    public void setRtpServerIP(String rtpServerIP) {
        this.rtpServerIP = rtpServerIP;
    }

    /**
     * Port on the media server at rtpServerIP; no range check is made.
     */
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

    /**
     * Session IDs are kept as ints as given and are not compared against the handles.
     */
    public int getAudioSession() {
        return audioSession;
    }

    public void setAudioSession(int audioSession) {
        this.audioSession = audioSession;
    }

    public int getVideoSession() {
        return videoSession;
    }

    public void setVideoSession(int videoSession) {
        this.videoSession = videoSession;
    }

    public String getStrDevId() {
        return strDevId;
    }

    public void setStrDevId(String strDevId) {
        this.strDevId = strDevId;
    }

    /**
     * Replaced by the channel name once the access-control channel is found, so it may hold either
     * name.
     */
    public String getStrDevName() {
        return strDevName;
    }

    public void setStrDevName(String strDevName) {
        this.strDevName = strDevName;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public String getStrChannelName() {
        return strChannelName;
    }

    public void setStrChannelName(String strChannelName) {
        this.strChannelName = strChannelName;
    }

    /**
     * true for an outgoing call, false for an incoming one.
     */
    public boolean isDial() {
        return dial;
    }

    public void setDial(boolean dial) {
        this.dial = dial;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    /**
     * Set when a phone call on the device took over this call.
     */
    public boolean isPhonePreemptive() {
        return phonePreemptive;
    }

    public void setPhonePreemptive(boolean phonePreemptive) {
        this.phonePreemptive = phonePreemptive;
    }

    public void setOpenDoor(boolean openDoor) {
        this.openDoor = openDoor;
    }

    public void setRingTime(int ringTime) {
        this.ringTime = ringTime;
    }

    /**
     * Seconds, like ringTime and endTime; stays 0 when the call was never answered.
     */
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Paired with errDesc, which has a setter only in this bean.
     */
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }
}
