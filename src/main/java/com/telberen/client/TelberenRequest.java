/*
 * Base for client requests. A subclass fills the protected fields in build(), and the getters
 * expose them to whatever sends the request. When build() returns false, the request is not sent.
 */
package com.telberen.client;

/**
 * 请求基类：子类在build()中设置uri、请求方式、内容类型及请求体
 */
public abstract class TelberenRequest {
    public enum Method {
        GET, POST, PUT, DELETE
    }

    /**
     * Path starting with a slash, appended to the host.
     */
    protected String uri; // 以/开头的路径，拼接在host后
    /**
     * Defaults: GET, JSON content type, no body and no compression, unless build() changes them.
     */
    protected Method method = Method.GET;
    protected String contentType = "application/json";
    protected String body;
    protected boolean compress = false; // 是否要求服务端压缩应答

    /**
     * 构造请求
     *
     * @return false时不发送请求
     */
    public abstract boolean build();

    /**
     * 创建对应的应答对象
     */
    public abstract TelberenResponse createResponse();

    public String getUri() {
        return uri;
    }

    public Method getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }

    public boolean isCompress() {
        return compress;
    }
}
