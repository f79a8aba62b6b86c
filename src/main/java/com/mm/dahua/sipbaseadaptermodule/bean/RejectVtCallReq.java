/*
 * Bean for a request to reject an incoming video call. It carries the caller's sip address and the
 * call-related values callId, dlgId and tId, with no checks.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 拒绝视频呼叫请求消息
 */
public class RejectVtCallReq {

    /**
     * 主叫 sip 地址
     */
    private String userId;

    /**
     * 呼叫相关句柄
     */
    private int callId;

    private int dlgId;

    private int tId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * The accessor names follow the field's tId spelling, giving gettId and settId.
     */
    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }
}
