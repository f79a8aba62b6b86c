/*
 * Base for an HTTP response: the caller stores the status code, status text and already
 * decompressed body through the setters, then calls parse for a 200 answer or parseApiCode for any
 * other code, and the subclass reads body into its own fields.
 */
package com.telberen.client;

import java.io.IOException;

/**
 * 应答基类：子类解析应答体（200）或接口错误码（非200）
 */
public abstract class TelberenResponse {
    protected int code; // http状态码
    protected String desc; // http状态描述
    protected String body; // 应答体，已解压

    /**
     * 解析200应答体
     */
    public abstract void parse() throws IOException;

    /**
     * 解析非200应答中的接口错误码
     */
    public abstract void parseApiCode() throws IOException;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
