/*
 * Stand-in for the intercom SDK's answer to a started video-talk call: result code (0 = ok) and
 * the session ids the SCS server gave the call.
 */
package com.android.business.dpsdk.entity;

import com.android.business.entity.StartVtCallRespInfo;

public class StartVtCallResponse {
    public int result;
    public StartVtCallRespInfo startVtCallRespInfo;
}
