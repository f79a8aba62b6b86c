/*
 * Runs both plug-in modules end to end under Robolectric as a JUnit test, which main can also
 * start directly. The start method builds one resumed Activity and hands it first to cloudCamera,
 * then to intercom. Each of these wraps the page in a UniSDKInstance, calls the module's JS
 * methods with JSONObject options and PageCallback instances, and reads back the screens the
 * module started from the shadow of the page or of the application. Work posted to the paused main
 * looper runs only when idle or idleUntil drives it.
 */
package com.talberel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.business.common.PushMessageCode;
import com.android.business.push.export.PushModuleProxy;
import com.brilaren.ezvideoplug.EZVideoPlugModule;
import com.brilaren.ezvideoplug.RealPlayActivity;
import com.brilaren.ezvideoplug.VoiceIntercomActivity;
import com.talberel.dhdpssipdemo.DahuaVideoPlug;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start example: plays the uni-app host's part for both plug-ins under Robolectric. A page
 * Activity is the modules' context; each module gets a host instance, its JS methods are called with
 * made-up options (every address on this machine) and every callback and global event is printed.
 * The user's taps are not part of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs the test class through JUnitCore, with no external runner. Each failure's header,
     * message and stack trace is printed, and the exit code is 0 only when the whole run
     * succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> {
            System.out.println(f.getTestHeader() + ": " + f.getMessage());
            System.out.println(f.getTrace());
        });
        System.out.println(result.wasSuccessful() ? "start: done" : "start: failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A JS callback of the page: prints what the module sends. */
    static class PageCallback implements UniJSCallback, JSCallback {
        /**
         * Prefix of every printed line; it tells which JS method's callback fired.
         */
        private final String name;
        /**
         * Counts invoke and invokeAndKeepAlive together. It is volatile so that idleUntil, polling
         * on the test thread, sees increments made by whichever thread the module calls back on.
         */
        volatile int calls;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void invoke(Object data) {
            System.out.println("callback " + name + " " + data);
            calls++;
        }

        /**
         * Counted exactly like invoke, so a wait on calls does not depend on which of the two
         * forms the module uses.
         */
        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println("callback " + name + " (kept alive) " + data);
            calls++;
        }
    }

    /**
     * Runs the tasks queued on the main looper that are due at the current simulated time, without
     * moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        // setup() drives the Activity through create, start and resume, so it can start other
        // activities. cloudCamera must drain its started intents from the page's shadow before
        // intercom begins.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        cloudCamera(page);
        intercom(page);
    }

    private void cloudCamera(Activity page) {
        System.out.println("== EZVideoPlugModule");
        EZVideoPlugModule module = new EZVideoPlugModule();
        // The host instance wraps the page and is assigned before any JS method is called.
        module.mUniSDKInstance = new UniSDKInstance(page);

        JSONObject preview = new JSONObject();
        preview.put("url", "rtsp://127.0.0.1:8554/live");
        preview.put("title", "Front gate");
        module.initRealPlayWith(preview, new PageCallback("initRealPlayWith"));
        // Pops the oldest intent the page started. If initRealPlayWith started nothing, this is
        // null and the next line throws, which fails the test.
        Intent intent = shadowOf(page).getNextStartedActivity();
        System.out.println("screen opened: " + intent.getComponent().getClassName());
        // Replays that intent into a real RealPlayActivity so its start-up sees the same extras.
        // idle lets its posted work run, and finish closes it before the call screen opens.
        RealPlayActivity realPlay = Robolectric.buildActivity(RealPlayActivity.class, intent).setup().get();
        idle();
        realPlay.finish();

        JSONObject call = new JSONObject();
        call.put("appKey", "example-app-key");
        call.put("accessToken", "example-token");
        call.put("deviceSerial", "D0001");
        call.put("channel", 1);
        call.put("title", "Unit door");
        // Same pattern as the preview: call the JS method, then take the intent it started from
        // the page's shadow.
        module.initVoiceIntercomWith(call, new PageCallback("initVoiceIntercomWith"));
        intent = shadowOf(page).getNextStartedActivity();
        System.out.println("screen opened: " + intent.getComponent().getClassName());
        Robolectric.buildActivity(VoiceIntercomActivity.class, intent).setup();
        // Nobody answers: the call screen hangs up by itself after 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        // Called last, after both screens have been opened and run.
        module.uninit(new PageCallback("uninit"));
    }

    /** The platform's data: the account, and a door station "1001" with its camera and lock. */
    private static final String PLATFORM = "{\"accounts\": [{\"userName\": \"resident\", \"password\": \"resident123\","
            + " \"userId\": \"1\", \"callNumber\": \"8001\"}],"
            + " \"groups\": [{\"groupId\": \"001\", \"name\": \"Estate\", \"parentId\": \"\","
            + " \"deviceIds\": [\"dev1\"], \"channelIds\": [\"dev1$1$0$0\", \"dev1$7$0$0\"]}],"
            + " \"devices\": [{\"uuid\": \"dev1\", \"snCode\": \"SN1001\", \"name\": \"Unit 1 door station\","
            + " \"callNumber\": \"1001\", \"type\": \"DEV_TYPE_IPC\"}],"
            + " \"channels\": [{\"uuid\": \"dev1$1$0$0\", \"chnSncode\": \"dev1$1$0$0\", \"name\": \"Door camera\","
            + " \"type\": \"Camera\", \"category\": \"videoInputChannel\", \"deviceUuid\": \"dev1\", \"index\": 0,"
            + " \"state\": \"Online\", \"rights\": 3},"
            + " {\"uuid\": \"dev1$7$0$0\", \"chnSncode\": \"dev1$7$0$0\", \"name\": \"Unit door\", \"type\": \"Door\","
            + " \"category\": \"doorChannel\", \"deviceUuid\": \"dev1\", \"index\": 0, \"state\": \"Online\"}]}";

    /**
     * The account's userName, password and callNumber match the USER_NAME, PASSWORD and
     * SIP_USER_NUMBER options below. The device's callNumber matches the userId in the invite
     * push. These three pieces of data must change together.
     */
    private void intercom(Activity page) throws Exception {
        System.out.println("== DahuaVideoPlug");
        File data = File.createTempFile("platform", ".json");
        // The file is removed when the JVM exits, which also covers the System.exit in main.
        data.deleteOnExit();
        Files.write(data.toPath(), PLATFORM.getBytes(StandardCharsets.UTF_8));
        // Set before the plug is constructed. The property is JVM-wide, so it stays set for the
        // rest of the run.
        System.setProperty("dahua.platform.data", data.getPath());

        DahuaVideoPlug plug = new DahuaVideoPlug();
        plug.mUniSDKInstance = new UniSDKInstance(page);
        JSONObject options = new JSONObject();
        options.put("SIP_SERVER_IP", "127.0.0.1");
        options.put("SIP_SERVER_PORT", 5080);
        options.put("WEB_SERVER_PORT", 8333);
        options.put("CMS_SERVER_PORT", 9000);
        options.put("SIP_USER_NUMBER", "8001");
        options.put("USER_NAME", "resident");
        options.put("PASSWORD", "resident123");
        PageCallback init = new PageCallback("init");
        // init answers through this same callback. The wait below returns only when calls reads
        // exactly 2 at one of its checks; otherwise it times out after 10 s.
        plug.init(options, init);
        // Login runs on its own thread and SIP is set up on the UI thread once the channels load.
        idleUntil(() -> init.calls == 2);

        // The door station calls: the platform's invite push.
        System.out.println("door station 1001 calls");
        // The cmd value comes from the enum's getValue, so the message follows PushMessageCode if
        // the code numbers change.
        PushModuleProxy.getInstance().addMsg("{\"cmd\": " + PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY.getValue()
                + ", \"userId\": \"1001\", \"callId\": 1, \"dlgId\": 1, \"tid\": 1, \"callType\": 1,"
                + " \"rtpServerIP\": \"127.0.0.1\", \"rtpAPort\": 4592, \"rtpVPort\": 4596, \"audioBit\": 16, \"sampleRate\": 8000}");
        // The call screen is looked for on the application's shadow, not on the page's.
        Application app = page.getApplication();
        // A one-element array lets the lambda store the intent it found, because captured locals
        // must be effectively final.
        Intent[] screen = new Intent[1];
        // Skips the permission request that init started.
        idleUntil(() -> (screen[0] = shadowOf(app).getNextStartedActivity()) != null && screen[0].getComponent() != null);
        System.out.println("screen opened: " + screen[0].getComponent().getClassName());

        plug.uninit(new PageCallback("uninit"));
        // Runs whatever uninit posted to the main looper before the final line is printed.
        idle();
        System.out.println("uninit: SIP torn down, logging out");
    }

    /** Idles the UI thread until the condition holds (worker threads run meanwhile), at most 10 s. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, not Robolectric's simulated clock, because the worker
        // threads run in real time.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested first, so one that already holds returns without idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            idle();
            // The 10 ms sleep gives worker threads time to run. Over the 10 s limit this allows at
            // most about a thousand rounds.
            Thread.sleep(10);
        }
    }
}
