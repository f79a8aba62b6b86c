/*
 * Notification sent when the other side hangs up (BYE), holding the caller, group and transaction
 * IDs as strings. It is built empty and filled through setters.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

/**
 * Desc: 对方挂断通话（BYE）时通知的信息
 */
public class ByteVtCallInfo {
    /**
     * 主叫ID
     */
    private String callerId;
    /**
     * 组ID
     */
    private String groupId;
    /**
     * 事务ID
     */
    private String transId;

    /**
     * No-argument constructor, so the object can be created empty and then filled field by field.
     */
    public ByteVtCallInfo() {
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
