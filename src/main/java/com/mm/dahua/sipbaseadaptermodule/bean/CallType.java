package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 呼叫类型，ordinal() 即下发给服务器的值
 */
public enum CallType {
    /**
     * 可视对讲呼叫
     */
    CALL_TYPE_VT_CALL
}
