/*
 * Static helper that fetches the TelephonyManager. It returns null for a null context or any
 * exception from the lookup, so callers need only a null check.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 基础方法
 */
public class BaseFun {

    /**
     * 获取 TelephonyManager，获取失败返回 null 而不抛异常
     */
    public static TelephonyManager SafeGetTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
