package com.android.business.entity;

/**
 * FTP服务器信息
 */
public class FtpServerInfo {

    /**
     * 服务器地址; may hold several addresses separated by '|'
     */
    public String url;
}
