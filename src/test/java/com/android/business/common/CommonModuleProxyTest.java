/*
 * Robolectric tests of CommonModuleProxy's start-up and settings. setUp writes a JSON data file
 * with a platform name, two FTP URLs joined by '|' and two domain entries, and points a system
 * property at it; connect() then sets the adapter class, the push types and calls initEnvironment.
 * Asynchronous answers are read through Recorder, which pumps the main looper until a message
 * arrives. The proxy under test is the shared singleton instance, and
 * hostAndGroupTreeSettingAreRestoredOnNextInitEnvironment relies on settings surviving a second
 * connect().
 */
package com.android.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushInterface;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The common module as DahuaVideoPlug.connectSCS drives it, against the platform stand-in's data
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonModuleProxyTest {
    /**
     * Adapter class that start-up is expected to load, unlike the name used in
     * unknownAdapterClassFailsStartUp.
     */
    private static final String ADAPTEE = "com.android.business.adapter.DataAdapteeImpl";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final CommonModuleProxy proxy = CommonModuleProxy.getInstance();
    private Application app;
    private File dataFile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dataFile = tmp.newFile("platform.json");
        writeData("{\"platform\":\"DSS Express\","
                + "\"ftpUrl\":\"ftp://127.0.0.1:21/a|ftp://127.0.0.2:21/b\","
                + "\"domains\":[{\"domain_id\":1,\"domain_type\":3},{\"domain_id\":2,\"domain_type\":5}]}");
        // Set before any test connects, so the file written above is the one the data is read
        // from.
        System.setProperty("dahua.platform.data", dataFile.getPath());
    }

    private void writeData(String json) throws Exception {
        Files.write(dataFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Start-up in DahuaVideoPlug's order. */
    private EnvironmentInfo connect() throws Exception {
        // Order of steps: adapter class, then push types, then initEnvironment, whose
        // EnvironmentInfo is returned.
        List<PushInterface.PushType> types = new ArrayList<PushInterface.PushType>();
        types.add(PushInterface.PushType.eDSSPush);
        proxy.setPlatformSDKPackageName(ADAPTEE);
        proxy.initPushTypes(types);
        return proxy.initEnvironment(app);
    }

    @Test
    public void connectScsSetsUpCommonModule() throws Exception {
        // The watcher releases the latch on the channel-load-finished push and stores the Context
        // it came with; the one-element array lets the anonymous class write it.
        final CountDownLatch loaded = new CountDownLatch(1);
        final Context[] context = new Context[1];
        PushWatcher watcher = new PushWatcher() {
            @Override
            public void notify(Context ctx, Intent intent, int code, String describe, String data) {
                if (code == PushMessageCode.CMD_CHANNEL_LOAD_FINISHED.getValue()) {
                    context[0] = ctx;
                    loaded.countDown();
                }
            }
        };
        PushModuleProxy.getInstance().addEventWatcher(watcher);
        try {
            EnvironmentInfo env = connect();
            assertSame(app, env.getApplication());
            // No group-tree setting is expected stored yet; after setGroupTreeShowDeviceNode the
            // getter must return its first argument, false.
            assertFalse(proxy.hasGroupTreeShowDevNodeConfig());
            proxy.setGroupTreeShowDeviceNode(false, true);
            assertFalse(proxy.getGroupTreeShowDeviceNode());
            proxy.setDeviceTreeCompress(false);
            // setHost on the implementation must show up in the proxy's EnvironmentInfo, as the
            // next two asserts check.
            CommonModuleImpl.getInstance().setHost("127.0.0.1", 9000);
            assertEquals("127.0.0.1", proxy.getEnvironmentInfo().getServerIp());
            assertEquals(9000, proxy.getEnvironmentInfo().getServerPort());
            // Only checks that start-up produced a non-zero entity handle.
            assertNotEquals(0L, proxy.getDPSDKEntity());

            // A push whose cmd is the channel-load-finished code must reach the watcher within 5
            // seconds, with the application as its context.
            PushModuleProxy.getInstance().addMsg("{\"cmd\":" + PushMessageCode.CMD_CHANNEL_LOAD_FINISHED.getValue() + "}");
            assertTrue(loaded.await(5, TimeUnit.SECONDS));
            assertSame(app, context[0]);
        } finally {
            // Removed in finally so the watcher sees no pushes from later tests, since
            // PushModuleProxy is a shared instance.
            PushModuleProxy.getInstance().removeWatcher(watcher);
        }
    }

    @Test
    public void unknownAdapterClassFailsStartUp() {
        try {
            // A class name that cannot be found must make the setter throw BusinessException;
            // reaching fail() means it did not.
            proxy.setPlatformSDKPackageName("com.android.business.adapter.NoSuchAdaptee");
            fail();
        } catch (BusinessException expected) {
        }
    }

    @Test
    public void hostAndGroupTreeSettingAreRestoredOnNextInitEnvironment() throws Exception {
        connect();
        CommonModuleImpl.getInstance().setHost("127.0.0.1", 9100);
        proxy.setGroupTreeShowDeviceNode(false, false);
        proxy.getEnvironmentInfo().setHost("127.0.0.9:1");

        EnvironmentInfo env = connect();
        assertEquals("127.0.0.1:9100", env.getHost());
        assertTrue(proxy.hasGroupTreeShowDevNodeConfig());
        assertFalse(proxy.getGroupTreeShowDeviceNode());
    }

    @Test
    public void ptzStepIsKeptPerUserAndPushCanBeSwitchedOff() throws Exception {
        connect();
        // Steps are stored per user id: users 7 and 8 keep 6 and 2 independently.
        proxy.setPtzSetp("7", 6);
        proxy.setPtzSetp("8", 2);
        assertEquals(6, proxy.getPtzStepConfig("7"));
        assertEquals(2, proxy.getPtzStepConfig("8"));

        // Push notifications are expected on after connect() and off after
        // enablePushNotification(false).
        assertTrue(proxy.isPushNotificationEnabled());
        proxy.enablePushNotification(false);
        assertFalse(proxy.isPushNotificationEnabled());
    }

    @Test
    public void alarmFtpAddressIsTheOneOfTheServerIp() throws Exception {
        connect();
        CommonModuleImpl.getInstance().setHost("127.0.0.2", 9000);
        assertEquals("ftp://127.0.0.2:21/b", proxy.getAlarmImgFtpInfo().url);
    }

    @Test
    public void domainTypesAreFetchedOnceAndReportedThroughHandler() throws Exception {
        connect();
        Recorder handler = new Recorder();
        // Domain 2 has type 5 in the data file, so the handler must get what 1 with obj 5.
        proxy.asynGetDomainTypeByDomainID(2, handler);
        Message msg = handler.await();
        assertEquals(1, msg.what);
        assertEquals(5, msg.obj);
        // Domain 99 is not in the file and must yield the fallback DomainType value.
        assertEquals(RecordInfo.DomainType.DSSPlantForm.value, proxy.getBusiness().getDomainTypeByDomainID(99));

        // Rewriting the file changes nothing: domain 2 still reads 5 and 99 still falls back, so
        // the domain list is read once and kept.
        writeData("{\"domains\":[{\"domain_id\":2,\"domain_type\":7},{\"domain_id\":99,\"domain_type\":8}]}");
        assertEquals(5, proxy.getBusiness().getDomainTypeByDomainID(2));
        assertEquals(RecordInfo.DomainType.DSSPlantForm.value, proxy.getBusiness().getDomainTypeByDomainID(99));
    }

    @Test
    public void generalJsonAnswersThroughHandlerAndErrorsAsMessageTwo() throws Exception {
        connect();
        Recorder handler = new Recorder();
        // A general JSON call for domain 1 must come back as what 1 with a JSON string whose
        // params.domain_info[0].domain_type is 3, as in the data file.
        proxy.asynSendGeneralJson("cu.getDomainInfo", new JSONObject("{\"domain_id\":1}"), 1, 0, handler);
        Message msg = handler.await();
        assertEquals(1, msg.what);
        assertEquals(3, new JSONObject((String) msg.obj).getJSONObject("params")
                .getJSONArray("domain_info").getJSONObject(0).getInt("domain_type"));

        // An unknown method must come back as what 2 with a BusinessException in obj and its
        // errorCode repeated in arg1.
        proxy.asynSendGeneralJson("cu.noSuchMethod", new JSONObject(), 1, 0, handler);
        msg = handler.await();
        assertEquals(2, msg.what);
        assertTrue(msg.obj instanceof BusinessException);
        assertEquals(((BusinessException) msg.obj).errorCode, msg.arg1);
    }

    /** Keeps the messages it gets on the main looper. */
    private static class Recorder extends BaseHandler {
        /**
         * A synchronized list, so handleBusiness and await may use it from different threads.
         */
        private final List<Message> got = Collections.synchronizedList(new ArrayList<Message>());

        @Override
        public void handleBusiness(Message msg) {
            // Message.obtain(msg) copies the message, since the looper recycles the original after
            // dispatch.
            got.add(Message.obtain(msg));
        }

        /**
         * Polls for up to 5 seconds, idling the main looper each round so posted messages get
         * dispatched, then returns the oldest message or fails the test if none came.
         */
        Message await() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse("no message", got.isEmpty());
            return got.remove(0);
        }
    }
}
