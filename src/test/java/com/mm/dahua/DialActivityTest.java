/*
 * Drives an outgoing call through DialActivity, with SipTestSupport supplying the app, push
 * injection, open-session tracking and call records. Each test dials "1001" through
 * openDialActivity. It then injects platform pushes such as ring, answer, busy, cancel and bye. It
 * checks which panels show, whether the screen finishes, and whether the server session opened by
 * the dial closes again. before snapshots the sessions open ahead of a dial, so
 * newSessions(before) counts only that call's sessions.
 */
package com.mm.dahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.business.common.PushMessageCode;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.activity.DialActivity;
import com.talberel.dhdpssipdemo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * An outgoing call from DialActivity.openDialActivity to the far end's answer and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    /**
     * Answer push with errorCode 0 and a non-empty rtpServIP; tests build the refused and
     * media-less answers from it by string replacement, so those substrings must stay exactly as
     * written.
     */
    private static final String ANSWER = "{\"userId\":\"1001\",\"rtpServIP\":\"127.0.0.1\",\"rtpAPort\":4592,"
            + "\"rtpVPort\":4596,\"audioBit\":16,\"sampleRate\":8000,\"callId\":5,\"dlgId\":6,\"callType\":0,"
            + "\"errorCode\":0,\"errorDesc\":\"\"}";
    /**
     * Ring push for the same callId 5 and dlgId 6 as ANSWER.
     */
    private static final String RING = "{\"userId\":\"1001\",\"callId\":5,\"dlgId\":6,\"tid\":1}";

    private final SipTestSupport sip = new SipTestSupport();
    private Set<Integer> before;

    @Before
    public void setUp() {
        sip.setUp();
        before = SipTestSupport.openSessions();
    }

    @After
    public void tearDown() {
        sip.tearDown();
    }

    /** Opens the dial screen for "1001" and waits until the call is started on the server. */
    private DialActivity dial() {
        // Robolectric records but does not launch activities started by another, so the intent
        // openDialActivity starts from this host is read from its shadow and started by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(DialActivity.KEY_DIAL_NUMBER, "1001");
        bundle.putString(DialActivity.KEY_CALL_NAME, "Unit 1");
        DialActivity.openDialActivity(host, bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DialActivity screen = sip.start(DialActivity.class, intent);
        // Exactly one new session proves the dial reached the server before any push is injected.
        sip.idleUntil(() -> SipTestSupport.newSessions(before).size() == 1);
        // The prompt shows the call name given in the bundle, not the dialed number.
        assertEquals("Unit 1", ((TextView) screen.findViewById(R.id.tvDialPrompt)).getText().toString());
        assertTrue(sip.lastRecord().isDial());
        assertEquals("1001", sip.lastRecord().getUserId());
        return screen;
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void ringAndAnswerStartTalkAndHangUpStopsTheCall() {
        DialActivity screen = dial();
        assertEquals(View.VISIBLE, visibility(screen, R.id.llDial));
        // The ring has to come before the answer; answerIsUsedOnlyAfterTheRingAndWithoutError
        // shows an answer alone is ignored.
        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, RING);
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL, ANSWER);
        assertEquals(View.VISIBLE, visibility(screen, R.id.llAnswer));
        assertEquals(View.VISIBLE, visibility(screen, R.id.rlCtrl));
        assertEquals(View.GONE, visibility(screen, R.id.rlDial));
        // After the answer the cancel button is disabled, leaving hang-up as the way to end the
        // call.
        assertFalse(screen.findViewById(R.id.tvCancelDial).isEnabled());
        assertTrue(sip.lastRecord().isReceive());
        // talk is up once the talker is ready: mute then works
        sip.idleUntil(() -> {
            // The click is repeated on each idle pass, since a click before the talker is ready
            // leaves tvMute unselected.
            screen.findViewById(R.id.tvMute).performClick();
            return screen.findViewById(R.id.tvMute).isSelected();
        });

        screen.findViewById(R.id.tvHangUp).performClick();
        // The screen finishes at once, but the server session closes later, so the session count
        // is polled.
        assertTrue(screen.isFinishing());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
        assertTrue(sip.lastRecord().getEndTime() > 0);
    }

    @Test
    public void cancelBeforeAnswerCancelsTheCall() {
        DialActivity screen = dial();
        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, RING);
        screen.findViewById(R.id.tvCancelDial).performClick();
        assertTrue(screen.isFinishing());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
    }

    @Test
    public void answerIsUsedOnlyAfterTheRingAndWithoutError() {
        DialActivity screen = dial();
        // An answer that arrives before any ring leaves the answer panel hidden and the call
        // running.
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL, ANSWER);
        assertEquals(View.GONE, visibility(screen, R.id.llAnswer));
        assertFalse(screen.isFinishing());

        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, RING);
        // An errorCode of 486 finishes the screen; the record keeps 486 and stays not received.
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL, ANSWER.replace("\"errorCode\":0,\"errorDesc\":\"\"",
                "\"errorCode\":486,\"errorDesc\":\"busy here\""));
        assertTrue(screen.isFinishing());
        assertEquals(486, sip.lastRecord().getErrCode());
        assertFalse(sip.lastRecord().isReceive());
        // the refused call is stopped on the server
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
        sip.destroyAll();

        // an answer without a media server ends the call the same way
        screen = dial();
        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, RING);
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL, ANSWER.replace("127.0.0.1", ""));
        assertTrue(screen.isFinishing());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
    }

    @Test
    public void screenOpensWithoutSipConfig() throws Exception {
        // The private sipManagerConfig is nulled by reflection to show the screen still opens
        // without it; finally restores it so later tests keep their config.
        Field config = SipManager.class.getDeclaredField("sipManagerConfig");
        config.setAccessible(true);
        Object kept = config.get(SipManager.getInstance());
        config.set(SipManager.getInstance(), null);
        try {
            // Started with a bare intent that carries no dial number or call name.
            assertFalse(sip.start(DialActivity.class, new Intent(sip.app, DialActivity.class)).isFinishing());
        } finally {
            config.set(SipManager.getInstance(), kept);
        }
    }

    @Test
    public void farEndBusyCancelByeAndDialTimeoutEndTheCall() {
        DialActivity screen = dial();
        AudioManager audio = (AudioManager) sip.app.getSystemService(Context.AUDIO_SERVICE);
        // Dialing puts audio in communication mode; ending the call must bring it back to
        // MODE_NORMAL.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        sip.push(PushMessageCode.DPSDK_CMD_BUSY_VT_CALL, "{}");
        assertTrue(screen.isFinishing());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        sip.destroyAll();

        // The snapshot is retaken so that only the sessions of the following dials are counted.
        before = SipTestSupport.openSessions();
        screen = dial();
        // The cancel carries the callId 5 and dlgId 6 used by RING and ANSWER.
        sip.push(PushMessageCode.DPSDK_CMD_CANCEL_VT_CALL, "{\"callId\":5,\"dlgId\":6}");
        assertTrue(screen.isFinishing());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
        sip.destroyAll();

        screen = dial();
        sip.push(PushMessageCode.DPSDK_CMD_RING_NOTIFY, RING);
        sip.push(PushMessageCode.DPSDK_CMD_START_VT_CALL, ANSWER);
        // A bye after a full ring and answer ends the call, and the record stays marked as
        // received.
        sip.push(PushMessageCode.DPSDK_CMD_BYE_VT_CALL, "{}");
        assertTrue(screen.isFinishing());
        assertTrue(sip.lastRecord().isReceive());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
        sip.destroyAll();

        screen = dial();
        // 31 seconds of main-looper time with neither ring nor answer must trigger the dial
        // timeout, leaving the record not received.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertFalse(sip.lastRecord().isReceive());
        sip.idleUntil(() -> SipTestSupport.newSessions(before).isEmpty());
    }
}
