/*
 * Singleton that reports whether a wired headset or a Bluetooth headset is connected, by asking
 * AudioManager.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 耳机状态工具（有线耳机或蓝牙耳机）
 */
public class HeadsetStatusUtils {

    private static final HeadsetStatusUtils INSTANCE = new HeadsetStatusUtils();

    private HeadsetStatusUtils() {
    }

    public static HeadsetStatusUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 是否连接了有线耳机或蓝牙耳机
     */
    public boolean isHeadsetOn(Context context) {
        // context must not be null; getSystemService is called on it directly.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // Any one of wired, Bluetooth SCO or Bluetooth A2DP counts, checked in that order with
        // short-circuiting.
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
    }
}
