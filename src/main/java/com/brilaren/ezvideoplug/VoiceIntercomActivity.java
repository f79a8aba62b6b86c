/*
 * Runs an incoming intercom call. onCreate parses the options and builds the camera from
 * deviceSerial and channel. It then initialises the video SDK with appKey and accessToken, binds
 * the buttons and SurfaceView, starts a looping ringtone with a 30-second timeout, and begins live
 * video. Accepting the call first tests the microphone, asking for the permission if needed, then
 * stops the ringtone and starts a second player for voice talk. The talk-success message cancels
 * the timeout, mutes the video and tells JS. Hang-up, back, the timeout and a refused permission
 * all stop the ringtone, video and talk and fire hangUpCall.
 */
package com.brilaren.ezvideoplug;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;

public class VoiceIntercomActivity extends FragmentActivity implements SurfaceHolder.Callback, Handler.Callback,
        View.OnClickListener {
    private JSONObject options;
    private static final String TAG = "VoiceIntercomActivity";


    private EZCameraInfo mCameraInfo = null;
    private EZDeviceInfo mDeviceInfo = null;

    private Handler mPlayViewHandler = null;
    private SurfaceView mPlayView;
    private SurfaceHolder mPlayViewSurfaceHolder;
    private SurfaceHolder mPlayViewHolder;
    /**
     * Play state. startRealPlay sets 1 and returns early while the state is 1 or 3; stopRealPlay
     * and stopTalk set 2.
     */
    private int playViewStatus = 0;

    /**
     * Two players for the same camera: this one carries voice talk only, videoPlayer the picture.
     * Both post to mPlayViewHandler.
     */
    private EZPlayer talkPlayer;
    private EZPlayer videoPlayer;

    private TextView titleLabel;
    private TextView openDoorButton;
    private TextView refuseCallButton;
    private TextView receiveCallButton;

    private CountDownTimer timer;
    private MediaPlayer mediaPlayer;
    private Boolean isAcceptCall = false;

    /**
     * Logs the text at error level; nothing is shown on screen.
     */
    private void toast(String text) {
        Log.e(TAG, text);
    }

    private void createCountDown() {
        // Runs 30 seconds with a tick each second. Ticks only log; when it finishes without an
        // answer, it hangs up and closes the screen. playSystemAudio starts it, and
        // stopSystemAudio or the talk-success message cancels it.
        this.timer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast("CountDownTimer onTick");
            }

            @Override
            public void onFinish() {
                toast("CountDownTimer onFinish");
                hangUp();
                finish();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_intercom);
        toast("onCreate");
        options = this.getParam();
        // The timer must exist before playSystemAudio starts it.
        this.createCountDown();
        toast("will createCameraInfo");
        mCameraInfo = new EZCameraInfo();
        mCameraInfo.setDeviceSerial(options.getString("deviceSerial"));
        mCameraInfo.setCameraNo(options.getInteger("channel"));
        toast(mCameraInfo.getDeviceSerial());
        // The SDK is set up before startRealPlay and startTalk call
        // EZOpenSDK.getInstance().createPlayer.
        this.initSDK();
        // initView creates mPlayViewHandler and the surface holder, which startRealPlay hands to
        // the video player, so it must run first.
        this.initView();
        this.playSystemAudio();
        this.startRealPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toast("onResume");
    }


    private void stopTalk() {
        toast("stopTalk");
        this.playViewStatus = 2;
        if (talkPlayer != null) {
            talkPlayer.stopVoiceTalk();
        }
    }

    private void stopRealPlay() {
        toast("stopRealPlay");
        // Setting 2 lets a later startRealPlay pass its guard. Any local recording is stopped
        // before the stream.
        playViewStatus = 2;
        if (videoPlayer != null) {
            videoPlayer.stopLocalRecord();
            videoPlayer.stopRealPlay();
        }
    }

    private JSONObject getParam() {
        toast("getParam");
        String jsonString = getIntent().getStringExtra(EZVideoPlugModule.param);
        // the parameters carry the access token, so only their size is logged
        toast("jsonString length: " + (jsonString == null ? 0 : jsonString.length()));
        return JSONObject.parseObject(jsonString);
    }

    private void initSDK() {
        String appKey = options.getString("appKey");
        String accessToken = options.getString("accessToken");
        Log.e(TAG, "appKey: " + appKey);
        Log.e(TAG, "accessToken present: " + (accessToken != null));
        toast("appKey: " + appKey);
        EZOpenSDK.initLib(this.getApplication(), appKey);
        toast("initLib");
        EZOpenSDK.getInstance().setAccessToken(accessToken);
        toast("setAccessToken");
    }

    private void initView() {
        toast("initViewStart");
        // Keeps the display on while the call screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleLabel = findViewById(R.id.call_titleLabel);
        titleLabel.setText(options.getString("title"));
        receiveCallButton = findViewById(R.id.video_receive_call);
        openDoorButton = findViewById(R.id.video_open_door);
        refuseCallButton = findViewById(R.id.video_hang_up);

        openDoorButton.setOnClickListener(this);
        receiveCallButton.setOnClickListener(this);
        refuseCallButton.setOnClickListener(this);


        mPlayView = findViewById(R.id.voice_intercom_playView);
        mPlayViewSurfaceHolder = mPlayView.getHolder();
        // The surface callbacks keep mPlayViewSurfaceHolder and the video player in step with the
        // SurfaceView's lifetime.
        mPlayViewSurfaceHolder.addCallback(this);
        // Created on the thread running onCreate, with this activity as its callback, so player
        // messages arrive in handleMessage.
        mPlayViewHandler = new Handler(this);
        toast("initViewEnd");
    }

    private void startTalk() {
        if (!isConnectNetwork()) {
            return;
        }
        if (mCameraInfo == null) {
            return;
        } else {
            talkPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            // If no talk player can be created, isAcceptCall stays false.
            if (talkPlayer == null) {
                return;
            }
            talkPlayer.setHandler(mPlayViewHandler);
            talkPlayer.startVoiceTalk();
            isAcceptCall = true;
        }
    }

    private Boolean isConnectNetwork() {
        if (!ConnectionDetector.isNetworkAvailable(VoiceIntercomActivity.this)) {
            // Shows a short prompt asking for a network connection; callers then skip creating a
            // player.
            Toast.makeText(VoiceIntercomActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    private void startRealPlay() {
        toast("will startRealPlay");
        // Prevents a second video player from being created while the state is 1 or 3.
        if (playViewStatus == 1 || playViewStatus == 3) {
            return;
        }
        if (!isConnectNetwork()) {
            return;
        }
        toast("mCameraInfo: " + mCameraInfo.toString());
        // State 1 is set before the player is created. If createPlayer returns null, later calls
        // still return at the guard above until stopRealPlay sets 2.
        playViewStatus = 1;
        if (mCameraInfo == null) {
            return;
        } else {
            toast("create videoPlayer");
            videoPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            if (videoPlayer == null) {
                return;
            }
            videoPlayer.setHandler(mPlayViewHandler);
            // Attaches the view's current holder. surfaceCreated and surfaceChanged pass the
            // holder again when the surface appears or resizes.
            videoPlayer.setSurfaceHold(mPlayViewSurfaceHolder);
            // The return value is only logged; the play outcome arrives later in handleMessage as
            // 102 or 103.
            boolean started = videoPlayer.startRealPlay();
            toast("is start realPlay: " + started);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e(TAG, "surfaceCreated");
        if (videoPlayer != null) {
            videoPlayer.setSurfaceHold(surfaceHolder);
        }
        mPlayViewSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (videoPlayer != null) {
            videoPlayer.setSurfaceHold(surfaceHolder);
        }
        mPlayViewSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (videoPlayer != null) {
            videoPlayer.setSurfaceHold(null);
        }
        mPlayViewSurfaceHolder = null;
    }

    /**
     * Message codes for mPlayViewHandler; onDestroy removes four of them.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_HIDE_PAGE_ANIM = 205;

    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;

    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;

    @Override
    public boolean handleMessage(Message message) {
        Log.e(TAG, "handleMessage: " + message.what);
        // The codes are player messages from the video SDK, named by the log text under each case.
        switch (message.what) {
            case 102:
                Log.e(TAG, "MSG_REALPLAY_PLAY_SUCCESS");
                break;
            case 103:
                Log.e(TAG, "MSG_REALPLAY_PLAY_FAIL");
                ErrorInfo errorInfo = (ErrorInfo) message.obj;
                Log.e(TAG, "errorinfo: " + errorInfo.toString());
                break;
            case 134:
                Log.e(TAG, "MSG_VIDEO_SIZE_CHANGED");
                try {
                    // message.obj is a width:height string. For example, "1920:1080" splits into
                    // width 1920 and height 1080. A malformed string is caught and logged.
                    String[] strs = ((String) message.obj).split(":");
                    int mVideoWidth = Integer.parseInt(strs[0]);
                    int mVideoHeight = Integer.parseInt(strs[1]);
                    Log.e(TAG, "mVideoWidth: " + mVideoWidth);
                    Log.e(TAG, "mVideoHeight: " + mVideoHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "error: " + e.getLocalizedMessage());
                }
                break;
            case 113:
                Log.e(TAG, "MSG_REALPLAY_VOICETALK_SUCCESS");
                // Talk is now live: the accept button is hidden, the video's sound is closed so
                // only talk audio plays, the timeout is cancelled and JS gets receiveCall.
                this.receiveCallButton.setVisibility(View.GONE);
                if (this.videoPlayer != null) {
                    this.videoPlayer.closeSound();
                }
                this.timer.cancel();
                EZVideoPlugModule.instance.receiveCall();
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }

    /**
     * Hides the soft keyboard after 200 ms. With camera info present, any state other than 2 stops
     * both video and talk; the restart branch for states 4 and 5 runs only when mCameraInfo is
     * null.
     */
    private void myOnResume() {
        Log.e(TAG, "myOnResume");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPlayView.getWindowToken(), 0);
                }
            }
        }, 200);
        Log.e(TAG, "onResume real play status: " + this.playViewStatus);
        Log.e(TAG, "mCameraInfo: " + mCameraInfo.toString());
        if (mCameraInfo != null) {
            if (playViewStatus != 2) {
                stopRealPlay();
                stopTalk();
            }
        } else {
            if (playViewStatus == 4 || playViewStatus == 5) {
                Log.e(TAG, "onResume real play status: " + playViewStatus);
                startRealPlay();
                startTalk();
            }
        }
    }

    /**
     * Stops the ringtone and timeout first, then video and talk, then fires hangUpCall. Callers
     * finish the activity afterwards, except onBackPressed, which leaves that to super.
     */
    private void hangUp() {
        this.stopSystemAudio();
        this.stopRealPlay();
        this.stopTalk();
        EZVideoPlugModule.instance.hangUpCall();
    }


    private void openDoor() {
        toast("openDoor");
        EZVideoPlugModule.instance.openDoor();
    }

    /**
     * If the microphone test passes, the ringtone stops and talk starts. Otherwise a dialog offers
     * to request RECORD_AUDIO with request code 1; the grant result comes back through
     * onRequestPermissionsResult, and Cancel ends the call.
     */
    private void receiveCall() {
        toast("receiveCall");
        if (this.isVoicePermission()) {
            //对讲
            this.stopSystemAudio();
            this.startTalk();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("此功能需要使用您的'麦克风'权限，是否向系统申请相关权限？")
                    .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissions = new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                            };
                            ActivityCompat.requestPermissions(VoiceIntercomActivity.this, permissions, 1);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hangUp();
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_hang_up) {
//            挂断按钮
            this.hangUp();
            finish();
        } else if (v.getId() == R.id.video_open_door) {
//            开门按钮
            this.openDoor();
        } else if (v.getId() == R.id.video_receive_call) {
//            对讲按钮
            this.receiveCall();
        } else {
            Log.e(TAG, "无匹配: " + v.getId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "requestCode:" + requestCode);
        Log.e(TAG, "permissions:" + permissions);
        for (int i = 0; i < grantResults.length; i++) {
            Log.e(TAG, "permission:" + grantResults[i]);
        }
        // Code 1 matches the request made in receiveCall. A grant retries receiveCall, which tests
        // the microphone again; a refusal ends the call. An empty result array, as when the
        // request is interrupted, changes nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                Boolean isAccept = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                toast("isAccept: " + isAccept.toString());
                if (isAccept) {
                    this.receiveCall();

                } else {
                    this.hangUp();
                    finish();
                }
            }
        }
    }

    private void playSystemAudio() {
        toast("playSystemAudio Start");
        // The 30-second timeout starts even when no ringtone can be created.
        this.timer.start();
        // MediaPlayer.create returns null when the default ringtone cannot be opened, and playback
        // is then skipped.
        mediaPlayer = MediaPlayer.create(this, this.getSystemDefaultAudio());
        if (mediaPlayer != null) {
            try {
                toast("try start mediaPlayer");
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private Uri getSystemDefaultAudio() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    private void stopSystemAudio() {
        // Cancelling the timer here means accepting the call also stops the automatic hang-up.
        this.timer.cancel();
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "stopSystemAudio IllegalStateException");
            }
            // With the field null, a second call, such as hangUp followed by onDestroy, only
            // cancels the timer again.
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        this.hangUp();
        // hangUp runs before super, so the event fires before the activity starts finishing.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed while ringing stops the ringtone too.
        this.stopSystemAudio();
        // The timer is cleared only after stopSystemAudio, which still cancels it.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.videoPlayer != null) {
            videoPlayer.release();
        }
        if (this.talkPlayer != null) {
            talkPlayer.release();
        }
        // Pending messages are removed after both players are released, and the handler is then
        // dropped.
        if (mPlayViewHandler != null) {
            mPlayViewHandler.removeMessages(MSG_AUTO_START_PLAY);
            mPlayViewHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
            mPlayViewHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
            mPlayViewHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
            mPlayViewHandler = null;
        }

    }

    private static final int ANIMATION_DURING_TIME = 500;

    /**
     * Tests the microphone by actually starting a 22050 Hz mono 16-bit recorder at its minimum
     * buffer size. Any exception, such as a refused permission or a failed construction, counts as
     * no access.
     */
    public boolean isVoicePermission() {
        try {
            int samplerate = 22050;
            int inputType = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int samplebits = AudioFormat.ENCODING_PCM_16BIT;
            int minBufferSize = AudioRecord.getMinBufferSize(samplerate, inputType,
                    samplebits);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    samplerate, inputType, samplebits, minBufferSize);
            audioRecord.startRecording();
            // a recorder that stays stopped means the microphone is not available
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                return false;
            }
            // The recorder is released on success too, so the microphone is free for voice talk.
            audioRecord.release();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
