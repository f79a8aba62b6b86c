/*
 * Notification sent when the other side answers a call, parsed from push JSON. It exposes the peer
 * address, the media server IP and its audio and video ports, audio bit depth and sample rate, the
 * call handles and the call type. It has getters only, so its fields are filled by whatever sets
 * them directly, such as the JSON parsing. The error pair tells success from failure.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

/**
 * Desc: 对方应答呼叫时通知的信息（由推送 JSON 解析）
 */
public class AnswerNotifyInfo {
    /**
     * sip 地址
     */
    private String userId;
    /**
     * 媒体服务器IP
     */
    private String rtpServIP;
    /**
     * 音频、视频端口
     */
    private int rtpAPort, rtpVPort;
    /**
     * 位数
     */
    private int audioBit;
    /**
     * 采样率
     */
    private int sampleRate;
    /**
     * 呼叫相关句柄
     */
    private int callId, dlgId;
    /**
     * 呼叫方式
     */
    private int callType;
    /**
     * 错误码及描述，描述为空表示应答成功
     */
    private int errorCode;
    private String errorDesc;

    public String getUserId() {
        return userId;
    }

    public String getRtpServIP() {
        return rtpServIP;
    }

    /**
     * Audio and video ports belong to the server returned by getRtpServIP.
     */
    public int getRtpAPort() {
        return rtpAPort;
    }

    public int getRtpVPort() {
        return rtpVPort;
    }

    public int getAudioBit() {
        return audioBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getCallId() {
        return callId;
    }

    public int getDlgId() {
        return dlgId;
    }

    public int getCallType() {
        return callType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * A blank description means the answer succeeded, so check this before using the server IP and
     * ports.
     */
    public String getErrorDesc() {
        return errorDesc;
    }
}
