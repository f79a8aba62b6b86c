// Stand-in for the camera-cloud SDK's entry point: it keeps the app key and the user's access token
// and makes players for a camera (device serial + channel) or for a stream url.
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {

    private static EZOpenSDK instance;

    private String appKey;
    private String accessToken;

    /** Must run before a camera player can play: the app key identifies the app to the cloud. */
    public static void initLib(Application application, String appKey) {
        getInstance().appKey = appKey;
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    /** The user's token; camera players need it to play and talk. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Drops the user's token: players of cameras can no longer start. */
    public void logout() {
        this.accessToken = null;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo, null);
    }

    /** A player for a stream url that carries its own access (no app key or token needed). */
    public EZPlayer createPlayerWithUrl(String url) {
        return new EZPlayer(this, null, 0, url);
    }

    String getAppKey() {
        return appKey;
    }

    String getAccessToken() {
        return accessToken;
    }
}
