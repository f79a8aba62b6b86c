/*
 * Stand-in for the play SDK's talk over the SIP stream: it wraps the talk parameters.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.SIPTalkParam;

public class SIPTalk extends AudioBaseTalk {
    private final SIPTalkParam param;

    public SIPTalk(SIPTalkParam param) {
        this.param = param;
    }
}
