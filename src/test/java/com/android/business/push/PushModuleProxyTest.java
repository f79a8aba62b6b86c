/*
 * Checks how the push proxy fans a posted JSON message out to its watchers. Each watcher is called
 * once per message even when it is registered twice. A watcher that throws does not keep the
 * others from their call, and a removed watcher receives nothing more. Before each check, drain
 * posts a marker message through the same proxy and waits until it arrives. tearDown removes every
 * watcher added through add, since the proxy is a process-wide singleton.
 */
package com.android.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.business.common.PushMessageCode;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushModuleProxyTest {
    /**
     * A cmd value used only by drain's marker message. Recorder skips it, so the marker never
     * appears in recorded lists.
     */
    private static final int DRAIN = -4001;

    private final PushModuleProxy push = PushModuleProxy.getInstance();
    /**
     * Everything registered through add, so tearDown can remove it.
     */
    private final List<PushWatcher> added = new ArrayList<PushWatcher>();

    /** Records every code but the drain code, with its payload. */
    private static class Recorder extends PushWatcher {
        /**
         * A synchronized list, so adds made in notify and reads made by the test do not race if
         * they run on different threads.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void notify(Context context, Intent intent, int code, String describe, String data) {
            if (code != DRAIN) {
                // Recorded as "code data". The test later splits on the first space only, so
                // spaces inside the JSON payload survive.
                got.add(code + " " + data);
            }
        }
    }

    private void add(PushWatcher watcher) {
        push.addEventWatcher(watcher);
        added.add(watcher);
    }

    /** Waits until every message posted so far has reached every watcher. */
    private void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        PushWatcher last = new PushWatcher() {
            @Override
            public void notify(Context context, Intent intent, int code, String describe, String data) {
                // Only the marker releases the latch; other messages pass through untouched.
                if (code == DRAIN) {
                    done.countDown();
                }
            }
        };
        // Registered after every other watcher and removed once the marker arrives, so markers
        // from earlier drains do not pile up.
        push.addEventWatcher(last);
        push.addMsg("{\"cmd\":" + DRAIN + "}");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        push.removeWatcher(last);
    }

    @After
    public void tearDown() {
        for (PushWatcher watcher : added) {
            push.removeWatcher(watcher);
        }
    }

    @Test
    public void messageReachesEveryWatcherOnceEvenWhenOneFails() throws Exception {
        // The throwing watcher is registered first, so its failure comes before the recorders'
        // turn.
        add(new PushWatcher() {
            @Override
            public void notify(Context context, Intent intent, int code, String describe, String data)
                    throws BusinessException {
                throw new BusinessException(1);
            }
        });
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        add(first);
        // A duplicate registration; first must still record exactly one delivery per message.
        add(first);
        add(second);

        int cmd = PushMessageCode.DPSDK_CMD_DELETE_USER.getValue();
        push.addMsg("{\"cmd\":" + cmd + ",\"id\":\"42\"}");
        drain();

        assertEquals(1, first.got.size());
        assertEquals(first.got, second.got);
        String[] parts = first.got.get(0).split(" ", 2);
        assertEquals(cmd, Integer.parseInt(parts[0]));
        // The payload handed to watchers is JSON that still carries the posted id field.
        assertEquals("42", new JSONObject(parts[1]).getString("id"));

        // After removal, second stays at one entry while first reaches two.
        push.removeWatcher(second);
        push.addMsg("{\"cmd\":" + cmd + "}");
        drain();
        assertEquals(2, first.got.size());
        assertEquals(1, second.got.size());
    }
}
