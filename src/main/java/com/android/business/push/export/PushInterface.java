package com.android.business.push.export;

/**
 * Push channels the push module can be set up with.
 */
public interface PushInterface {

    enum PushType {
        /** 极光推送 */
        eJPush,
        /** 平台推送 */
        eDSSPush
    }
}
