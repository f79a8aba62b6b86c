/*
 * Holds the settings for the SIP component in a form that cannot be changed after it is built. The
 * nested Build class collects them, and build() copies every field into a new config that has
 * getters only. Build checks the context as soon as it is set. Other checks, such as required
 * server info and IPs, happen later in SipManager.setConfig. By default both built-in UIs are on,
 * the type is SipType.CHINESE, both wait times are 30 and the communication time is 120.
 */
package com.mm.dahua.sipcomponent;

import android.app.Application;
import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;

public class SipManagerConfig {

    private Context applicationContext;
    private SipServerInfo sipServerInfo;
    /**
     * Either flag makes SipManager register its internal listener. useReceiveUI alone decides
     * whether an invite opens the receive screen.
     */
    private boolean useReceiveUI, useDialUI;
    private int sipType;

    private int dialWaitTime;
    private int receiveWaitTime;
    private int communicationTime;

    /**
     * The constructor is private, so build() is the only way to create a config.
     */
    private SipManagerConfig(Build build) {
        this.sipServerInfo = build.sipServerInfo;
        this.useReceiveUI = build.useReceiveUI;
        this.useDialUI = build.useDialUI;
        this.sipType = build.sipType;
        this.applicationContext = build.applicationContext;
        this.dialWaitTime = build.dialWaitTime;
        this.receiveWaitTime = build.receiveWaitTime;
        this.communicationTime = build.communicationTime;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public SipServerInfo getSipServerInfo() {
        return sipServerInfo;
    }

    public boolean isUseReceiveUI() {
        return useReceiveUI;
    }

    public boolean isUseDialUI() {
        return useDialUI;
    }

    public int getSipType() {
        return sipType;
    }

    public int getDialWaitTime() {
        return dialWaitTime;
    }

    public int getReceiveWaitTime() {
        return receiveWaitTime;
    }

    public int getCommunicationTime() {
        return communicationTime;
    }

    public static class Build {
        private Context applicationContext;
        // sipServerInfo 为必选参数
        private SipServerInfo sipServerInfo;
        // 不用使用默认的呼入界面必须设置为false
        private boolean useReceiveUI = true;
        // 不用使用默认的呼出界面必须设置为false
        private boolean useDialUI = true;
        // SIP类型，默认为1
        private int sipType = SipType.CHINESE;
        // 默认拨出等待时长
        private int dialWaitTime = 30;
        // 默认呼入等待时长
        private int receiveWaitTime = 30;
        // 默认通话时长
        private int communicationTime = 120;

        public Build() {
        }

        /**
         * build() performs no validation. A missing context or server info shows up only when the
         * result is passed to SipManager.setConfig, which throws.
         */
        public SipManagerConfig build() {
            return new SipManagerConfig(this);
        }

        public Build setApplicationContext(Context applicationContext) {
            // A null argument fails instanceof too, so passing null also throws. SipManager
            // repeats this check for builders where this setter was never called.
            if (applicationContext instanceof Application) {
                this.applicationContext = applicationContext;
            } else {
                throw new IllegalArgumentException("context not application instance");
            }
            return this;
        }

        public Build setSipServerInfo(SipServerInfo sipServerInfo) {
            this.sipServerInfo = sipServerInfo;
            return this;
        }

        public Build setUseReceiveUI(boolean useReceiveUI) {
            this.useReceiveUI = useReceiveUI;
            return this;
        }

        public Build setUseDialUI(boolean useDialUI) {
            this.useDialUI = useDialUI;
            return this;
        }

        /**
         * Any int is accepted. The value is later passed as-is to the module's setSipType.
         */
        public Build setSipType(int sipType) {
            this.sipType = sipType;
            return this;
        }

        /**
         * No range check is made here or in the other timing setters. Values are stored exactly as
         * given.
         */
        public Build setDialWaitTime(int dialWaitTime) {
            this.dialWaitTime = dialWaitTime;
            return this;
        }

        public Build setReceiveWaitTime(int receiveWaitTime) {
            this.receiveWaitTime = receiveWaitTime;
            return this;
        }

        public Build setCommunicationTime(int communicationTime) {
            this.communicationTime = communicationTime;
            return this;
        }
    }
}
