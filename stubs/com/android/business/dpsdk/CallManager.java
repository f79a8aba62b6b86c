/*
 * Stand-in for the intercom SDK's video-talk calls on the SCS server. It keeps the open calls in
 * memory: starting or accepting a call needs the SCS registration (GeneralManager.connectSCS) and
 * gets fresh audio/video session ids; ending a call closes the session of its audio session id. Return codes: 0 = ok,
 * -1 = failure (no SCS registration, unknown session); inviteVtCall returns null on failure.
 */
package com.android.business.dpsdk;

import com.android.business.dpsdk.entity.InviteVtCallResponse;
import com.android.business.dpsdk.entity.StartVtCallResponse;
import com.android.business.entity.InviteVtCallInfo;
import com.android.business.entity.StartVtCallInfo;
import com.android.business.entity.StartVtCallRespInfo;

import java.util.HashMap;
import java.util.Map;

public class CallManager {

    /** open calls: audio session id -> video session id */
    private static final Map<Integer, Integer> sessions = new HashMap<Integer, Integer>();
    private static int nextSessionId = 1;
    private static long recvAudioCallBack;

    private static StartVtCallRespInfo open() {
        StartVtCallRespInfo info = new StartVtCallRespInfo();
        info.setAudioSessionId(nextSessionId++);
        info.setVideoSessionId(nextSessionId++);
        sessions.put(info.getAudioSessionId(), info.getVideoSessionId());
        return info;
    }

    private static int close(int audioSessionId) {
        return sessions.remove(audioSessionId) == null ? -1 : 0;
    }

    public static synchronized StartVtCallResponse startVtCall(StartVtCallInfo info) {
        StartVtCallResponse response = new StartVtCallResponse();
        if (!GeneralManager.isConnected()) {
            response.result = -1;
            return response;
        }
        response.result = 0;
        response.startVtCallRespInfo = open();
        return response;
    }

    public static synchronized int stopVtCall(String userId, int audioSessionId, int videoSessionId, int callId, int dlgId) {
        return close(audioSessionId);
    }

    public static synchronized void setRecvAudioCallBack(long callBack) {
        recvAudioCallBack = callBack;
    }

    public static synchronized InviteVtCallResponse inviteVtCall(InviteVtCallInfo info) {
        if (!GeneralManager.isConnected()) {
            return null;
        }
        InviteVtCallResponse response = new InviteVtCallResponse();
        response.callConnectInfo = open();
        return response;
    }

    /**
     * Refuses a call that was never accepted, so there is no session to close.
     */
    public static synchronized int rejectVtCall(String userId, int callId, int dlgId, int tid) {
        return GeneralManager.isConnected() ? 0 : -1;
    }

    public static synchronized int cancelVtCall(String userId, int audioSessionId, int videoSessionId, int callId, int dlgId) {
        return close(audioSessionId);
    }

    public static synchronized int byeVtCall(String userId, int audioSessionId, int videoSessionId) {
        return close(audioSessionId);
    }
}
