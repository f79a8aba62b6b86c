/*
 * Stand-in for the talker listener of the cloud-camera SDK: the two talk events the call screens
 * react to. The stand-in AudioTalker posts both to the main looper.
 */
package com.lechange.opensdk;

public interface LCOpenSDK_TalkerListener {

    /** The talk channel is up; the screens then start capture and playback. */
    void onTalkPlayReady();

    /**
     * A talk result. error is always a number in text form; type tells what the number is
     * (see AudioTalker for the values the stand-in reports).
     */
    void onTalkResult(String error, int type);
}
