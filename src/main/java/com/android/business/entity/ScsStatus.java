package com.android.business.entity;

/**
 * SIP服务器状态通知
 * Filled by Gson from the platform message {"method":"Server.notifyScsStatus","params":{"status":n}}.
 */
public class ScsStatus {

    private String method;
    private Params params;

    public String getMethod() {
        return method;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        /**
         * 0 = 离线, 其他 = 在线
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
