/*
 * Pair of call handles from a cancel notification, with getters only, so values come from direct
 * field filling such as JSON parsing.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

/**
 * Desc: 对方取消呼叫时通知的信息（由推送 JSON 解析）
 */
public class CancelVtCallInfo {
    /**
     * 呼叫相关句柄
     */
    private int callId;
    private int dlgId;

    public int getCallId() {
        return callId;
    }

    public int getDlgId() {
        return dlgId;
    }
}
