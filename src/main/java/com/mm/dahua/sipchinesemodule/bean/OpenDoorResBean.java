/*
 * Open-door response holding only an error message, exposed by a getter.
 */
package com.mm.dahua.sipchinesemodule.bean;

/**
 * 开门接口返回数据
 */
public class OpenDoorResBean {

    /**
     * 错误信息
     */
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
