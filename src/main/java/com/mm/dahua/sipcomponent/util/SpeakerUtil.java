/*
 * Singleton that switches the speakerphone in communication mode and later restores the earlier
 * audio mode and speaker state. mSaved makes toggleSpeaker capture state only before the first
 * switch, and resumeSpeakerState restores it and clears the flag. Both methods are synchronized,
 * so capture and restore cannot interleave.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 扬声器开关工具，第一次切换前保存原有状态，通话结束时恢复
 */
public class SpeakerUtil {

    private static final SpeakerUtil INSTANCE = new SpeakerUtil();

    /**
     * 是否已保存切换前的状态
     */
    private boolean mSaved = false;
    private int mSavedMode;
    private boolean mSavedSpeakerOn;

    private SpeakerUtil() {
    }

    public static SpeakerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 打开或关闭扬声器（通话模式）
     */
    public synchronized void toggleSpeaker(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Example: mode normal and speaker off; toggle(true) saves normal/off, toggle(false) saves
        // nothing, and resume brings back normal/off.
        if (!mSaved) {
            mSavedMode = audioManager.getMode();
            mSavedSpeakerOn = audioManager.isSpeakerphoneOn();
            mSaved = true;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * 恢复第一次切换前的扬声器状态
     */
    public synchronized void resumeSpeakerState(Context context) {
        if (!mSaved) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(mSavedSpeakerOn);
        audioManager.setMode(mSavedMode);
        // Cleared so the next call's first toggle captures fresh state.
        mSaved = false;
    }
}
