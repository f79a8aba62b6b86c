/*
 * Stand-in for the play SDK's talk type base: what an AudioTalker is built from. The subtype
 * (SIPTalk or RTPOUDPTalk) selects how the stand-in talker reports its start.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param;

public abstract class AudioBaseTalk {
}
