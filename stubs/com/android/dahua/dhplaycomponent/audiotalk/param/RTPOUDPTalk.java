/*
 * Stand-in for the play SDK's talk over RTP on UDP (direct): it wraps the talk parameters.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RtpoudpTalkParam;

public class RTPOUDPTalk extends AudioBaseTalk {
    private final RtpoudpTalkParam param;

    public RTPOUDPTalk(RtpoudpTalkParam param) {
        this.param = param;
    }
}
