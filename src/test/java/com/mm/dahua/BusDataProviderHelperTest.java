/*
 * Checks that BusDataProviderHelper sends its door-open request to the web host named in the SIP
 * manager's extend data, and how the reply reaches the result listener. setUp starts a local JDK
 * HttpServer and stores the query of each open-door request. The server answers with a fixed JSON
 * errMsg and the status held in the status field. The test then puts the server's address in the
 * "webHost" extend entry. openDoor blocks on a latch until the listener reports success and error.
 */
package com.mm.dahua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipchinesemodule.BusDataProviderHelper;
import com.mm.dahua.sipcomponent.SipManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The door-open request goes to the platform's web host from the "webHost" extend data.
 */
@RunWith(RobolectricTestRunner.class)
public class BusDataProviderHelperTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this and the test thread reads it, hence volatile; it
     * stays null until a request arrives.
     */
    private volatile String query;
    /**
     * Status the handler replies with; a test sets it before openDoor, e.g. 500 to force the
     * failure path.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs don't collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vims/log/talk/opendoor", exchange -> {
            query = exchange.getRequestURI().getQuery();
            // The body is encoded as UTF-8 so that its byte length, not its char count, goes into
            // Content-Length.
            byte[] body = "{\"errMsg\":\"门已打开\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SipModuleImp.getInstance().setSipType(SipType.CHINESE);
        Map<String, Object> extend = new HashMap<>();
        extend.put("webHost", "http://127.0.0.1:" + server.getAddress().getPort());
        SipManager.getInstance().setBusExtendData(extend);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Returns {success, error} exactly as the listener delivered them; the latch holds the call up
     * to 10 seconds in case the listener fires on another thread.
     */
    private Object[] openDoor(String channel) throws InterruptedException {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        new BusDataProviderHelper().onDoorOpen(RuntimeEnvironment.getApplication(), channel, "1",
                new IBusDataProvider.OnDoorResultListener() {
                    @Override
                    public void onDoorResult(boolean success, String error) {
                        result[0] = success;
                        result[1] = error;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void doorOpenAsksWebHostAndReportsItsAnswer() throws Exception {
        Object[] result = openDoor("dev1$7$0$0");
        // getQuery returns the decoded query, so the channel with its $ signs is compared as
        // passed in.
        assertEquals("channel=dev1$7$0$0", query);
        assertTrue((Boolean) result[0]);
        // On success the error argument carries the server's errMsg value.
        assertEquals("门已打开", result[1]);
    }

    @Test
    public void doorOpenFailsOnErrorStatusOrMissingHost() throws Exception {
        // With status 500 the listener reports failure with an empty error, not the errMsg in the
        // body.
        status = 500;
        Object[] result = openDoor("dev1$7$0$0");
        assertFalse((Boolean) result[0]);
        assertEquals("", result[1]);

        // With no webHost entry no request may reach the server, shown by query staying null, yet
        // the listener must still fire or openDoor's latch assertion fails.
        SipManager.getInstance().setBusExtendData(new HashMap<String, Object>());
        query = null;
        result = openDoor("dev1$7$0$0");
        assertFalse((Boolean) result[0]);
        assertEquals(null, query);
    }

    @Test
    public void unknownDeviceHasNoVideoOrDoorChannel() {
        BusDataProviderHelper helper = new BusDataProviderHelper();
        assertNull(helper.onGetVideoChannelByDeviceId("SN-unknown"));
        assertNull(helper.onGetDoorChannelByDeviceId("SN-unknown"));
    }
}
