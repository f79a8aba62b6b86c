/*
 * Stand-in for the intercom SDK's answer to an accepted incoming video-talk call: the session ids
 * the SCS server gave the call.
 */
package com.android.business.dpsdk.entity;

import com.android.business.entity.StartVtCallRespInfo;

public class InviteVtCallResponse {
    public StartVtCallRespInfo callConnectInfo;
}
