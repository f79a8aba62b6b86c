/*
 * Sends one HTTP or HTTPS call described by a TelberenRequest and returns its typed
 * TelberenResponse. request calls requestOnce, which picks the scheme from
 * TelberenClientEnvironment. requestOnceHttps then builds the URL from an override host or the
 * stored host, adds headers from environment state, writes the body for POST and PUT, and reads
 * the whole reply. request finally parses that reply according to its status code. Host and
 * credentials are plain fields shared by every caller of the singleton, while the error code and
 * description are kept per thread.
 */
package com.telberen.client;

import com.telberen.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class TelberenClient {
    private BaseLogger logger;
    private String host;
    private String username;
    private String password;
    /**
     * Per-thread, so threads sharing the singleton each read their own value.
     */
    private ThreadLocal<Integer> errorCode;
    private ThreadLocal<String> errorDesc;

    /**
     * 静态内部类单例
     */
    private static class Instance {
        /**
         * Built on the first getInstance call; class initialization runs once, so concurrent first
         * calls get the same object.
         */
        static TelberenClient instance = new TelberenClient();
    }

    /**
     * The constructor is public, so instances other than the singleton can be made; each one takes
     * the environment's logger at the moment it is built.
     */
    public TelberenClient() {
        logger = TelberenClientEnvironment.getLogger();
        host = "";
        username = "";
        password = "";
        errorCode = ThreadLocal.withInitial(() -> 0);
        errorDesc = new ThreadLocal<>();
    }

    public static TelberenClient getInstance() {
        return Instance.instance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAuth(String username, String password) {
        this.username = username;
        // Stores the lowercase hex MD5 of the password; setAuthWithMd5 below stores its argument
        // unchanged.
        this.password = Utils.md5hex(password).toLowerCase();
    }

    /**
     * 密码不使用md5加密
     *
     * @param username
     * @param password
     */
    public void setAuthWithMd5(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public int getErrorCode() {
        // A thread that has never set a code reads 0.
        return this.errorCode.get();
    }

    public String getErrorDesc() {
        return this.errorDesc.get();
    }

    /**
     * The cast to T is unchecked, so T must match what req.createResponse() builds, or the caller
     * gets a ClassCastException on assignment. Returns null when the request fails to build. Only
     * status 200 runs parse(); every other status, including 201 or 204, runs parseApiCode().
     */
    public <T extends TelberenResponse> T request(String paasDns, TelberenRequest req, int timeout) throws IOException {

        T resp = (T) requestOnce(paasDns, req, timeout, null);
        if (resp == null) {
            logger.w("aaaaaaaaaaaaaaaaaaaa" + req.getUri());
        }
        if (resp != null) {
            logger.i("Response: " + resp.getCode() + " " + resp.getDesc());
            if (resp.getCode() == 200)
                resp.parse();

            else {
                resp.parseApiCode();
            }
        }

        return resp;
    }


    private TelberenResponse requestOnce(String paasDns, TelberenRequest req, int timeout, String debugUri) throws IOException {
        // The scheme is read from the environment on every call, so changing it affects the next
        // request.
        return TelberenClientEnvironment.isUseHttps() ? requestOnceHttps(true, paasDns, req, timeout, debugUri) : requestOnceHttps(false, paasDns, req, timeout, debugUri);
    }

    /**
     * 对请求进行封装
     *
     * @param useHttps
     * @param paasDns
     * @param req
     * @param timeout
     * @param debugUri
     * @return
     * @throws IOException
     */

    private TelberenResponse requestOnceHttps(boolean useHttps, String paasDns, TelberenRequest req, int timeout, String debugUri) throws IOException {
        PrintWriter out = null;
        BufferedReader in = null;


        // build() must succeed before getUri, getBody and the other getters are used.
        if (!req.build()) {
            this.logger.e("request build fail.");
            return null;
        }


        this.logger.i("Request : " + req.getUri());
        String tmpHost;
        if (Utils.textEmpty(paasDns)) {
            tmpHost = this.host;
        } else {
            tmpHost = paasDns;
        }

        String requestUrl = null;
        if (useHttps) {
            requestUrl = "https://" + tmpHost + req.getUri();
        } else {
            requestUrl = "http://" + tmpHost + req.getUri();
        }

        URL url = new URL(requestUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The same timeout in milliseconds bounds both connect and each read; 0 means no limit for
        // HttpURLConnection.
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (!Utils.textEmpty(TelberenClientEnvironment.getToken())) {
            conn.setRequestProperty("X-Subject-Token", TelberenClientEnvironment.getToken());
        }

        // The PaaS Authorization header is added only for DeviceApiRequest instances.
        if (req instanceof DeviceApiRequest) {
            conn.setRequestProperty("Authorization", TelberenClientEnvironment.getPaasAuthor());
        }

        if (!Utils.textEmpty(TelberenClientEnvironment.getAccept_lag())) {
            conn.setRequestProperty("Accept-Language", TelberenClientEnvironment.getAccept_lag());
        }

        /*判断请求是否压缩*/
        if (req.isCompress()) {
            // When this header is set, the reply body is passed through gzip decompression once it
            // has been read.
            conn.setRequestProperty("Compress-Type", "1");
        }

        try {
            switch (req.getMethod()) {
                case GET:
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", req.getContentType());
                    break;
                case POST:
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", req.getContentType());
                    conn.setDoOutput(true);
                    out = new PrintWriter(conn.getOutputStream());
                    out.print(req.getBody());
                    out.flush();
                    break;
                case DELETE:
                    conn.setRequestMethod("DELETE");
                    conn.setRequestProperty("Content-Type", req.getContentType());
                    req.getBody();
                    break;
                case PUT:
                    conn.setRequestMethod("PUT");
                    conn.setRequestProperty("Content-Type", req.getContentType());
                    conn.setDoOutput(true);
                    out = new PrintWriter(conn.getOutputStream());
                    out.print(req.getBody());
                    out.flush();
                    break;
                default:
                    conn.setRequestMethod("GET");
                    break;
            }
            conn.connect();
            // A 4xx or 5xx status is read from the error stream, because getInputStream throws
            // IOException for those and the server's error body would be lost.
            if (conn.getResponseCode() >= 400) {
                in = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            } else {
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            }
            // The response object is created only after a stream has been opened, so a connection
            // failure throws IOException instead of returning a response.
            TelberenResponse resp = req.createResponse();
            resp.setCode(conn.getResponseCode());
            resp.setDesc(conn.getResponseMessage());

            String data = "";
            // Lines are joined with no separator, so line breaks in the body are dropped before
            // decompression or parsing.
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                data = data + line;
            }
            if (req.isCompress()) {
                resp.setBody(Utils.decompressForGzip(data));
            } else {
                resp.setBody(data);
            }
            return resp;

        } finally {
            // Runs on both success and exception; errors from closing are printed rather than
            // thrown, so they never replace the returned response or the original exception.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
