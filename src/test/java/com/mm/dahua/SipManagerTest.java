/*
 * Tests SipManager as the API for call requests to the SCS server and as the dispatcher of
 * platform pushes. Injected pushes become calls on the registered ISipSignalListener and
 * IScsStatusListener. The test records each call as a short string in events, in arrival order.
 * Call requests are checked by their return codes and by which session ids the server reports
 * open. setConfig is checked to reject incomplete configs and calls from a thread other than main.
 * SipManager is a shared instance, so the listeners registered in setUp are removed in tearDown.
 */
package com.mm.dahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.business.common.PushMessageCode;
import com.android.business.dpsdk.GeneralManager;
import com.mm.dahua.sipbaseadaptermodule.bean.ByeVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.RejectVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SipManager API against the stand-in SCS server, and SipChineseManager turning each
 * platform push into listener calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SipManagerTest {
    private final SipTestSupport sip = new SipTestSupport();
    /**
     * Synchronized so listener calls from other threads and the test's reads don't interleave.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Each callback writes the push fields it should carry into one line, so one list comparison
     * checks both order and field mapping.
     */
    private final ISipSignalListener signals = new ISipSignalListener() {
        public void onVtCallInvite(VtCallNotifyInfo i) {
            events.add("invite " + i.getUserId() + " " + i.getCallId() + " " + i.getRtpServerIP() + " " + i.getStrDevName());
        }
        public void onVtCallCancel(CancelVtCallInfo i) { events.add("cancel " + i.getCallId() + "/" + i.getDlgId()); }
        public void onVtCallBye(ByteVtCallInfo i) { events.add("bye " + i.getGroupId()); }
        public void onRingNotify(RingNotifyInfo i) { events.add("ring " + i.getCallId() + "/" + i.getTid()); }
        public void onBusyNotify() { events.add("busy"); }
        public void onReceiveInviteNotify(AnswerNotifyInfo i) {
            events.add("answer " + i.getRtpServIP() + ":" + i.getRtpAPort() + " " + i.getErrorCode() + " " + i.getErrorDesc());
        }
    };
    private final IScsStatusListener scs = new IScsStatusListener() {
        public void onScsOnLine() { events.add("online"); }
        public void onScsOffLine() { events.add("offline"); }
    };

    @Before
    public void setUp() {
        sip.setUp();
        sip.drain();
        SipManager.getInstance().registerSipSignalListener(signals);
        SipManager.getInstance().registerScsStatusListener(scs);
    }

    @After
    public void tearDown() {
        SipManager.getInstance().unRegisterSipSignalListener(signals);
        SipManager.getInstance().unRegisterScsStatusListener(scs);
        sip.tearDown();
    }

    /**
     * Nests a JSON text as the rdata string of an SCS notify by escaping its double quotes, e.g.
     * {"a":1} becomes {"rdata":"{\"a\":1}"}.
     */
    private static String scsNotify(String rdata) {
        return "{\"rdata\":\"" + rdata.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void eachPushReachesTheListeners() {
        sip.push(PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY,
                "{\"userId\":\"1001\",\"callId\":3,\"rtpServerIP\":\"127.0.0.1\",\"strDevName\":\"Gate\"}");
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":3,\"dlgId\":4}");
        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, "{\"callId\":3,\"dlgId\":4,\"tid\":9}");
        sip.push(PushMessageCode.DPSDK_CMD_BUSY_VT_CALL, "{}");
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL,
                "{\"rtpServIP\":\"127.0.0.1\",\"rtpAPort\":4592,\"errorCode\":2,\"errorDesc\":\"no media\"}");
        // A plain bye push has no group id and shows as "bye null"; the SCS NotifyBye after it
        // carries groupID g1.
        sip.push(PushMessageCode.DPSDK_CMD_BYE_VT_CALL, "{}");
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, scsNotify(
                "{\"method\":\"Scs.NotifyBye\",\"params\":{\"callerID\":\"1001\",\"groupID\":\"g1\",\"transID\":\"t1\"}}"));
        // As the expected list shows, status 0 gives offline and status 2 gives online.
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, scsNotify("{\"method\":\"Server.notifyScsStatus\",\"params\":{\"status\":0}}"));
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, scsNotify("{\"method\":\"Server.notifyScsStatus\",\"params\":{\"status\":2}}"));
        assertEquals(List.of("invite 1001 3 127.0.0.1 Gate", "cancel 3/4", "ring 3/9", "busy",
                "answer 127.0.0.1:4592 2 no media", "bye null", "bye g1", "offline", "online"), events);
    }

    @Test
    public void malformedOrForeignPushesAreIgnoredAndUnregisteredListenersHearNothing() {
        // Unparsable rdata, an unknown method, no rdata at all, and a status push with no params
        // must each produce no listener call and no PushWatched log line.
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, "{\"rdata\":\"not json\"}");
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, scsNotify("{\"method\":\"Other.method\"}"));
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, "{}");
        sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, scsNotify("{\"method\":\"Server.notifyScsStatus\"}"));
        assertTrue(events.toString(), events.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PushWatched").isEmpty());

        // Once unregistered, the signal listener hears nothing even for a push type it handles.
        SipManager.getInstance().unRegisterSipSignalListener(signals);
        sip.push(PushMessageCode.DPSDK_CMD_BUSY_VT_CALL, "{}");
        assertTrue(events.isEmpty());
    }

    @Test
    public void callRequestsReachTheScsServer() throws Exception {
        SipManager manager = SipManager.getInstance();
        StartVtCallReq start = new StartVtCallReq();
        start.setUserId("1001");
        // Negative local ids make it visible when the server's ids are written over them.
        start.setAudioSessionID(-5);
        start.setVideoSessionID(-6);
        // 0 means success; -1 is the failure code the later calls return.
        assertEquals(0, manager.startVtCall(start, new StartVtCallResp()));
        // the server's session ids replace the local ones
        assertTrue(SipTestSupport.openSessions().contains(start.getAudioSessionID()));
        assertNotEquals(-5, start.getAudioSessionID());

        StopVtCallReq stop = new StopVtCallReq();
        stop.setAudioSessionId(start.getAudioSessionID());
        assertEquals(0, manager.stopVtCall(stop));
        assertFalse(SipTestSupport.openSessions().contains(start.getAudioSessionID()));

        InviteVtCallReq invite = new InviteVtCallReq();
        invite.setUserId("1001");
        InviteVtCallResp resp = new InviteVtCallResp();
        assertEquals(0, manager.inviteVtCall(invite, resp));
        assertTrue(SipTestSupport.openSessions().contains(resp.getAudioSessionID()));
        ByeVtCallReq bye = new ByeVtCallReq();
        bye.setAudioSessionId(resp.getAudioSessionID());
        assertEquals(0, manager.byeVtCall(bye));
        // A second bye for the same, already closed session returns -1.
        assertEquals(-1, manager.byeVtCall(bye));

        manager.inviteVtCall(invite, resp);
        CancelVtCallReq cancel = new CancelVtCallReq();
        cancel.setAudioSessionId(resp.getAudioSessionID());
        // hangUpVtCall takes a cancel request for the invite's session; a RejectVtCallReq with no
        // fields set still returns 0.
        assertEquals(0, manager.hangUpVtCall(cancel));
        assertEquals(0, manager.rejectVtCall(new RejectVtCallReq()));

        // without the SCS registration the start fails
        Field registered = GeneralManager.class.getDeclaredField("scsCallNumber");
        registered.setAccessible(true);
        Object number = registered.get(null);
        registered.set(null, null);
        try {
            assertEquals(-1, manager.startVtCall(start, new StartVtCallResp()));
        } finally {
            registered.set(null, number);
        }
    }

    @Test
    public void setConfigRejectsIncompleteConfigsAndOtherThreads() {
        SipServerInfo good = new SipServerInfo();
        good.setSipIP("127.0.0.1");
        good.setSipPort(5080);
        good.setLocalIP("127.0.0.1");
        good.setCallNumber("8001");
        SipServerInfo noLocalIp = new SipServerInfo();
        noLocalIp.setSipIP("127.0.0.1");
        SipServerInfo noSipIp = new SipServerInfo();
        noSipIp.setLocalIP("127.0.0.1");
        // Null, no server info, server info without local IP, server info without SIP IP, and no
        // application context: setConfig must throw IllegalArgumentException for each.
        for (SipManagerConfig bad : new SipManagerConfig[]{null,
                new SipManagerConfig.Build().setApplicationContext(sip.app).build(),
                new SipManagerConfig.Build().setApplicationContext(sip.app).setSipServerInfo(noLocalIp).build(),
                new SipManagerConfig.Build().setApplicationContext(sip.app).setSipServerInfo(noSipIp).build(),
                new SipManagerConfig.Build().setSipServerInfo(good).build()}) {
            try {
                SipManager.getInstance().setConfig(bad);
                fail("accepted a bad config");
            } catch (IllegalArgumentException expected) {
            }
        }

        // A complete config, so the only reason for failure below is the calling thread.
        final SipManagerConfig config = new SipManagerConfig.Build().setApplicationContext(sip.app).setSipServerInfo(good).build();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // A worker's exception does not fail the test by itself, so it is handed back through the
        // AtomicReference and checked to name the main thread.
        Thread worker = new Thread(() -> {
            try {
                SipManager.getInstance().setConfig(config);
            } catch (Throwable t) {
                error.set(t);
            }
        });
        worker.start();
        try {
            // Waits at most 5 seconds; if the worker hasn't finished, error is still null and the
            // assertion fails.
            worker.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(error.get() instanceof IllegalArgumentException);
        assertTrue(error.get().getMessage().contains("main thread"));
    }
}
