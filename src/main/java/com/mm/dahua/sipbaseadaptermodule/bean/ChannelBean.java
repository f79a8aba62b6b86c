/*
 * Bean holding a channel's code and name through plain getters and setters, with no validation;
 * unset values stay null.
 */
package com.mm.dahua.sipbaseadaptermodule.bean;

/**
 * 通道信息
 */
public class ChannelBean {

    /**
     * 通道编码
     */
    private String channelId;

    /**
     * 通道名称
     */
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
