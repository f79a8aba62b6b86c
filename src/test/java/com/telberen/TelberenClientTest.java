/*
 * Runs TelberenClient against an HttpServer on a free loopback port. Tests check request lines and
 * headers, how success and error replies are routed to the response, the unpacking of compressed
 * replies, and the fallbacks for an empty host and an unbuilt request. The server's handler writes
 * one line per request into seen and picks a reply from the path: /missing paths get 404 with an
 * error body, /created gets 201, /zip gets gzipped JSON as Base64 text, and all others get an echo
 * of the path. setUp sets the client's token, authorization and language before each test, and
 * tearDown sets them back to null.
 */
package com.telberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.telberen.client.DeviceApiRequest;
import com.telberen.client.TelberenClient;
import com.telberen.client.TelberenClientEnvironment;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TelberenClientTest {
    private HttpServer server;
    /**
     * Host and port only, with no scheme, as request takes it.
     */
    private String host;
    /** one line per request: method uri token|auth|lang|compress|body */
    private final List<String> seen = new ArrayList<>();

    /** The caller's response: keeps what parse/parseApiCode saw. */
    static class Resp extends TelberenResponse {
        /**
         * Set by parse with the reply body; with apiError set only by parseApiCode, this shows
         * which path a reply took.
         */
        String parsed;
        String apiError;

        @Override
        public void parse() {
            parsed = body;
        }

        @Override
        public void parseApiCode() {
            apiError = body;
        }
    }

    static class Req extends TelberenRequest {
        /**
         * Returned by build; false makes request give null before anything is sent.
         */
        private final boolean ok;

        Req(Method m, String uri, String body, boolean compress, boolean ok) {
            this.method = m;
            this.uri = uri;
            this.body = body;
            this.compress = compress;
            this.ok = ok;
        }

        @Override
        public boolean build() {
            return ok;
        }

        @Override
        public TelberenResponse createResponse() {
            return new Resp();
        }
    }

    /**
     * Sets its uri only inside build and leaves the method at its default, which the test expects
     * to go out as GET.
     */
    static class DevReq extends DeviceApiRequest {
        @Override
        public boolean build() {
            uri = "/dev";
            return true;
        }

        @Override
        public TelberenResponse createResponse() {
            return new Resp();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress when the host
        // string is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The handler runs on the server's thread while the test thread reads seen.
            synchronized (seen) {
                // A header that is absent shows as the text null, e.g. Compress-Type on a request
                // not marked compress.
                seen.add(exchange.getRequestMethod() + " " + path + " "
                        + exchange.getRequestHeaders().getFirst("X-Subject-Token") + "|"
                        + exchange.getRequestHeaders().getFirst("Authorization") + "|"
                        + exchange.getRequestHeaders().getFirst("Accept-Language") + "|"
                        + exchange.getRequestHeaders().getFirst("Compress-Type") + "|" + body);
            }
            // The checks run in order, so /missing/x gives 404, /created gives 201, and /a gives
            // 200.
            int status = path.startsWith("/missing") ? 404 : path.startsWith("/created") ? 201 : 200;
            String reply;
            if (path.startsWith("/zip")) {
                // gzip sent as Base64 text wrapped over several lines
                reply = Base64.encodeToString(gzip("{\"list\":[1,2,3]}"), Base64.DEFAULT | Base64.NO_PADDING);
                // The line break is inserted ten characters in, so the client must join lines
                // before Base64 decoding.
                reply = reply.substring(0, 10) + "\n" + reply.substring(10);
            } else if (status == 404) {
                reply = "{\"code\":\"40401\"}";
            } else {
                // For example, /a gives {"echo":"/a"}, which the tests compare with parsed.
                reply = "{\"echo\":\"" + path + "\"}";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, then the stream is closed by
            // try-with-resources.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        host = "127.0.0.1:" + server.getAddress().getPort();
        TelberenClientEnvironment.setToken("tok1");
        TelberenClientEnvironment.setPaasAuthor("Basic abc");
        TelberenClientEnvironment.setAccept_lag("en");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Reset so later tests in the process do not inherit this test's token, authorization or
        // language.
        TelberenClientEnvironment.setToken(null);
        TelberenClientEnvironment.setPaasAuthor(null);
        TelberenClientEnvironment.setAccept_lag(null);
    }

    private static byte[] gzip(String s) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The gzip stream must be closed before toByteArray so its trailer is written; otherwise
        // the reply would be a truncated stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(s.getBytes(StandardCharsets.UTF_8));
        }
        return bos.toByteArray();
    }

    @Test
    public void requestsAllMethodsWithHeadersAgainstLoopback() throws Exception {
        TelberenClient client = TelberenClient.getInstance();
        Resp get = client.request(host, new Req(TelberenRequest.Method.GET, "/a", null, false, true), 5000);
        Resp post = client.request(host, new Req(TelberenRequest.Method.POST, "/b", "{\"x\":1}", false, true), 5000);
        Resp put = client.request(host, new Req(TelberenRequest.Method.PUT, "/c", "{\"y\":2}", false, true), 5000);
        Resp del = client.request(host, new Req(TelberenRequest.Method.DELETE, "/d", "{\"z\":3}", false, true), 5000);
        Resp dev = client.request(host, new DevReq(), 5000);

        assertEquals(200, get.getCode());
        assertEquals("{\"echo\":\"/a\"}", get.parsed);
        assertEquals("{\"echo\":\"/d\"}", del.parsed);
        assertEquals("{\"echo\":\"/dev\"}", dev.parsed);
        assertEquals("GET /a tok1|null|en|null|", seen.get(0));
        assertEquals("POST /b tok1|null|en|null|{\"x\":1}", seen.get(1));
        assertEquals("PUT /c tok1|null|en|null|{\"y\":2}", seen.get(2));
        // DELETE builds its body but sends none
        assertEquals("DELETE /d tok1|null|en|null|", seen.get(3));
        // only the device API request carries Authorization
        assertEquals("GET /dev tok1|Basic abc|en|null|", seen.get(4));
        // A 200 reply goes to parse only, so parseApiCode never ran for the PUT.
        assertNull(put.apiError);
    }

    @Test
    public void compressedReplyIsUnpackedAndPlainReplyKept() throws Exception {
        Resp zipped = TelberenClient.getInstance().request(host, new Req(TelberenRequest.Method.GET, "/zip", null, true, true), 5000);
        assertEquals("{\"list\":[1,2,3]}", zipped.parsed);
        // Compress-Type shows 1 only when the request is marked compress; the earlier test shows
        // null otherwise.
        assertEquals("GET /zip tok1|null|en|1|", seen.get(0));
        // an error body that is not compressed passes through unchanged
        Resp plain = TelberenClient.getInstance().request(host, new Req(TelberenRequest.Method.GET, "/missing", null, true, true), 5000);
        // The 404 body was not gzipped, yet it still reaches parseApiCode unchanged although
        // compress was set.
        assertEquals("{\"code\":\"40401\"}", plain.apiError);
    }

    @Test
    public void non200GoesToParseApiCodeAndUnbuiltRequestGivesNull() throws Exception {
        Resp r = TelberenClient.getInstance().request(host, new Req(TelberenRequest.Method.POST, "/missing/x", "{}", false, true), 5000);
        assertEquals(404, r.getCode());
        assertEquals("{\"code\":\"40401\"}", r.apiError);
        assertNull(r.parsed);
        // another success status is read from the reply, not the error stream
        assertEquals(201, TelberenClient.getInstance().request(host, new Req(TelberenRequest.Method.POST, "/created", "{}", false, true), 5000).getCode());
        // After the successful 201 request, the client reports an error code of 0.
        assertEquals(0, TelberenClient.getInstance().getErrorCode());

        assertNull(TelberenClient.getInstance().request(host, new Req(TelberenRequest.Method.GET, "/a", null, false, false), 5000));
        // Only the two built requests reached the server, so the unbuilt one sent nothing.
        assertEquals(2, seen.size());
    }

    @Test
    public void emptyHostFallsBackToSetHostAndAuthStoresMd5() throws Exception {
        TelberenClient client = TelberenClient.getInstance();
        client.setHost(host);
        // An empty host string makes the client use the host given to setHost.
        Resp r = client.request("", new Req(TelberenRequest.Method.GET, "/fallback", null, false, true), 5000);
        assertEquals("{\"echo\":\"/fallback\"}", r.parsed);

        client.setAuth("admin", "abc");
        java.lang.reflect.Field f = TelberenClient.class.getDeclaredField("password");
        f.setAccessible(true);
        // The stored password is a 32-character hex digest, not the plain text given to setAuth.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", f.get(client));
    }
}
