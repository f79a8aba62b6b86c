/*
 * A response bean holding the two session ids returned when a video intercom call starts; both are
 * plain ints that read 0 until set.
 */
package com.android.business.entity;

/**
 * 发起可视对讲的应答: the audio and video sessions opened for the call
 */
public class StartVtCallRespInfo {

    private int audioSessionId;
    private int videoSessionId;

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public int getVideoSessionId() {
        return videoSessionId;
    }

    public void setVideoSessionId(int videoSessionId) {
        this.videoSessionId = videoSessionId;
    }
}
