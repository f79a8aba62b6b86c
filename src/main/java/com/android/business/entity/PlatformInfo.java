package com.android.business.entity;

/**
 * 平台信息
 */
public class PlatformInfo {

    /**
     * 平台类型, e.g. "DSS Pro", "DSS Express"
     */
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
