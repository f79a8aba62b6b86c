/*
 * A mutable holder for the client's runtime settings: context, version, push data, client and
 * project ids, server address, language, transport flag, device identifier and REST token. The
 * only logic is in setHost, which keeps the raw text and also derives serverIp and serverPort from
 * it, so those two have no setters of their own.
 */
package com.android.business.entity;

import android.content.Context;

/**
 * 运行环境信息
 * Settings the common module collects at start-up and hands to the platform adapter. The host is
 * kept as "ip:port" and split into server ip and port when it is set.
 */
public class EnvironmentInfo {

    private Context application;
    private String versionName;
    private String clientPushId;
    /**
     * Typed as Object, so a reader must cast it to the type it expects.
     */
    private Object pushWatcher;
    private String clientType;
    private String project;
    private String appId;
    /**
     * 服务器地址 "ip:port"
     */
    private String host;
    private String serverIp;
    private int serverPort;
    private String language;
    /**
     * HTTPS is on by default, and only setHttps(false) turns it off.
     */
    private boolean https = true;
    /**
     * 客户端标识(IMEI)
     */
    private String clientMac;
    private String restToken;
    private boolean needMenuAuths;

    public Context getApplication() {
        return application;
    }

    public void setApplication(Context application) {
        this.application = application;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getClientPushId() {
        return clientPushId;
    }

    public void setClientPushId(String clientPushId) {
        this.clientPushId = clientPushId;
    }

    public Object getPushWatcher() {
        return pushWatcher;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    /**
     * @param host "ip:port"; without ':' the whole value is the ip and the port is 0
     */
    public void setHost(String host) {
        this.host = host;
        int split = host.indexOf(':');
        if (split < 0) {
            serverIp = host;
            serverPort = 0;
        } else {
            serverIp = host.substring(0, split);
            // A port part that is empty or not a number makes parseInt throw
            // NumberFormatException, which leaves host and serverIp updated but serverPort at its
            // old value.
            serverPort = Integer.parseInt(host.substring(split + 1).trim());
        }
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public String getClientMac() {
        return clientMac;
    }

    public void setClientMac(String clientMac) {
        this.clientMac = clientMac;
    }

    public void setRestToken(String restToken) {
        this.restToken = restToken;
    }

    public boolean isNeedMenuAuths() {
        return needMenuAuths;
    }
}
