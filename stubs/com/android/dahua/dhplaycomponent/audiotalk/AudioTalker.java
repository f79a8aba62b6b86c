/*
 * Stand-in for the play SDK's audio talker (the talk media link and the audio device). It keeps
 * the talk state (started, capturing, playing, destroyed) and reports the start of a talk through
 * its listener, posted to the main looper, the way the call screens wait for it:
 * - SIP talk: onTalkResult("1", TALK_RESULT_SIP), i.e. the talk is set up, then onTalkPlayReady().
 * - RTP over UDP: a local UDP port is opened for the audio and reported with fresh session ids
 *   under the indexes 34712 (audio session), 34713 (audio port), 34714 (video session) and 34715
 *   (the same base port; the screen takes the video port as port + 2), then onTalkPlayReady().
 *   When no port can be opened it reports onTalkResult("-1", TALK_RESULT_SIP) and does not start.
 * No sound is captured, sent or played. Reports still queued are dropped by stopTalk/destroy.
 */
package com.android.dahua.dhplaycomponent.audiotalk;

import android.os.Handler;
import android.os.Looper;

import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTPOUDPTalk;
import com.lechange.opensdk.LCOpenSDK_TalkerListener;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioTalker {
    /** Index of the result of a SIP talk start (and of a failed start). */
    public static final int TALK_RESULT_SIP = 0;
    public static final int RTP_AUDIO_SESSION_ID = 34712;
    public static final int RTP_AUDIO_PORT = 34713;
    public static final int RTP_VIDEO_SESSION_ID = 34714;
    public static final int RTP_VIDEO_PORT = 34715;

    private static final AtomicInteger SESSION_IDS = new AtomicInteger();

    private final AudioBaseTalk talk;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LCOpenSDK_TalkerListener listener;
    private boolean talking;
    private boolean sampling;
    private boolean playing;
    private boolean destroyed;
    private DatagramSocket rtpSocket;

    public AudioTalker(AudioBaseTalk talk) {
        this.talk = talk;
    }

    public synchronized void setListener(LCOpenSDK_TalkerListener listener) {
        this.listener = listener;
    }

    /** There is no native receive-audio callback behind the stand-in, so this is 0 (none). */
    public long getRecvAudioCallBack() {
        return 0;
    }

    public synchronized void startTalk() {
        if (destroyed || talking) {
            return;
        }
        if (talk instanceof RTPOUDPTalk) {
            try {
                rtpSocket = new DatagramSocket();
            } catch (SocketException e) {
                postResult("-1", TALK_RESULT_SIP, false);
                return;
            }
            talking = true;
            int port = rtpSocket.getLocalPort();
            postResult(String.valueOf(SESSION_IDS.incrementAndGet()), RTP_AUDIO_SESSION_ID, true);
            postResult(String.valueOf(port), RTP_AUDIO_PORT, true);
            postResult(String.valueOf(SESSION_IDS.incrementAndGet()), RTP_VIDEO_SESSION_ID, true);
            postResult(String.valueOf(port), RTP_VIDEO_PORT, true);
        } else {
            talking = true;
            postResult("1", TALK_RESULT_SIP, true);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LCOpenSDK_TalkerListener l = listenerWhile(true);
                if (l != null) {
                    l.onTalkPlayReady();
                }
            }
        });
    }

    public synchronized void stopTalk() {
        mainHandler.removeCallbacksAndMessages(null);
        talking = false;
        sampling = false;
        playing = false;
        if (rtpSocket != null) {
            rtpSocket.close();
            rtpSocket = null;
        }
    }

    /** Starts microphone capture; false when no talk is running. */
    public synchronized boolean startSampleAudio() {
        sampling = talking;
        return sampling;
    }

    public synchronized void stopSampleAudio() {
        sampling = false;
    }

    /** Starts playback of the far end; false when no talk is running. */
    public synchronized boolean playSound() {
        playing = talking;
        return playing;
    }

    public synchronized void stopSound() {
        playing = false;
    }

    public synchronized void destroy() {
        stopTalk();
        listener = null;
        destroyed = true;
    }

    /** Posts a talk result; one that needs the talk running is dropped once it has stopped. */
    private void postResult(final String error, final int type, final boolean needsTalk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LCOpenSDK_TalkerListener l = listenerWhile(needsTalk);
                if (l != null) {
                    l.onTalkResult(error, type);
                }
            }
        });
    }

    private synchronized LCOpenSDK_TalkerListener listenerWhile(boolean needsTalk) {
        return needsTalk && !talking ? null : listener;
    }
}
