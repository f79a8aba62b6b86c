/*
 * Plain configuration holder for SIP registration: the server address and port, the local IP, the
 * heartbeat period, and the registering user's call number and id. It is not Parcelable, and
 * toString renders every field for logging. localIP and userId start as empty strings and
 * heartBeatDuration as 60, while sipIP and callNumber start null.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

public class SipServerInfo {

    /**
     * sip服务器地址
     */
    private String sipIP;
    /**
     * sip服务器端口
     */
    private int sipPort;
    /**
     * 本地ip
     */
    private String localIP = "";
    /**
     * 心跳包周期单位s[必须大于等于30或者为0 (默认60s)]
     */
    private int heartBeatDuration = 60;
    /**
     * 注册用户的呼叫号码
     */
    private String callNumber;
    /**
     * 注册用户的代表用户id
     */
    private String userId = "";

    public String getSipIP() {
        return sipIP;
    }

    public void setSipIP(String sipIP) {
        this.sipIP = sipIP;
    }

    public int getSipPort() {
        return sipPort;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public int getHeartBeatDuration() {
        return heartBeatDuration;
    }

    /**
     * Clamps the period into the allowed set: any value up to 0 becomes 0, 1 to 30 becomes 30, and
     * larger values are kept, so -5 gives 0, 10 gives 30 and 45 gives 45. The default of 60 comes
     * from the field initializer, not from this setter.
     */
    public void setHeartBeatDuration(int heartBeatDuration) {
        if(heartBeatDuration <= 0){
            this.heartBeatDuration = 0;
        }else if (heartBeatDuration <= 30) {
            this.heartBeatDuration = 30;
        }else {
            this.heartBeatDuration = heartBeatDuration;
        }
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset sipIP or callNumber as the text null rather than
        // failing.
        return "sipIP: " + sipIP
                + ", sipPort = " + sipPort
                + ", localIP = " + localIP
                + ", heartBeatDuration = " + heartBeatDuration
                + ", callNumber = " + callNumber
                + ", userId = " + userId;
    }
}
