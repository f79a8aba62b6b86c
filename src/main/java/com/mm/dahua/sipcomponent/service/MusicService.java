/*
 * Service kept running for a call. onCreate asks for transient audio focus on the voice-call
 * stream and onDestroy gives it up, so focus lasts as long as the service. It cannot be bound, and
 * it is not restarted after the system kills it.
 */
package com.mm.dahua.sipcomponent.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * 通话期间运行的服务：持有语音通话的音频焦点，停止时释放
 */
public class MusicService extends Service {

    private AudioManager mAudioManager;
    /**
     * The same listener instance must be passed to abandonAudioFocus, so it is kept as a field;
     * focus changes are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // If no AudioManager is available, no focus is requested.
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 被系统杀死后不重启，通话界面会在需要时再次启动
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Skipped when onCreate found no AudioManager, since no focus was requested then.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        super.onDestroy();
    }
}
