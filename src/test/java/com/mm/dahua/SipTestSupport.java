/*
 * Configures the SIP stack against a loopback server, collects the communicate records and page
 * events it reports, and gives tests ways to push platform messages, wait for them, and run
 * screens. setUp must run before pushes, so the records listener and the HTTP callback are in
 * place when handlers fire. push builds a message and then calls drain. drain waits for a marker
 * message sent after it, then runs the main looper so UI work those handlers posted is done.
 * Screens opened with start are kept until destroyAll pauses, stops and destroys them, and
 * tearDown calls destroyAll before clearing the listeners.
 */
package com.mm.dahua;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.business.common.PushMessageCode;
import com.android.business.device.ChannelFactory;
import com.android.business.dpsdk.CallManager;
import com.android.business.device.Device;
import com.android.business.device.DeviceFactory;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.google.gson.Gson;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipchinesemodule.BusDataProviderHelper;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.talberel.dhdpssipdemo.Listener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Sets the SIP stack up the way DahuaVideoPlug does after the channel tree is loaded, keeps the
 * records and JS events the program reports, and drives pushes and screens for the tests.
 */
public class SipTestSupport {
    /**
     * drain sends a message with this command and waits for its own watcher to see it; it takes
     * that arrival as the point by which earlier messages have been handled.
     */
    static final int DRAIN_CMD = -7001;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both lists are synchronized because listener callbacks may come from threads other than the
     * test's while the test reads them.
     */
    final List<CommunicateRecordBean> records = Collections.synchronizedList(new ArrayList<CommunicateRecordBean>());
    final List<String> jsEvents = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Kept so destroyAll can take every screen started here through its lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    void setUp() {
        // Permissions are granted before the SIP config is set, so code that checks them during
        // setup finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        SipServerInfo serverInfo = new SipServerInfo();
        serverInfo.setSipIP("127.0.0.1");
        serverInfo.setSipPort(5080);
        // The local IP comes from the device's own address lookup, unlike the fixed loopback SIP
        // server address and port.
        serverInfo.setLocalIP(IPUtil.getIPAddress(app));
        serverInfo.setCallNumber("8001");
        SipManager.getInstance().setConfig(new SipManagerConfig.Build()
                .setApplicationContext(app).setSipServerInfo(serverInfo).setSipType(SipType.CHINESE).build());
        SipManager.getInstance().setBusDataProvider(new BusDataProviderHelper());
        SipManager.getInstance().setOperRecordListener(new IOperationRecordListener() {
            @Override
            public void onNewCommunicateRecord(CommunicateRecordBean bean) {
                records.add(bean);
            }

            @Override
            public void onOpenDoorRecord(boolean success) {
            }
        });
        // Each callback appends its own name, so tests can compare the exact order in which the
        // page was told of events.
        Listener.setHttpListener(new Listener.HttpCallBack() {
            public void openDoor() { jsEvents.add("openDoor"); }
            public void receiveCall() { jsEvents.add("receiveCall"); }
            public void hangUpCall() { jsEvents.add("hangUpCall"); }
            public void cancelCall() { jsEvents.add("cancelCall"); }
            public void byeCall() { jsEvents.add("byeCall"); }
        });
    }

    /** The door station "1001": device SN1001 with a camera channel and a door channel, as the platform gives them. */
    void addDoorStation() {
        Gson gson = new Gson();
        Device device = DeviceFactory.getInstance().createDevice(gson.fromJson(
                "{\"uuid\":\"dev1\",\"snCode\":\"SN1001\",\"name\":\"Unit 1\",\"callNumber\":\"1001\"}", DeviceInfo.class));
        device.addChannel(ChannelFactory.getInstance().create(gson.fromJson(
                "{\"uuid\":\"dev1$1$0$0\",\"chnSncode\":\"dev1$1$0$0\",\"name\":\"Door camera\",\"type\":\"Camera\"}", ChannelInfo.class)));
        device.addChannel(ChannelFactory.getInstance().create(gson.fromJson(
                "{\"uuid\":\"dev1$7$0$0\",\"chnSncode\":\"dev1$7$0$0\",\"name\":\"Unit door\",\"type\":\"Door\"}", ChannelInfo.class)));
    }

    /**
     * Screens are destroyed first, while the listeners are still registered, and the listeners are
     * cleared afterwards.
     */
    void tearDown() {
        destroyAll();
        Listener.setHttpListener(null);
        SipManager.getInstance().setOperRecordListener(null);
    }

    /** Posts a platform push and waits until every watcher has handled it, then idles the UI. */
    public void push(PushMessageCode code, String payload) {
        String body = payload.trim();
        // The payload's opening brace is dropped and the command prepended, e.g. code value V with
        // {"callId":12} gives {"cmd":V,"callId":12}; only the exact text {} gives {"cmd":V}.
        String json = "{\"cmd\":" + code.getValue() + (body.equals("{}") ? "}" : "," + body.substring(1));
        PushModuleProxy.getInstance().addMsg(json);
        drain();
    }

    public void drain() {
        final CountDownLatch seen = new CountDownLatch(1);
        // The watcher sees every message, so it counts down only for the marker command.
        PushWatcher marker = new PushWatcher() {
            @Override
            public void notify(android.content.Context c, Intent i, int cmd, String d, String data) throws BusinessException {
                if (cmd == DRAIN_CMD) {
                    seen.countDown();
                }
            }
        };
        // Registered before the marker is sent, so the marker cannot go by unseen.
        PushModuleProxy.getInstance().addEventWatcher(marker);
        PushModuleProxy.getInstance().addMsg("{\"cmd\":" + DRAIN_CMD + "}");
        try {
            // If the marker has not arrived within 10 seconds, await returns false and the
            // assertion fails.
            assertTrue(seen.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // Removed even on failure, so markers do not pile up over repeated drains.
            PushModuleProxy.getInstance().removeWatcher(marker);
        }
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms for up to 10 seconds of wall-clock time. The main looper is run before
     * each check, so conditions that depend on posted UI work can become true.
     */
    public void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before the looper is idled.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Audio session ids of the calls the stand-in SCS server holds open. */
    @SuppressWarnings("unchecked")
    static Set<Integer> openSessions() {
        try {
            // Reads CallManager's private static sessions map and copies its keys while holding
            // the class lock. The caller gets a set it can change without touching the map.
            Field field = CallManager.class.getDeclaredField("sessions");
            field.setAccessible(true);
            synchronized (CallManager.class) {
                return new HashSet<>(((Map<Integer, Integer>) field.get(null)).keySet());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Set<Integer> newSessions(Set<Integer> before) {
        Set<Integer> now = openSessions();
        // Set difference, e.g. before {3} and now {3, 5} gives {5}.
        now.removeAll(before);
        return now;
    }

    public void destroyAll() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // Cleared so a later destroyAll does not take the same controllers through their lifecycle
        // again.
        controllers.clear();
        idle();
    }

    CommunicateRecordBean lastRecord() {
        // Throws IndexOutOfBoundsException when no record has arrived yet.
        return records.get(records.size() - 1);
    }
}
