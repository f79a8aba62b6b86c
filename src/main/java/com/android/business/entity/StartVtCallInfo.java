/*
 * A request bean for starting a video intercom call; the callee id can only be set here, while the
 * call type can be both set and read.
 */
package com.android.business.entity;

/**
 * 发起可视对讲的请求参数
 */
public class StartVtCallInfo {

    /**
     * 被叫的sip用户id
     */
    private String strUserId;
    /**
     * 呼叫类型
     */
    private int callType;

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
