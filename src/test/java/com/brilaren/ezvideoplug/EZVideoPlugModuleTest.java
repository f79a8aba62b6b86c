/*
 * Drives the plugin module's entry points from a Robolectric activity and checks the screens they
 * start and what reaches the page. It covers the live-view screen's labels, progress and hint,
 * snapshots and door opening, and the intercom screen's ringing, answering, hang-up and 30-second
 * timeout. It also covers a network that is down when the call opens, a null callback, and uninit.
 * Values passed to the JS callback are collected in PageCallback; global events fired on the
 * UniSDKInstance are read back through events. setUp clears the module's static fields and builds
 * a fresh page, host and module.
 */
package com.brilaren.ezvideoplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.videogo.openapi.EZOpenSDK;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EZVideoPlugModuleTest {

    /** The page's JS functions: every value handed to them, in order. */
    static class PageCallback implements UniJSCallback, JSCallback {
        /**
         * Both invoke kinds land in one list, so their relative order is kept.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            received.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            received.add(data);
        }
    }

    private Activity page;
    private UniSDKInstance host;
    private EZVideoPlugModule module;
    private final PageCallback cb = new PageCallback();

    @Before
    public void setUp() {
        // These static fields outlive a test, so they are reset before each one.
        EZVideoPlugModule.instance = null;
        EZVideoPlugModule.callback = null;
        page = Robolectric.buildActivity(Activity.class).setup().get();
        host = new UniSDKInstance(page);
        module = new EZVideoPlugModule();
        module.mUniSDKInstance = host;
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (UniSDKInstance.GlobalEvent e : host.getGlobalEvents()) {
            // Every global event is expected to carry type "android" and an event field equal to
            // its name; the names are returned in firing order.
            assertEquals("android", e.data.get("type"));
            assertEquals(e.name, e.data.get("event"));
            names.add(e.name);
        }
        return names;
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Takes the page's next started intent, checks its target screen, and builds the screen
        // from that same intent so its extras arrive. It then runs pending main-looper work.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static JSONObject callOptions() {
        JSONObject options = new JSONObject();
        options.put("appKey", "key-1");
        options.put("accessToken", "token-1");
        options.put("deviceSerial", "D12345");
        options.put("channel", 1);
        options.put("title", "Gate 1");
        return options;
    }

    @Test
    public void realPlayShowsStreamCapturesToCallbackAndOpensDoor() {
        JSONObject options = new JSONObject();
        // A local RTSP address that the test expects to play: both the progress view and the hint
        // end up hidden.
        options.put("url", "rtsp://127.0.0.1:8554/live");
        options.put("title", "Front door");
        module.initRealPlayWith(options, cb);
        RealPlayActivity screen = open(RealPlayActivity.class);

        assertEquals("Front door", ((android.widget.TextView) screen.findViewById(R.id.preview_titleLabel)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.preview_progress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.preview_hint).getVisibility());

        // Tapping the picture sends one capture callback whose path names a non-empty file.
        screen.findViewById(R.id.preview_screen).performClick();
        assertEquals(1, cb.received.size());
        JSONObject picture = (JSONObject) cb.received.get(0);
        assertEquals("capture", picture.getString("event"));
        assertTrue(new File(picture.getString("path")).length() > 0);

        screen.findViewById(R.id.preview_open).performClick();
        // Opening the door is reported as a global event, not through the callback.
        assertEquals(List.of("openDoor"), events());
    }

    @Test
    public void realPlayOfBadUrlShowsFailureAndCapturesNothing() {
        JSONObject options = new JSONObject();
        options.put("url", "not a stream");
        module.initRealPlayWith(options, cb);
        RealPlayActivity screen = open(RealPlayActivity.class);

        assertEquals(View.GONE, screen.findViewById(R.id.preview_progress).getVisibility());
        // An unparsable URL leaves the hint shown, and a tap then captures nothing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_hint).getVisibility());
        screen.findViewById(R.id.preview_screen).performClick();
        assertTrue(cb.received.isEmpty());
    }

    /** A default ringtone that plays for 30 s. */
    private void setRingtone() {
        Uri ring = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(page.getContentResolver(), Settings.System.RINGTONE, ring.toString());
        // Media info for the ringtone URI, with a 30000 ms duration and no preparation delay, lets
        // the shadow player accept it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page, ring), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @Test
    public void incomingCallRingsThenOpensDoorReceivesAndHangsUp() {
        setRingtone();
        module.initVoiceIntercomWith(callOptions(), cb);
        VoiceIntercomActivity screen = open(VoiceIntercomActivity.class);
        assertEquals("Gate 1", ((android.widget.TextView) screen.findViewById(R.id.call_titleLabel)).getText().toString());

        // The door is opened before the call is answered; idling the looper runs the work the
        // answer posted, and the answer button is then hidden.
        screen.findViewById(R.id.video_open_door).performClick();
        screen.findViewById(R.id.video_receive_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.video_receive_call).getVisibility());
        // talking: the 30 s timeout no longer ends the call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(screen.isFinishing());
        assertEquals(List.of("openDoor", "receiveCall"), events());

        screen.findViewById(R.id.video_hang_up).performClick();
        // Hanging up finishes the screen and adds a third event.
        assertTrue(screen.isFinishing());
        assertEquals(List.of("openDoor", "receiveCall", "hangUpCall"), events());
    }

    @Test
    public void callOpenedOfflineTalksWithoutVideoOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is kept so it can be restored. The screen opens with no network and
        // the network returns before the answer.
        shadowOf(cm).setActiveNetworkInfo(null);
        module.initVoiceIntercomWith(callOptions(), cb);
        VoiceIntercomActivity screen = open(VoiceIntercomActivity.class);

        shadowOf(cm).setActiveNetworkInfo(network);
        screen.findViewById(R.id.video_receive_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.video_receive_call).getVisibility());
        assertEquals(List.of("receiveCall"), events());
    }

    @Test
    public void ringingStopsWhenTheScreenIsDestroyed() throws Exception {
        setRingtone();
        module.initVoiceIntercomWith(callOptions(), cb);
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<VoiceIntercomActivity> controller = Robolectric.buildActivity(VoiceIntercomActivity.class, intent).setup();
        Field field = VoiceIntercomActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // Read from the private field by reflection; the player is expected to be ringing right
        // after setup.
        MediaPlayer ringing = (MediaPlayer) field.get(controller.get());
        assertTrue(ringing.isPlaying());

        controller.destroy();
        // Destroying the screen must leave the player in END, the state MediaPlayer enters after
        // release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
    }

    @Test
    public void unansweredCallHangsUpAfter30Seconds() {
        // no default ringtone is set here: the screen rings silently
        module.initVoiceIntercomWith(callOptions(), cb);
        VoiceIntercomActivity screen = open(VoiceIntercomActivity.class);

        // At 29 seconds the call is still open; 2 more seconds pass the 30-second limit, and the
        // only event is hangUpCall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(List.of("hangUpCall"), events());
    }

    @Test
    public void nullCallbackOpensNoScreen() {
        module.initRealPlayWith(new JSONObject(), null);
        module.initVoiceIntercomWith(callOptions(), null);
        // With a null callback neither method starts a screen, yet the module still records itself
        // as the instance.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(module, EZVideoPlugModule.instance);
    }

    @Test
    public void uninitAnswersAndLogsTheSdkOut() {
        // Initialises the SDK with a key and token and makes this module the instance before
        // uninit.
        EZOpenSDK.initLib(page.getApplication(), "key-1");
        EZOpenSDK.getInstance().setAccessToken("token-1");
        EZVideoPlugModule.instance = module;

        module.uninit(cb);
        // uninit answers the callback with a JSON object holding only type "android", clears the
        // instance, and afterwards a new player no longer starts real play.
        assertEquals("{\"type\":\"android\"}", ((JSONObject) cb.received.get(0)).toJSONString());
        assertNull(EZVideoPlugModule.instance);
        assertFalse(EZOpenSDK.getInstance().createPlayer("D12345", 1).startRealPlay());
    }
}
