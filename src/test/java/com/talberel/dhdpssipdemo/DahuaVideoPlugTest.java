package com.talberel.dhdpssipdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.business.common.PushMessageCode;
import com.android.business.device.PlatformFixture;
import com.android.business.exception.BusinessException;
import com.android.business.push.PushWatched;
import com.android.business.user.UserModuleImpl;
import com.mm.dahua.SipTestSupport;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.activity.ReceiveCallActivity;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * DahuaVideoPlug as the uni-app host drives it: init against the platform stand-in's data file
 * (PlatformFixture.DATA, door station "1002"), the platform's call pushes to the page's global
 * events, and uninit.
 */
@RunWith(RobolectricTestRunner.class)
public class DahuaVideoPlugTest {
    /** A JS function of the page: "code message" of each result, "keep:" when kept alive. */
    static class PageCallback implements JSCallback {
        final List<String> received = new CopyOnWriteArrayList<>();

        private static String text(Object data) {
            JSONObject res = (JSONObject) data;
            return res.getString("code") + " " + res.getString("message");
        }

        @Override
        public void invoke(Object data) {
            received.add(text(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            received.add("keep:" + text(data));
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final SipTestSupport sip = new SipTestSupport();
    private final DahuaVideoPlug plug = new DahuaVideoPlug();
    private UniSDKInstance host;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFile("platform.json");
        Files.write(data.toPath(), PlatformFixture.DATA.getBytes(StandardCharsets.UTF_8));
        System.setProperty("dahua.platform.data", data.getPath());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        host = new UniSDKInstance(page);
        plug.mUniSDKInstance = host;
    }

    @After
    public void tearDown() throws Exception {
        sip.destroyAll();
        // The last init's channel-load watcher stays for the process; it would set SIP up again
        // on the logins of later tests.
        Field watchers = PushWatched.class.getDeclaredField("watchers");
        watchers.setAccessible(true);
        ((List<?>) watchers.get(PushWatched.getInstance()))
                .removeIf(w -> w.getClass().getName().startsWith(DahuaVideoPlug.class.getName()));
        SipManager.getInstance().unRegisterScsStatusListener(plug);
        SipManager.getInstance().setOperRecordListener(null);
        Listener.setHttpListener(null);
        new PlatformFixture().stop();
    }

    private PageCallback init(String password) {
        JSONObject options = new JSONObject();
        options.put("SIP_SERVER_IP", "127.0.0.1");
        options.put("SIP_SERVER_PORT", 5080);
        options.put("WEB_SERVER_PORT", 8333);
        options.put("CMS_SERVER_PORT", 9000);
        options.put("SIP_USER_NUMBER", "8001");
        options.put("USER_NAME", "admin");
        options.put("PASSWORD", password);
        PageCallback cb = new PageCallback();
        plug.init(options, cb);
        return cb;
    }

    /** init with the right password, until both answers are in. */
    private PageCallback initAndWait() {
        PageCallback cb = init("admin123");
        sip.idleUntil(() -> cb.received.size() == 2);
        return cb;
    }

    private static boolean loggedIn() {
        try {
            UserModuleImpl.getInstance().getUserInfo();
            return true;
        } catch (BusinessException e) {
            return false;
        }
    }

    /** The door station calls; the call screen the invite opened, or null. */
    private ReceiveCallActivity ring(int callId) {
        sip.push(PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY, "{\"userId\":\"1002\",\"callId\":" + callId
                + ",\"dlgId\":" + callId + ",\"tid\":1,\"callType\":1,\"rtpServerIP\":\"127.0.0.1\","
                + "\"rtpAPort\":4592,\"rtpVPort\":4596,\"audioBit\":16,\"sampleRate\":8000}");
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ReceiveCallActivity.class.getName())) {
                return sip.start(ReceiveCallActivity.class, i);
            }
        }
        return null;
    }

    private List<String> events() {
        return host.getGlobalEvents().stream().map(e -> e.name).collect(Collectors.toList());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> scsLogs() {
        return logs("DahuaVideoPlug").stream().filter(m -> m.startsWith("onScs")).collect(Collectors.toList());
    }

    /** The login answers on the kept-alive callback, the SIP setup after it; uninit undoes both. */
    @Test
    public void initLogsInThenSetsUpSipAndUninitUndoesBoth() {
        PageCallback cb = initAndWait();
        // the channels may finish loading before the login's thread answers
        assertEquals(new HashSet<>(Arrays.asList("keep:0 登录成功", "0 初始化成功")), new HashSet<>(cb.received));
        assertTrue(loggedIn());
        assertEquals("127.0.0.1", SipManager.getInstance().getConfig().getSipServerInfo().getSipIP());
        assertEquals("http://127.0.0.1:8333", SipManager.getInstance().getBusExtendData().get("webHost"));

        PageCallback done = new PageCallback();
        plug.uninit(done);
        sip.idleUntil(() -> !loggedIn());
        assertNull("no SIP listener left for the invite", ring(1));
        sip.idleUntil(() -> !done.received.isEmpty());
        assertEquals(Collections.singletonList("0 退出登录成功"), done.received);
    }

    /** A wrong password ends init with 登录失败 and no SIP setup; uninit before a login does nothing. */
    @Test
    public void wrongPasswordFailsAndUninitBeforeLoginDoesNothing() {
        PageCallback cb = init("wrong");
        sip.idleUntil(() -> !cb.received.isEmpty());
        sip.drain();
        assertEquals(Collections.singletonList("1 登录失败"), cb.received);
        assertFalse(loggedIn());

        PageCallback done = new PageCallback();
        plug.uninit(done);
        sip.idle();
        assertTrue(done.received.isEmpty());
        assertTrue(logs("zx").contains("未登录"));
    }

    /** The page hears answer, open door and hang-up in order, hang-up logs out; a far-end cancel too. */
    @Test
    public void doorCallEventsReachThePageInOrder() {
        PageCallback first = initAndWait();
        ReceiveCallActivity screen = ring(11);
        assertNotNull(screen);
        screen.findViewById(R.id.tvAnswer).performClick();
        sip.idleUntil(() -> screen.findViewById(R.id.rlCommunicate).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tvOpenDoor).performClick();
        screen.findViewById(R.id.tvHangUp).performClick();
        assertEquals(Arrays.asList("receiveCall", "openDoor", "hangUpCall"), events());
        sip.idleUntil(() -> !loggedIn());

        sip.destroyAll();
        initAndWait();
        // the first init's callback is not answered again
        assertEquals(2, first.received.size());
        ReceiveCallActivity ringing = ring(12);
        // a cancel of another call leaves this one ringing, with no page event
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":13,\"dlgId\":13}");
        assertFalse(ringing.isFinishing());
        assertEquals(Arrays.asList("receiveCall", "openDoor", "hangUpCall"), events());
        assertTrue(loggedIn());
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":12,\"dlgId\":12}");
        assertTrue(ringing.isFinishing());
        assertEquals(Arrays.asList("receiveCall", "openDoor", "hangUpCall", "deviceHangUp"), events());
        sip.idleUntil(() -> !loggedIn());
    }

    /** SCS status and the call's record reach the module's listeners; a far-end bye ends the call. */
    @Test
    public void scsStatusAndCallRecordsReachTheModule() {
        initAndWait();
        // the status the SCS reports on connect may come before or after the module registers
        sip.drain();
        int before = scsLogs().size();
        for (int status : new int[] {0, 1}) {
            String rdata = "{\"method\":\"Server.notifyScsStatus\",\"params\":{\"status\":" + status + "}}";
            sip.push(PushMessageCode.DPSDK_CMD_SCS_MESSAGE_NOTIFY, "{\"rdata\":\"" + rdata.replace("\"", "\\\"") + "\"}");
        }
        assertNotNull(ring(21));
        sip.idleUntil(() -> logs("DahuaVideoPlug").stream().anyMatch(m -> m.contains("\"strDevName\":\"Door lock\"")));
        sip.push(PushMessageCode.DPSDK_CMD_BYE_VT_CALL, "{}");
        assertEquals(Collections.singletonList("deviceHangUp"), events());
        List<String> records = logs("DahuaVideoPlug").stream()
                .filter(m -> m.startsWith("onNewCommunicateRecord")).collect(Collectors.toList());
        assertTrue("the bye's record, with its end time", records.get(records.size() - 1).matches(".*\"endTime\":[1-9].*"));
        sip.idleUntil(() -> !loggedIn());

        List<String> scs = scsLogs();
        assertEquals(Arrays.asList("onScsOffLine", "onScsOnLine"), scs.subList(before, scs.size()));
    }
}
