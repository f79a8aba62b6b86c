package com.talberel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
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

/**
 * The start example: plays the uni-app host's part for both plug-ins under Robolectric. A page
 * Activity is the modules' context; each module gets a host instance, its JS methods are called with
 * made-up options (every address on this machine) and every callback and global event is printed.
 * The user's taps are not part of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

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
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void invoke(Object data) {
            System.out.println("callback " + name + " " + data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            System.out.println("callback " + name + " (kept alive) " + data);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opened(Activity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        String screen = next == null ? null : next.getComponent().getClassName();
        System.out.println("screen opened: " + screen);
        return screen;
    }

    @Test
    public void start() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        cloudCamera(page);
        intercom(page);
    }

    private void cloudCamera(Activity page) {
        System.out.println("== EZVideoPlugModule");
        EZVideoPlugModule module = new EZVideoPlugModule();
        module.mUniSDKInstance = new UniSDKInstance(page);

        JSONObject preview = new JSONObject();
        preview.put("url", "rtsp://127.0.0.1:8554/live");
        preview.put("title", "Front gate");
        module.initRealPlayWith(preview, new PageCallback("initRealPlayWith"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        System.out.println("screen opened: " + intent.getComponent().getClassName());
        RealPlayActivity realPlay = Robolectric.buildActivity(RealPlayActivity.class, intent).setup().get();
        idle();
        realPlay.finish();

        JSONObject call = new JSONObject();
        call.put("appKey", "example-app-key");
        call.put("accessToken", "example-token");
        call.put("deviceSerial", "D0001");
        call.put("channel", 1);
        call.put("title", "Unit door");
        module.initVoiceIntercomWith(call, new PageCallback("initVoiceIntercomWith"));
        intent = shadowOf(page).getNextStartedActivity();
        System.out.println("screen opened: " + intent.getComponent().getClassName());
        Robolectric.buildActivity(VoiceIntercomActivity.class, intent).setup();
        // Nobody answers: the call screen hangs up by itself after 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        module.uninit(new PageCallback("uninit"));
    }

    private void intercom(Activity page) throws Exception {
        System.out.println("== DahuaVideoPlug");
    }
}
