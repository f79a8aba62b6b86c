// Stand-in for the camera-cloud SDK's player: it checks what the cloud would check before a camera
// or url streams, draws the camera's picture into the given surface, and reports each step to the
// handler as Message.what: 102 play success, 103 play failure (obj ErrorInfo), 113 talk success,
// 134 video size (obj "width:height").
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {

    static final int PLAY_SUCCESS = 102;
    static final int PLAY_FAIL = 103;
    static final int TALK_SUCCESS = 113;
    static final int VIDEO_SIZE = 134;

    static final int ERROR_NO_APP_KEY = 1001;
    static final int ERROR_NO_TOKEN = 1002;
    static final int ERROR_NO_DEVICE = 1003;
    static final int ERROR_BAD_URL = 1004;

    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private final String url;

    private Handler handler;
    private SurfaceHolder holder;
    private SurfaceTexture texture;
    private Bitmap frame;
    private boolean playing;
    private boolean talking;
    private boolean soundOn;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo, String url) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.url = url;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The holder's surface may not be valid yet (or null): the picture is drawn once it is. */
    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
        draw();
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        this.texture = texture;
        draw();
    }

    /** Starts the live stream; the outcome reaches the handler. */
    public boolean startRealPlay() {
        ErrorInfo error = check();
        if (error != null) {
            send(PLAY_FAIL, error);
            return false;
        }
        playing = true;
        soundOn = true;
        frame = picture();
        send(VIDEO_SIZE, WIDTH + ":" + HEIGHT);
        draw();
        send(PLAY_SUCCESS, null);
        return true;
    }

    public void stopRealPlay() {
        playing = false;
        soundOn = false;
    }

    /** Nothing records locally in this player, so there is nothing to stop. */
    public void stopLocalRecord() {
    }

    /** Opens the voice talk with the camera; only a camera the user may reach can talk. */
    public boolean startVoiceTalk() {
        if (url != null || check() != null) {
            return false;
        }
        talking = true;
        send(TALK_SUCCESS, null);
        return true;
    }

    public void stopVoiceTalk() {
        talking = false;
    }

    /** Mutes the camera's sound of the live stream. */
    public void closeSound() {
        soundOn = false;
    }

    /** The picture now shown, or null when nothing plays. */
    public Bitmap captureFrame() {
        return playing && frame != null ? frame.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /** Stops everything; no message is sent afterwards. */
    public void release() {
        stopRealPlay();
        stopVoiceTalk();
        handler = null;
        holder = null;
        texture = null;
        frame = null;
    }

    private ErrorInfo check() {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return new ErrorInfo(ERROR_BAD_URL, "player", "bad stream url: " + url, "check the url");
            }
            return null;
        }
        if (sdk.getAppKey() == null || sdk.getAppKey().isEmpty()) {
            return new ErrorInfo(ERROR_NO_APP_KEY, "sdk", "the SDK has no app key", "call initLib with the app key");
        }
        if (sdk.getAccessToken() == null || sdk.getAccessToken().isEmpty()) {
            return new ErrorInfo(ERROR_NO_TOKEN, "sdk", "no access token", "set the access token");
        }
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            return new ErrorInfo(ERROR_NO_DEVICE, "device", "no device serial", "pass the device serial");
        }
        return null;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** The camera's picture: the source's name on a colour of its own. */
    private Bitmap picture() {
        String source = url != null ? url : deviceSerial + "/" + cameraNo;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.HSVToColor(new float[]{Math.abs(source.hashCode() % 360), 0.5f, 0.6f}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        canvas.drawText(source, 20, HEIGHT / 2f, paint);
        return bitmap;
    }

    private void draw() {
        if (!playing || frame == null) {
            return;
        }
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
        if (texture != null) {
            Surface surface = new Surface(texture);
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
            surface.release();
        }
    }
}
