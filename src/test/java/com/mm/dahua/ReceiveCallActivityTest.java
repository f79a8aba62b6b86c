/*
 * Drives incoming calls into ReceiveCallActivity. An invite push is injected through
 * SipTestSupport, and the intent it starts is taken from the application's shadow and launched.
 * The test then clicks buttons or injects further pushes. Checks cover the door-name lookup for
 * caller "1001", the answer countdown, talk controls, the microphone permission path, reject and
 * answer timeout, remote cancel and bye, and rejection of a second call while one is on. jsEvents
 * and records show what the screen reported. setUp registers a door station so the caller resolves
 * to a device name.
 */
package com.mm.dahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.android.business.common.PushMessageCode;
import com.android.business.device.Device;
import com.android.business.device.DeviceFactory;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipcomponent.activity.ReceiveCallActivity;
import com.talberel.dhdpssipdemo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * An incoming call from the platform push through InnerSipListener to ReceiveCallActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCallActivityTest {
    private final SipTestSupport sip = new SipTestSupport();

    @Before
    public void setUp() {
        sip.setUp();
        sip.addDoorStation();
    }

    @After
    public void tearDown() {
        sip.tearDown();
    }

    /**
     * Builds invite JSON for caller 1001 with the given callId and dlgId; cancel handling matches
     * on these ids, so separate calls in one test use separate pairs.
     */
    private static String invite(int callId, int dlgId) {
        return "{\"userId\":\"1001\",\"callId\":" + callId + ",\"dlgId\":" + dlgId + ",\"tid\":7,\"callType\":1,"
                + "\"rtpServerIP\":\"127.0.0.1\",\"rtpAPort\":4592,\"rtpVPort\":4596,\"audioBit\":16,\"sampleRate\":8000}";
    }

    /** The invite push must open the call screen; the opened screen is returned. */
    private ReceiveCallActivity ring(int callId, int dlgId) {
        // The invite push starts the screen from the application, so the intent is read from the
        // app's shadow rather than from an activity's.
        sip.push(PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY, invite(callId, dlgId));
        Intent intent = shadowOf(sip.app).getNextStartedActivity();
        assertEquals(ReceiveCallActivity.class.getName(), intent.getComponent().getClassName());
        return sip.start(ReceiveCallActivity.class, intent);
    }

    private ReceiveCallActivity ringAndFindDoor(int callId, int dlgId) {
        ReceiveCallActivity screen = ring(callId, dlgId);
        TextView name = screen.findViewById(R.id.tvDeviceName);
        // The device name is filled in after the screen opens, so the looper is idled until the
        // door station's name "Unit door" appears.
        sip.idleUntil(() -> "Unit door".contentEquals(name.getText()));
        return screen;
    }

    private static void click(ReceiveCallActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void inviteShowsDoorAndCountsDownThenDoorButtonTellsJs() {
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        assertEquals("Unit door", sip.lastRecord().getStrDevName());
        assertEquals("1001", sip.lastRecord().getUserId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlAnswer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlCommunicate).getVisibility());

        // After 5 seconds the remaining time must read 00:24 or 00:25; both are accepted as the
        // tick may land on either side of the second.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String left = ((TextView) screen.findViewById(R.id.tvCommunicateTime)).getText().toString();
        assertTrue(left, left.matches("00:2[45]"));

        click(screen, R.id.tvOpenDoor);
        // The door button is checked by the openDoor event it sends to JS.
        assertTrue(sip.jsEvents.contains("openDoor"));
    }

    @Test
    public void answerTalksThroughServerAndHangUpStopsTheSession() {
        Set<Integer> before = SipTestSupport.openSessions();
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        click(screen, R.id.tvAnswer);
        assertTrue(sip.jsEvents.contains("receiveCall"));
        // the talker reports the SIP talk up, then the screen invites the device on the server
        sip.idleUntil(() -> SipTestSupport.newSessions(before).size() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.rlAnswer).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlCommunicate).getVisibility());
        assertTrue(sip.lastRecord().isReceive());
        assertTrue(sip.lastRecord().getStartTime() > 0);

        click(screen, R.id.tvMute);
        assertTrue(screen.findViewById(R.id.tvMute).isSelected());
        AudioManager audio = (AudioManager) sip.app.getSystemService(Context.AUDIO_SERVICE);
        // Speaker starts selected after answering; one click deselects it, and the audio manager's
        // speakerphone state follows on a later looper pass.
        assertTrue(screen.findViewById(R.id.tvSpeaker).isSelected());
        click(screen, R.id.tvSpeaker);
        assertFalse(screen.findViewById(R.id.tvSpeaker).isSelected());
        sip.idleUntil(() -> !audio.isSpeakerphoneOn());
        click(screen, R.id.tvAVSwitcher);
        // Switching audio/video hides the play window.
        assertEquals(View.GONE, screen.findViewById(R.id.playWindow).getVisibility());

        click(screen, R.id.tvHangUp);
        assertTrue(screen.isFinishing());
        assertTrue(sip.jsEvents.contains("hangUpCall"));
        // No polling here: the session is already gone right after the hang-up click returns.
        assertTrue(SipTestSupport.newSessions(before).isEmpty());
        assertTrue(sip.lastRecord().getEndTime() > 0);
    }

    @Test
    public void answerWaitsForTheMicrophoneGrant() {
        // the audio answer as well as the answer
        for (int button : new int[]{R.id.tvAudioAnswer, R.id.tvAnswer}) {
            answerWaitsForTheMicrophoneGrant(button);
            sip.destroyAll();
        }
    }

    private void answerWaitsForTheMicrophoneGrant(int button) {
        // With RECORD_AUDIO denied, the answer click must ask for it instead of starting talk, so
        // the answer panel stays up.
        shadowOf(sip.app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        click(screen, button);
        sip.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlAnswer).getVisibility());
        // The permission request shows up as an activity started for result; replying to it with
        // RECORD_AUDIO granted lets the held answer go on to the talk panel.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(sip.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        sip.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlCommunicate).getVisibility());
    }

    @Test
    public void audioAnswerTalksWithoutVideo() {
        Set<Integer> before = SipTestSupport.openSessions();
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        click(screen, R.id.tvAudioAnswer);
        sip.idleUntil(() -> SipTestSupport.newSessions(before).size() == 1);
        // An audio answer keeps the play window hidden, and the switcher then offers the video
        // answer.
        assertEquals(View.GONE, screen.findViewById(R.id.playWindow).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlCommunicate).getVisibility());
        assertEquals(screen.getString(R.string.call_video_answer),
                ((TextView) screen.findViewById(R.id.tvAVSwitcher)).getText().toString());
    }

    @Test
    public void rejectAndAnswerTimeoutEndTheCallUnanswered() {
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        click(screen, R.id.tvReject);
        assertTrue(screen.isFinishing());
        CommunicateRecordBean record = sip.lastRecord();
        assertFalse(record.isReceive());
        // A rejected call never started talk, so its start time stays 0.
        assertEquals(0, record.getStartTime());

        sip.destroyAll();
        screen = ringAndFindDoor(12, 23);
        // Still ringing after 29 seconds but finished 2 seconds later, so the answer timeout falls
        // between 29 and 31 seconds.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertFalse(sip.lastRecord().isReceive());
    }

    @Test
    public void remoteCancelOfThisCallAndByeEndTheScreen() {
        ReceiveCallActivity screen = ringAndFindDoor(11, 22);
        // A cancel with another call's ids (90/91) is ignored: the screen stays and no JS event is
        // sent.
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":90,\"dlgId\":91}");
        assertFalse(screen.isFinishing());
        assertTrue(sip.jsEvents.isEmpty());
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":11,\"dlgId\":22}");
        assertTrue(screen.isFinishing());
        assertTrue(sip.jsEvents.contains("cancelCall"));

        sip.destroyAll();
        Set<Integer> before = SipTestSupport.openSessions();
        screen = ringAndFindDoor(12, 23);
        click(screen, R.id.tvAnswer);
        sip.idleUntil(() -> SipTestSupport.newSessions(before).size() == 1);
        // A bye after talk is up ends the screen, sends byeCall and stamps the record's end time.
        sip.push(PushMessageCode.DPSDK_CMD_BYE_VT_CALL, "{}");
        assertTrue(screen.isFinishing());
        assertTrue(sip.jsEvents.contains("byeCall"));
        assertTrue(sip.lastRecord().getEndTime() > 0);
    }

    @Test
    public void secondCallWhileBusyIsRejected() {
        ReceiveCallActivity first = ringAndFindDoor(11, 22);
        // A second invite while the first call rings; its screen must finish at once, with its
        // record flagged by isPhonePreemptive.
        sip.push(PushMessageCode.DPSDK_CMD_VT_CALL_INVITE_NOTIFY, invite(12, 23));
        // Built through a controller so the rejected screen can be taken through pause, stop and
        // destroy below.
        ActivityController<ReceiveCallActivity> second = Robolectric.buildActivity(ReceiveCallActivity.class,
                shadowOf(sip.app).getNextStartedActivity()).setup();
        assertTrue(second.get().isFinishing());
        assertTrue(sip.lastRecord().isPhonePreemptive());
        assertFalse(first.isFinishing());
        // the rejected screen goes; the first call is still on, so a third is rejected too
        second.pause().stop().destroy();
        assertTrue(ring(13, 24).isFinishing());
    }

    @Test
    public void callerWithoutDoorChannelRingsAndKeepsItsRecord() {
        // Removes the door station's first door channel, leaving the caller without one.
        Device station = DeviceFactory.getInstance().getDeviceBySnCode("SN1001");
        station.delChannel(station.getDoorChnlList().get(0));
        ReceiveCallActivity screen = ring(11, 22);
        // Without a door channel the call still rings and a record is still written, with the user
        // id "1001" as device name.
        sip.idleUntil(() -> !sip.records.isEmpty());
        assertEquals("1001", sip.lastRecord().getStrDevName());
        assertFalse(screen.isFinishing());
    }
}
