/*
 * Plays a live stream from the url option on a TextureView, with a title, a loading spinner, a
 * failure hint, a capture button and an open-door button. onCreate parses the options, binds the
 * views and registers the texture listener before creating the player. Either the listener or
 * startPreviewWith then hands the texture to the player, whichever finds both ready. Player status
 * codes drive the spinner and hint through myPlayerStatus. Captures reach JS through the module's
 * static callback, and open-door clicks go through its static instance. onDestroy stops and
 * releases the player.
 */
package com.brilaren.ezvideoplug;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RealPlayActivity extends FragmentActivity implements
        View.OnClickListener {

    private TextureView textureView;

    private TextView titleLabel;
    private ProgressBar progress;
    private TextView playHintText;
    private TextView openButton;
    private TextView screenButton;

    /**
     * Null until startPreviewWith runs; the texture listener and the capture step both check for
     * that.
     */
    private EZPlayer player;
    private JSONObject options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);

        // The options must be parsed before initView, which reads the title from them.
        this.options = this.getParam();
        this.initView();
        // The listener is registered before the player exists, so a texture that appears later
        // still reaches the player through onSurfaceTextureAvailable.
        this.initPlayer();
        String url = options.getString("url");
        this.startPreviewWith(url);
    }

    private JSONObject getParam() {
        String jsonString = getIntent().getStringExtra(EZVideoPlugModule.param);
        return JSONObject.parseObject(jsonString);
    }

    /**
     * Reaches the JS caller through the callback stored by the module's most recent start call.
     */
    private void callBack(JSONObject data) {
        EZVideoPlugModule.callback.invoke(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_screen) {
            //  点击抓拍
            executeCaptureEvent();
        } else if (v.getId() == R.id.preview_open) {
            //  点击开门
            EZVideoPlugModule.instance.openDoor();
        }
    }

    private void startPreviewWith(String url) {
        player = EZOpenSDK.getInstance().createPlayerWithUrl(url);
        // Player messages (102, 103, 134) arrive on this activity's thread.
        player.setHandler(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                myPlayerStatus(message.what);
                // Returning false lets the Handler also run its own handleMessage, which adds
                // nothing for a plain Handler.
                return false;
            }
        }));
        // If the texture already exists, it is attached now; otherwise onSurfaceTextureAvailable
        // attaches it later.
        if (textureView.isAvailable()) {
            player.setSurfaceTexture(textureView.getSurfaceTexture());
        }
        // Status 0 shows the spinner and hides any earlier failure hint before playback starts.
        myPlayerStatus(0);
        player.startRealPlay();
    }

    private void initPlayer() {
        // The texture appears after onCreate; it is handed to the player when it does.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurfaceTexture(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (player != null) {
                    player.setSurfaceTexture(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player has let go of it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void executeCaptureEvent() {
        // The picture shown now is saved as a JPEG in the cache and its path goes to JS.
        Bitmap bitmap = player == null ? null : player.captureFrame();
        if (bitmap == null) {
            return;
        }
        // A millisecond timestamp names each capture, so captures taken in different milliseconds
        // get separate files.
        File file = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the JPEG scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, nothing is sent to JS.
            return;
        }
        JSONObject data = new JSONObject();
        data.put("type", "android");
        data.put("event", "capture");
        data.put("path", file.getAbsolutePath());
        callBack(data);
    }


    private void myPlayerStatus(int status) {
        // 0 loading, 102 playing, 103 failed; other codes leave the screen as it is.
        switch (status) {
            case 0:
                progress.setVisibility(View.VISIBLE);
                playHintText.setVisibility(View.GONE);
                break;
            case 102:
                progress.setVisibility(View.GONE);
                break;
            case 103:
                progress.setVisibility(View.GONE);
                playHintText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        textureView = findViewById(R.id.preview_textureView);
        titleLabel = findViewById(R.id.preview_titleLabel);
        progress = findViewById(R.id.preview_progress);
        playHintText = findViewById(R.id.preview_hint);
        openButton = findViewById(R.id.preview_open);
        screenButton = findViewById(R.id.preview_screen);
        titleLabel.setText(options.getString("title"));
        openButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream stops with the screen.
        if (player != null) {
            // The stream is stopped before the player is released.
            player.stopRealPlay();
            player.release();
        }
    }
}
