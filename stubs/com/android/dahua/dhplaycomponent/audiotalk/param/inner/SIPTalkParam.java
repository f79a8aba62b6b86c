/*
 * Stand-in for the play SDK's SIP talk parameters: the media server, ports, audio format and
 * call identifiers the call screens fill in, as for RTP over UDP, plus the platform handle. It
 * only holds the values.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

public class SIPTalkParam extends RtpoudpTalkParam {
    private String dpHandle;

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }
}
