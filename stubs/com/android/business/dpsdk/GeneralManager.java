/*
 * Stand-in for the intercom SDK's connection to the SCS (SIP call server). It opens no socket: it
 * records the registration (server, port, call number) and, like the server, reports the SCS
 * status as a platform event (DPSDK_CMD_SCS_MESSAGE_NOTIFY with "Server.notifyScsStatus").
 * Returns 0 on success, -1 for an unusable server address or call number.
 */
package com.android.business.dpsdk;

import com.android.business.common.PushMessageCode;
import com.android.business.push.export.PushModuleProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralManager {

    private static String scsIp;
    private static int scsPort;
    private static String scsCallNumber;

    public static synchronized int connectSCS(String sipIp, int sipPort, String callNumber) {
        if (sipIp == null || sipIp.isEmpty() || sipPort <= 0 || callNumber == null || callNumber.isEmpty()) {
            return -1;
        }
        scsIp = sipIp;
        scsPort = sipPort;
        scsCallNumber = callNumber;
        postScsStatus(1);
        return 0;
    }

    static synchronized boolean isConnected() {
        return scsCallNumber != null;
    }

    private static void postScsStatus(int status) {
        try {
            JSONObject params = new JSONObject();
            params.put("status", status);
            JSONObject rdata = new JSONObject();
            rdata.put("method", "Server.notifyScsStatus");
            rdata.put("params", params);
            JSONObject msg = new JSONObject();
            msg.put("cmd", PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY.getValue());
            msg.put("rdata", rdata.toString());
            PushModuleProxy.getInstance().addMsg(msg.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
