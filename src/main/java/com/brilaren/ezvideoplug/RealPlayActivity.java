package com.brilaren.ezvideoplug;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.EZPlayer;

/**
 * Live preview screen opened by initRealPlayWith. It takes the "url" option and offers capture and
 * open-door buttons.
 */
public class RealPlayActivity extends FragmentActivity implements
        View.OnClickListener {

    private TextureView textureView;

    private TextView titleLabel;
    private ProgressBar progress;
    private TextView playHintText;
    private TextView openButton;
    private TextView screenButton;

    private EZPlayer player;
    private JSONObject options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);

        // The options must be parsed first, because the "url" key is read from them after the view
        // and player steps.
        this.options = this.getParam();
        this.initView();
        this.initPlayer();
        String url = options.getString("url");
        this.startPreviewWith(url);
    }

    private JSONObject getParam() {
        String jsonString = getIntent().getStringExtra(EZVideoPlugModule.param);
        return JSONObject.parseObject(jsonString);
    }

    private void callBack(JSONObject data) {
        // Uses the static callback that the module stored before starting this activity.
        EZVideoPlugModule.callback.invoke(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_screen) {
            //  点击抓拍
            executeCaptureEvent();
        } else if (v.getId() == R.id.preview_open) {
            //  点击开门
            EZVideoPlugModule.intance.openDoor();
        }
    }

    private void startPreviewWith(String url) {

    }

    private void initPlayer() {
    }

    private void executeCaptureEvent() {
    }


    private void myPlayerStatus(int status) {
    }

    private void initView() {

    }
}
