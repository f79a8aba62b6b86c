/*
 * A mutable holder for one login's server ip and port and its user name and password, all kept in
 * plain text with no validation.
 */
package com.android.business.entity;

/**
 * 登录信息: server address and the credentials of the current login.
 */
public class LoginInfo {

    private String ip;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;
    private String userName;
    private String password;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
