/*
 * Shows an incoming video-intercom call, from ringing through answer to hangup. onCreate reads the
 * call info from the intent, copies it into a communication record, and checks for a cellular call
 * or another busy call screen; on a conflict it rejects, otherwise it rings and starts an answer
 * countdown. The caller's device, door channel and camera are looked up on mExecutor and the video
 * is played on the UI thread. Answering, after microphone and storage permissions, builds an
 * AudioTalker whose callbacks send the invite to SipManager. Reject, hangup, cancel, bye,
 * timeouts, cellular calls and platform offline all save the shared record and finish the screen.
 */
package com.mm.dahua.sipcomponent.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.PlayManager;
import com.android.dahua.dhplaycomponent.audiotalk.AudioTalker;
import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTPOUDPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.SIPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RtpoudpTalkParam;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.SIPTalkParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.velvara.logmodule.LogHelperEx;
import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.talberel.dhdpssipdemo.Listener;
import com.talberel.dhdpssipdemo.R;
import com.google.gson.Gson;
import com.lechange.opensdk.LCOpenSDK_TalkerListener;
import com.mm.dahua.sipbaseadaptermodule.bean.ChannelBean;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.DeviceCallNumberBean;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.InviteVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.RejectVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.service.MusicService;
import com.mm.dahua.sipcomponent.util.BaseFun;
import com.mm.dahua.sipcomponent.util.HeadsetStatusUtils;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.mm.dahua.sipcomponent.util.NetWorkUtil;
import com.mm.dahua.sipcomponent.util.SpeakerUtil;
import com.mm.dahua.sipcomponent.util.TimeUtils;
import com.mm.dahua.sipcomponent.util.TimerCount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 呼叫接听界面
 */
public class ReceiveCallActivity extends BaseActivity implements View.OnClickListener, ISipSignalListener {
    private static final String TAG = ReceiveCallActivity.class.getSimpleName();
    //从界面跳入携带的配置信息
    private static final String DEFAULT_MANAGER_NUMBER = "888888";
    /**
     * Timestamp pattern of 14 digits, year down to second, that genRecordId puts after the caller
     * id.
     */
    private final static String TIME_FORMAT = "yyyyMMddHHmmss";
    /**
     * Intent extra holding the manager number; when it is present and non-empty it replaces the
     * default in initData.
     */
    public static final String KEY_MANAGER_NUMBER = "KEY_MANAGER_NUMBER";
    /**
     * Intent extra holding the Parcelable VtCallNotifyInfo; without it initData toasts a parameter
     * error and finishes.
     */
    public static final String KEY_VT_CALL_INFO = "KEY_VT_CALL_INFO";
    /**
     * These four constants are the index values that onTalkResult matches in the non-CHINESE mode
     * to tell whether err_code carries the audio session id, audio port, video session id or video
     * port.
     */
    private static final int RTP_TALK_RESPONSE_AUDIO_SESSIONID = 34712;
    private static final int RTP_TALK_RESPONSE_AUDIO_PORT = 34713;
    private static final int RTP_TALK_RESPONSE_VIDEO_SESSIONID = 34714;
    private static final int RTP_TALK_RESPONSE_VIDEO_PORT = 34715;
    /**
     * Seconds to wait for an answer before auto-reject. Like the next constant, it is read from
     * SipManager's config once, when the class is first loaded, so later config changes do not
     * reach it.
     */
    private static final int CALL_ANSWER_DELAY_TIMEOUT = SipManager.getInstance().getConfig().getReceiveWaitTime();
    /**
     * Seconds a connected call may last before mCommunicateTimer hangs it up.
     */
    private static final int AUTO_CANCEL_TIME_OUT = SipManager.getInstance().getConfig().getCommunicationTime();
    /**
     * Seconds the open-door buttons stay disabled after a successful door open.
     */
    private static final int ENTRANCE_TIME_OUT = 10;
    private RelativeLayout rlAnswer;
    private RelativeLayout rlCommunicate;
    private TextView tvDeviceName;
    private TextView tvCommunicateTime;
    private PlayWindow playWindow;
    private TextView tvReject;
    private TextView tvAnswer;
    private TextView tvOpenDoor;
    private TextView tvAudioAnswer;
    private TextView tvAVSwitcher;
    private TextView tvHangUp;
    private TextView tvMute;
    private TextView tvSpeaker;
    private TextView tvOpenDoorOther;
    /**
     * Plays the caller's camera in window 0 of playWindow; created in initView, so stopAllVideo
     * checks it for null.
     */
    private PlayManager mPlayManager;
    /**
     * Created by startTalk when the call is answered and destroyed and nulled by closeTalk on
     * mExecutor; null before answering, so mute has no effect then.
     */
    private AudioTalker mAudioTalker;
    /**
     * The incoming call. Its handle is rewritten by inviteVtCall and onTalkResult, and a nonzero
     * handle makes onActionHangup send a stop request instead of a reject.
     */
    private VtCallNotifyInfo mInviteVtCallInfo;
    /**
     * Chooses between SIP talk parameters (CHINESE) and RTP-over-UDP parameters in startTalk and
     * onTalkResult; initData overwrites it from the config.
     */
    private int sipType = SipType.CHINESE;
    /**
     * 呼叫回复数据
     */
    private InviteVtCallResp mInviteVtCallResp = new InviteVtCallResp();
    /**
     * Looping ringtone; stopSystemAudio releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Ring countdown; on finish it rejects the call.
     */
    private TimerCount mAnswerTimer;
    /**
     * Talk-duration countdown started on answer; on finish it hangs up.
     */
    private TimerCount mCommunicateTimer;
    /**
     * Re-enable countdown for the open-door buttons.
     */
    private TimerCount mOpenDoorTimer;
    /**
     * Microphone mute state; onActionMuteClicked flips it only while a talker exists.
     */
    private boolean mIsMute = false;
    /**
     * 是否接听到电话
     */
    private boolean hasReceiverCall = false;
    /**
     * Whether audio goes to the loudspeaker; set from headset state and by the hands-free button,
     * and reset by closeTalk.
     */
    private boolean mIsOpenSpeaker = false;
    //是否是视频对讲
    private boolean mIsVideoTalk = true;
    /**
     * A fixed pool of one thread, so lookups, talker start and talker teardown run one at a time
     * in submission order; talker teardown queued by closeTalk therefore runs after a pending
     * startTalk.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(1);
    /**
     * Separate single thread for speaker routing so it does not queue behind the talker work on
     * mExecutor; set to null in onDestroy.
     */
    private ExecutorService singleExecutor;
    /**
     * Caller ids that start with this number get no device lookup and no open-door buttons.
     */
    private String mManagerNumber = DEFAULT_MANAGER_NUMBER;
    private TelephonyManager telephonyManager;
    /**
     * Registered in initListener and unregistered in unInitListener; it ends the SIP call when a
     * cellular call rings.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state acts; off-hook and idle changes pass straight to super.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // 有电话进来时，提示并结束当前呼叫
                toast(R.string.call_off_due_to_phone);
                // After answering the call is hung up with a stop request; before that it is
                // rejected.
                if (hasReceiverCall) {
                    onActionHangup();
                } else {
                    onActionReject();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Door channel found by queryDialDevice; onActionOpenDoor needs its channel id, and its name
     * is shown as the device name and in the talk label.
     */
    private ChannelBean mDoorChnInfo;
    // another screen was in a call when this one opened
    private boolean mOtherCallBusy;
    /**
     * Video channel found by queryDialDevice; replayVideo does nothing while it is null.
     */
    private ChannelBean mChnInfo;
    /**
     * Built from the invite in initData and re-sent whole through saveCommunicateRecord at each
     * stage (ring, answer, door, reject, hangup, bye), so listeners get the same object with later
     * fields filled in.
     */
    private CommunicateRecordBean mCommunicateRecordBean;
    /**
     * 平台账号状态监听
     */
    private IScsStatusListener scsStatusListener = new IScsStatusListener() {
        @Override
        public void onScsOnLine() {
        }

        // Losing the platform account ends the call the same way a cellular call does.
        @Override
        public void onScsOffLine() {
            if (hasReceiverCall) {
                onActionHangup();
            } else {
                onActionReject();
            }
        }
    };

    /**
     * Order matters: initData must run before initView, which reads the call info and record;
     * initListener needs the views and the telephonyManager that initView sets; checkSetSpeaker
     * needs tvSpeaker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Lets the call screen show above the lock screen and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_receive_call);
        initData();
        initView();
        initListener();
        checkSetSpeaker();
        // The music service started here is stopped in onDestroy.
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        startService(intent);
        // Marks the app as busy so that another instance of this screen rejects its call in
        // initView. onDestroy clears the flag unless this screen was rejected as busy.
        SipManager.getInstance().getBusDataProvider().putExtendAttr("isCallBusy", true);
    }

    /**
     * Only passes to super; the new intent is not read, so the call info from the first launch
     * stays in use.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads the config and intent extras. A missing call info finishes the screen, but finish only
     * schedules the close, so the rest of onCreate still runs with null call info.
     */
    private void initData() {
        singleExecutor = Executors.newSingleThreadExecutor();
        sipType = SipManager.getInstance().getConfig().getSipType();
        String managerNumber = this.getIntent().getStringExtra(KEY_MANAGER_NUMBER);
        if (!TextUtils.isEmpty(managerNumber)) {
            this.mManagerNumber = managerNumber;
        }
        mInviteVtCallInfo = this.getIntent().getParcelableExtra(KEY_VT_CALL_INFO);
        if (mInviteVtCallInfo == null) {
            toast(R.string.sip_param_error);
            finish();
        } else {
            // Gson serialises the invite and parses it as a CommunicateRecordBean, so fields with
            // matching JSON names are copied and the rest keep their defaults.
            Gson gson = new Gson();
            String json = gson.toJson(mInviteVtCallInfo);
            mCommunicateRecordBean = gson.fromJson(json, CommunicateRecordBean.class);
            mCommunicateRecordBean.setId(genRecordId());
            mCommunicateRecordBean.setStrDevName(mInviteVtCallInfo.getUserId());
            // Publishes the caller address as the "fromAddr" extended attribute on the bus data
            // provider.
            SipManager.getInstance().getBusDataProvider().putExtendAttr("fromAddr", mInviteVtCallInfo.getStrFromAddr());
        }
    }

    private void initView() {
        tvDeviceName = findViewById(R.id.tvDeviceName);
        tvCommunicateTime = findViewById(R.id.tvCommunicateTime);
        playWindow = findViewById(R.id.playWindow);
        rlAnswer = findViewById(R.id.rlAnswer);
        tvReject = findViewById(R.id.tvReject);
        tvAnswer = findViewById(R.id.tvAnswer);
        tvOpenDoor = findViewById(R.id.tvOpenDoor);
        tvAudioAnswer = findViewById(R.id.tvAudioAnswer);
        rlCommunicate = findViewById(R.id.rlCommunicate);
        tvHangUp = findViewById(R.id.tvHangUp);
        tvMute = findViewById(R.id.tvMute);
        tvSpeaker = findViewById(R.id.tvSpeaker);
        tvOpenDoorOther = findViewById(R.id.tvOpenDoorOther);
        // 初始化视频组件
        tvAVSwitcher = findViewById(R.id.tvAVSwitcher);
        // Binds the player to playWindow with no cell border; initView runs this before any video
        // is requested.
        mPlayManager = new PlayManager();
        mPlayManager.init(this, playWindow);
        mPlayManager.setCellWindowBorderWidth(0);
        if (mInviteVtCallInfo != null) {
            // The name starts empty; queryDialDevice fills in the door channel name or the raw
            // caller id.
            tvDeviceName.setText("");
        }
        // onCreate stores true for this screen only after initView returns, so a true here was set
        // before this screen started.
        Object attr = SipManager.getInstance().getBusDataProvider().getExtendAttr("isCallBusy");
        this.telephonyManager = BaseFun.SafeGetTelephonyManager(getApplicationContext());
        // The cellular call check comes first, then the busy flag; only when neither applies does
        // the phone ring and count down.
        if (telephonyManager != null && (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING)) {
            toast(R.string.dial_phone_is_talk_no_sip);
            toggleCallConflict();
        } else if (attr != null && (Boolean) attr) {
            // Keeps onDestroy from clearing the busy flag that belongs to the call still in
            // progress.
            mOtherCallBusy = true;
            toggleCallConflict();
        } else {
            playSystemAudio();
            receiveTickDown();
            // indexOf of 0 means the caller id starts with the manager number: with manager
            // "1000", caller "1000123" hides the door buttons and skips the lookup, while caller
            // "2001000" is looked up.
            if (mInviteVtCallInfo == null || mInviteVtCallInfo.getUserId().indexOf(mManagerNumber) != 0) {
                queryDialDevice();
            } else {
                tvOpenDoor.setVisibility(View.GONE);
                tvOpenDoorOther.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rejects a call that arrives during a conflict; the record gets a ring time and the
     * preemptive flag and is saved before onActionReject saves it again with receive false.
     */
    private void toggleCallConflict() {
        //cancel
        if (mCommunicateRecordBean != null) {
            // Seconds since the epoch, cast to int, the same unit used for every time on the
            // record.
            mCommunicateRecordBean.setRingTime((int) (System.currentTimeMillis() / 1000));
            mCommunicateRecordBean.setPhonePreemptive(true);
            saveCommunicateRecord();
        }
        onActionReject();
        finish();
    }

    /**
     * Click handling, SIP signal and platform-status listeners; the last two are removed in
     * onDestroy.
     */
    private void initListener() {
        tvReject.setOnClickListener(this);
        tvAnswer.setOnClickListener(this);
        tvOpenDoor.setOnClickListener(this);
        tvAudioAnswer.setOnClickListener(this);
        tvAVSwitcher.setOnClickListener(this);
        tvHangUp.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);
        tvOpenDoorOther.setOnClickListener(this);
        SipManager.getInstance().registerSipSignalListener(this);
        SipManager.getInstance().registerScsStatusListener(scsStatusListener);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Only detaches the phone listener; nulling telephonyManager makes a second call a no-op.
     */
    private void unInitListener() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }

    /**
     * Fetches a camera for mChnInfo on mExecutor and switches to it on the UI thread, stopping the
     * old stream first; a null camera only shows a toast.
     */
    private void replayVideo() {
        if (mChnInfo != null) {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final Camera cam = SipManager.getInstance().getBusDataProvider().onGetPlayVideoCamera(mChnInfo.getChannelId(), "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cam != null) {
                                stopAllVideo();
                                playVideo(cam);
                            } else {
                                toast(R.string.query_channelcode_failed);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stops and restarts the video each time the screen becomes visible; on the first start
     * mChnInfo is usually still null, so queryDialDevice starts playback instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stopAllVideo();
        replayVideo();
    }

    /**
     * Video stops whenever the screen is hidden and resumes in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopAllVideo();
    }

    /**
     * Releases everything the call used. closeTalk queues talker teardown before
     * mExecutor.shutdown, and shutdown still runs tasks already queued, so the talker is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        stopService(intent);
        // a screen rejected as busy leaves the flag to the call that is still on
        if (!mOtherCallBusy) {
            SipManager.getInstance().getBusDataProvider().putExtendAttr("isCallBusy", false);
        }
        dissmissProgressDialog();
        stopAllVideo();
        closeTalk();
        stopSystemAudio();
        mExecutor.shutdown();
        if (singleExecutor != null) {
            singleExecutor.shutdown();
            singleExecutor = null;
        }
        // Each timer is cancelled so no tick or finish callback runs on a destroyed screen.
        if (mAnswerTimer != null) {
            mAnswerTimer.cancel();
            mAnswerTimer = null;
        }
        if (mOpenDoorTimer != null) {
            mOpenDoorTimer.cancel();
            mOpenDoorTimer = null;
        }
        if (mCommunicateTimer != null) {
            mCommunicateTimer.cancel();
            mCommunicateTimer = null;
        }
        SipManager.getInstance().unRegisterSipSignalListener(this);
        SipManager.getInstance().unRegisterScsStatusListener(scsStatusListener);
        unInitListener();
    }

    /**
     * Builds "callerId_yyyyMMddHHmmss", or just the 14-digit timestamp when there is no caller id.
     */
    private String genRecordId() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
        String date = simpleDateFormat.format(new Date());
        if (mInviteVtCallInfo != null && !TextUtils.isEmpty(mInviteVtCallInfo.getUserId())) {
            date = mInviteVtCallInfo.getUserId() + "_" + date;
        }
        return date;
    }

    private void playSystemAudio() {
        // MediaPlayer.create returns null when the ringtone cannot be prepared, in which case the
        // call rings silently.
        mediaPlayer = MediaPlayer.create(this, getSystemDefaultAudio());
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }
    }

    private Uri getSystemDefaultAudio() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    private void stopSystemAudio() {
        // Called on many paths (answer, reject, hangup, destroy); nulling the player after release
        // makes repeat calls no-ops.
        if (null != mediaPlayer) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "stopSystemAudio IllegalStateException");
            }
            mediaPlayer = null;
        }
    }

    /**
     * Uses the loudspeaker only when no headset is connected, and makes the speaker button
     * clickable only then, so with a headset the user cannot switch to the loudspeaker.
     */
    private void checkSetSpeaker() {
        boolean isHeadsetOn = HeadsetStatusUtils.getInstance().isHeadsetOn(this);
        mIsOpenSpeaker = !isHeadsetOn;
        tvSpeaker.setSelected(mIsOpenSpeaker);
        SpeakerUtil.getInstance().toggleSpeaker(this, mIsOpenSpeaker);
        tvSpeaker.setClickable(mIsOpenSpeaker);
    }

    /**
     * 等待接听超时后，自动拒接
     */
    private void receiveTickDown() {
        // Restarting cancels any earlier ring countdown before a new one is made.
        if (mAnswerTimer != null) {
            mAnswerTimer.cancel();
        }
        int time = CALL_ANSWER_DELAY_TIMEOUT;
        // Shows the full number of seconds until the first tick replaces it with formatted time.
        tvCommunicateTime.setText(String.valueOf(time));
        if (mCommunicateRecordBean != null) {
            // The ring time is saved as soon as ringing starts, before any answer or reject.
            mCommunicateRecordBean.setRingTime((int) (System.currentTimeMillis() / 1000));
            saveCommunicateRecord();
        }
        // The timeout is turned into milliseconds with int arithmetic and ticks once per second.
        mAnswerTimer = new TimerCount(time * 1000, 1000L, new TimerCount.OnTickTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCommunicateTime.setText(TimeUtils.getTimeWithoutHour(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // An unanswered call is rejected when the countdown ends.
                onActionReject();
            }
        });
        mAnswerTimer.start();
    }

    /**
     * Actions this screen reacts to in onReceive: network changes and Bluetooth or wired headset
     * changes.
     */
    @Override
    protected IntentFilter createBroadCast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        return filter;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A usable network restarts the video; losing it shows a toast and stops playback.
        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                //连网ok！
                replayVideo();
            } else {
                toast(getResources().getString(R.string.check_network));
                stopAllVideo();
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // Either kind of headset change re-runs the speaker choice.
            checkSetSpeaker();
        } else if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {
            checkSetSpeaker();
        }
    }

    /**
     * Maps each button to its action; answering waits for the permission result, while the
     * Listener notifications fire at once.
     */
    @Override
    public void onClick(View v) {
        if (v == tvReject) {
            onActionReject();
        } else if (v == tvAnswer) {
            // Listener.ReceiveCall runs right away, before the permission result arrives.
            requestTalkPermissions(false);
            Listener.ReceiveCall();
        } else if (v == tvOpenDoor) {
            Log.e(getClass().getSimpleName(), "OPEN door");
            Listener.OpenDoor();
        } else if (v == tvHangUp) {
            onActionHangup();
            Listener.HangUpCall();
        } else if (v == tvOpenDoorOther) {
            Log.e(getClass().getSimpleName(), "OPEN door");
            Listener.OpenDoor();
        } else if (v == tvMute) {
            onActionMuteClicked();
        } else if (v == tvSpeaker) {
            onActionHandFreeClicked();
        } else if (v == tvAudioAnswer) {
            // the same permission request, then the audio answer
            requestTalkPermissions(true);
        } else if (v == tvAVSwitcher) {
            onActionSwitchClicked();
        }
    }

    /**
     * Answers first, which forces video mode, then switches to audio only.
     */
    private void onActionToAudioClicked() {
        onActionAnswerClicked();
        toggleAudioTalk();
    }

    /**
     * Video mode shows the play window and labels the switch with the audio option.
     */
    private void toggleVideoTalk() {
        playWindow.setVisibility(View.VISIBLE);
        tvAVSwitcher.setSelected(true);
        tvAVSwitcher.setText(getResources().getString(R.string.video_audio_answer));
        mIsVideoTalk = true;
    }

    /**
     * Audio mode hides the play window; the stream itself keeps running.
     */
    private void toggleAudioTalk() {
        playWindow.setVisibility(View.GONE);
        tvAVSwitcher.setSelected(false);
        tvAVSwitcher.setText(getResources().getString(R.string.call_video_answer));
        mIsVideoTalk = false;
    }

    /**
     * Flips between video and audio mode.
     */
    private void onActionSwitchClicked() {
        if (mIsVideoTalk) {
            toggleAudioTalk();
        } else {
            toggleVideoTalk();
        }
    }

    protected void onActionHandFreeClicked() {
        // The toast reads mIsOpenSpeaker after setSpeaker changed it, so it shows the new state.
        setSpeaker(mIsOpenSpeaker ? false : true);
        toast(getString(mIsOpenSpeaker ? R.string.call_open_speaker : R.string.call_close_speaker));
    }

    /**
     * Needs a network and a door channel id, else it returns (with a toast only for the network).
     * After confirmation it asks the provider to open the door; the result comes back on the UI
     * thread.
     */
    protected void onActionOpenDoor() {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            toast(R.string.network_not_available);
            return;
        }
        if (mDoorChnInfo == null || TextUtils.isEmpty(mDoorChnInfo.getChannelId())) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage(R.string.live_opendoor_tips)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final IBusDataProvider provider = SipManager.getInstance().getBusDataProvider();
                        if (provider != null) {
                            showProgressDialog();
                            provider.onDoorOpen(ReceiveCallActivity.this, mDoorChnInfo.getChannelId(), "1", new IBusDataProvider.OnDoorResultListener() {
                                @Override
                                public void onDoorResult(final boolean result, String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The door result is set on the record but only
                                            // reaches listeners with the next
                                            // saveCommunicateRecord call.
                                            if (mCommunicateRecordBean != null) {
                                                mCommunicateRecordBean.setOpenDoor(result);
                                            }
                                            dissmissProgressDialog();
                                            if (result) {
                                                toast(getString(R.string.open_door_success));
                                                // A successful open disables both door buttons for
                                                // ENTRANCE_TIME_OUT seconds.
                                                disableOpenDoor();
                                            } else {
                                                toast(getString(R.string.open_door_failed));
                                            }
                                            if (SipManager.getInstance().getOperRecordListener() != null) {
                                                SipManager.getInstance().getOperRecordListener().onOpenDoorRecord(result);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Disables both door buttons and labels them with the seconds left; 7400 ms remaining shows
     * the label followed by "(7s)". On finish both are enabled again with the plain label.
     */
    private void disableOpenDoor() {
        if (tvOpenDoor != null) {
            tvOpenDoor.setEnabled(false);
            tvOpenDoorOther.setEnabled(false);
            if (mOpenDoorTimer != null) {
                mOpenDoorTimer.cancel();
            }
            mOpenDoorTimer = new TimerCount(ENTRANCE_TIME_OUT * 1000L, 1000L, new TimerCount.OnTickTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvOpenDoor != null) {
                        String tips = getResources().getString(R.string.live_opendoor) + "(" + millisUntilFinished / 1000 + "s)";
                        tvOpenDoor.setText(tips);
                        tvOpenDoorOther.setText(tips);
                    }
                }

                @Override
                public void onFinish() {
                    if (tvOpenDoor != null) {
                        tvOpenDoor.setEnabled(true);
                        tvOpenDoorOther.setEnabled(true);
                        tvOpenDoor.setText(R.string.live_opendoor);
                        tvOpenDoorOther.setText(R.string.live_opendoor);
                    }
                }
            });
            mOpenDoorTimer.start();
        }
    }

    /**
     * 接听来电呼叫
     */
    protected void onActionAnswerClicked() {
        // Order: switch to video, mark answered, stop the ringtone, start the talker, swap panels,
        // save the record, then replace the ring countdown with the talk countdown.
        toggleVideoTalk();
        // From here on, cellular calls, platform offline and the timer end the call by hangup
        // instead of reject.
        hasReceiverCall = true;
        stopSystemAudio();
        startTalk();
        rlAnswer.setVisibility(View.GONE);
        rlCommunicate.setVisibility(View.VISIBLE);
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setReceive(true);
            mCommunicateRecordBean.setStartTime((int) (System.currentTimeMillis() / 1000));
            saveCommunicateRecord();
        }
        String callingText = getResources().getString(R.string.calling);
        if (mDoorChnInfo != null) {
            // The talk label is set only when the door channel is known.
            tvCommunicateTime.setText(String.format("%s:%s", callingText, mDoorChnInfo.getChannelName()));
        }
        if (mCommunicateTimer != null) {
            mCommunicateTimer.cancel();
        }
        // Cancelling the ring countdown keeps it from rejecting a call that was just answered.
        if (mAnswerTimer != null) {
            mAnswerTimer.cancel();
        }
        mCommunicateTimer = new TimerCount(AUTO_CANCEL_TIME_OUT * 1000, 1000L, new TimerCount.OnTickTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCommunicateTime.setText(TimeUtils.getTimeWithoutHour(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                onActionHangup();
            }
        });
        mCommunicateTimer.start();
    }

    /**
     * 拒接接听动作
     */
    protected void onActionReject() {
        // Sends a reject for the incoming call, stops the ring countdown, saves the record as not
        // received with zero start and end times, and finishes.
        stopSystemAudio();
        if (mInviteVtCallInfo != null) {
            RejectVtCallReq rejectVtCallReq = new RejectVtCallReq();
            rejectVtCallReq.setCallId(mInviteVtCallInfo.getCallId());
            rejectVtCallReq.setUserId(mInviteVtCallInfo.getUserId());
            rejectVtCallReq.setDlgId(mInviteVtCallInfo.getDlgId());
            rejectVtCallReq.settId(mInviteVtCallInfo.getTid());
            SipManager.getInstance().rejectVtCall(rejectVtCallReq);
        }
        if (mAnswerTimer != null) {
            mAnswerTimer.cancel();
            mAnswerTimer = null;
        }
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setReceive(false);
            mCommunicateRecordBean.setStartTime(0);
            mCommunicateRecordBean.setEndTime(0);
            saveCommunicateRecord();
        }
        finish();
    }

    /**
     * 设置挂断
     */
    private void onActionHangup() {
        // A nonzero handle means the invite went out, so a stop request carries the session ids
        // and handle from mInviteVtCallResp; otherwise the call is rejected. Video, talker and
        // talk timer are then stopped and the end time saved.
        stopSystemAudio();
        if (mInviteVtCallInfo != null && mInviteVtCallResp != null && 0 != mInviteVtCallInfo.getHandle()) {
            StopVtCallReq stopVtCallReq = new StopVtCallReq();
            stopVtCallReq.setUserId(mInviteVtCallInfo.getUserId());
            stopVtCallReq.setAudioSessionId(mInviteVtCallResp.getAudioSessionID());
            stopVtCallReq.setVideoSessionId(mInviteVtCallResp.getVideoSessionID());
            stopVtCallReq.setCallId(mInviteVtCallInfo.getCallId());
            stopVtCallReq.setDlgId(mInviteVtCallInfo.getDlgId());
            stopVtCallReq.setHandle(mInviteVtCallResp.getHandle());
            SipManager.getInstance().stopVtCall(stopVtCallReq);
        } else if (mInviteVtCallInfo != null) {
            RejectVtCallReq rejectVtCallReq = new RejectVtCallReq();
            rejectVtCallReq.setCallId(mInviteVtCallInfo.getCallId());
            rejectVtCallReq.setUserId(mInviteVtCallInfo.getUserId());
            rejectVtCallReq.setDlgId(mInviteVtCallInfo.getDlgId());
            rejectVtCallReq.settId(mInviteVtCallInfo.getTid());
            SipManager.getInstance().rejectVtCall(rejectVtCallReq);
        }
        stopAllVideo();
        closeTalk();
        if (mCommunicateTimer != null) {
            mCommunicateTimer.cancel();
            mCommunicateTimer = null;
        }
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setEndTime((int) (System.currentTimeMillis() / 1000));
            saveCommunicateRecord();
        }
        finish();
    }

    /**
     * 设置麦克风是否静音
     */
    private void onActionMuteClicked() {
        // Muting stops microphone sampling and unmuting restarts it; without a talker the click
        // does nothing.
        if (mAudioTalker != null) {
            mIsMute = !mIsMute;
            if (mIsMute) {
                mAudioTalker.stopSampleAudio();
            } else {
                mAudioTalker.startSampleAudio();
            }
            tvMute.setSelected(mIsMute);
            toast(getString(mIsMute ? R.string.call_open_mute : R.string.call_close_mute));
        }
    }

    /**
     * On mExecutor, looks up the caller's device by caller id. With none, shows the raw caller id.
     * Otherwise it finds the video and door channels, shows the door name, fetches a camera, saves
     * the device name on the record and plays the camera on the UI thread.
     */
    private void queryDialDevice() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (SipManager.getInstance().getBusDataProvider() != null) {
                    DeviceCallNumberBean device = SipManager.getInstance().getBusDataProvider().onGetDevInfoByCallNumber(mInviteVtCallInfo.getUserId());
                    if (device == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mInviteVtCallInfo != null) {
                                    tvDeviceName.setText(mInviteVtCallInfo.getUserId());
                                }
                                toast(R.string.sip_not_found_dial_device);
                            }
                        });
                    } else {
                        mChnInfo = SipManager.getInstance().getBusDataProvider().onGetVideoChannelByDeviceId(device.getDeviceCode());
                        mDoorChnInfo = SipManager.getInstance().getBusDataProvider().onGetDoorChannelByDeviceId(device.getDeviceCode());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDoorChnInfo != null) {
                                    tvDeviceName.setText(mDoorChnInfo.getChannelName());
                                }
                            }
                        });
                        final Camera cam = SipManager.getInstance().getBusDataProvider().onGetPlayVideoCamera(mChnInfo.getChannelId(), "");
                        if (mDoorChnInfo != null) {
                            mCommunicateRecordBean.setStrDevName(mDoorChnInfo.getChannelName());
                        }
                        saveCommunicateRecord();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mChnInfo != null) {
                                    stopAllVideo();
                                    playVideo(cam);
                                } else {
                                    toast(R.string.query_channelcode_failed);
                                    queryDialDevice();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds SIP talk parameters from the invite plus the local IP; a "dpHandle" entry in the bus
     * extended data is passed on as a string.
     */
    private AudioBaseTalk getSIPTalk() {
        SIPTalkParam talkParam = new SIPTalkParam();
        talkParam.setServerIp(mInviteVtCallInfo.getRtpServerIP());
        talkParam.setPort(mInviteVtCallInfo.getRtpAPort());
        talkParam.setEncodeType(7);
        talkParam.setPackType(3);
        talkParam.setSampleDepth(mInviteVtCallInfo.getAudioBit());
        talkParam.setSampleRate(mInviteVtCallInfo.getSampleRate());
        talkParam.setUserId(mInviteVtCallInfo.getUserId());
        talkParam.setLocalIp(IPUtil.getIPAddress(this));
        talkParam.setCallId(mInviteVtCallInfo.getCallId());
        talkParam.setDlgId(mInviteVtCallInfo.getDlgId());
        talkParam.setCallType(mInviteVtCallInfo.getCallType());
        talkParam.setTId(mInviteVtCallInfo.getTid());
        talkParam.setVPort(mInviteVtCallInfo.getRtpVPort());
        Map extendData = SipManager.getInstance().getBusExtendData();
        if (extendData != null && extendData.containsKey("dpHandle")) {
            talkParam.setDpHandle(String.valueOf(extendData.get("dpHandle")));
        }
        return new SIPTalk(talkParam);
    }

    /**
     * Same parameters as getSIPTalk without the dpHandle, for RTP over UDP.
     */
    private AudioBaseTalk getRTPOUDPTalk() {
        RtpoudpTalkParam talkParam = new RtpoudpTalkParam();
        talkParam.setServerIp(mInviteVtCallInfo.getRtpServerIP());
        talkParam.setPort(mInviteVtCallInfo.getRtpAPort());
        talkParam.setEncodeType(7);
        talkParam.setPackType(3);
        talkParam.setSampleDepth(mInviteVtCallInfo.getAudioBit());
        talkParam.setSampleRate(mInviteVtCallInfo.getSampleRate());
        talkParam.setUserId(mInviteVtCallInfo.getUserId());
        talkParam.setLocalIp(IPUtil.getIPAddress(this));
        talkParam.setCallId(mInviteVtCallInfo.getCallId());
        talkParam.setDlgId(mInviteVtCallInfo.getDlgId());
        talkParam.setCallType(mInviteVtCallInfo.getCallType());
        talkParam.setTId(mInviteVtCallInfo.getTid());
        talkParam.setVPort(mInviteVtCallInfo.getRtpVPort());
        return new RTPOUDPTalk(talkParam);
    }

    /**
     * Chooses the talk type by sipType, attaches the result listener, and starts the talker on
     * mExecutor so it is queued before any closeTalk teardown.
     */
    private void startTalk() {
        if (mInviteVtCallInfo == null) {
            toast(R.string.sip_param_error);
            return;
        }
        if (sipType == SipType.CHINESE) {// sip 对讲
            mAudioTalker = new AudioTalker(getSIPTalk());
        } else {// rtp over udp 对讲
            mAudioTalker = new AudioTalker(getRTPOUDPTalk());
        }
        mAudioTalker.setListener(new LCOpenSDK_TalkerListener() {
            // Moves to the UI thread, then to mExecutor. In CHINESE mode a nonzero receive-audio
            // callback is handed to SipManager, and then microphone sampling and playback start.
            @Override
            public void onTalkPlayReady() {
                Log.e(TAG, "onTalkPlayReady");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                if (mAudioTalker != null) {
                                    if (sipType == SipType.CHINESE) {
                                        long cb = mAudioTalker.getRecvAudioCallBack();
                                        if (cb != 0) {
                                            SipManager.getInstance().setRecvAudioCallBack(cb);
                                        }
                                    }
                                    mAudioTalker.startSampleAudio();
                                    mAudioTalker.playSound();
                                }
                            }
                        });
                    }
                });
            }

            // In CHINESE mode an err_code of "1" sends the invite and then sets the handle to
            // 0x7FFFFFFF, so hangup takes the stop path even if the invite returned 0. In RTP mode
            // each index stores one value, and the video-port index sends the invite.
            @Override
            public void onTalkResult(final String err_code, final int index) {
                Log.e(TAG, "onTalkResult error = " + err_code + ", type = " + index);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sipType == SipType.CHINESE) {// sip sdk
                            int err = Integer.parseInt(err_code);
                            if (err == 1) {
                                inviteVtCall(mInviteVtCallInfo);
                                mInviteVtCallInfo.setHandle(0x7FFFFFFF);
                            }
                        } else {//直连
                            if (index == RTP_TALK_RESPONSE_AUDIO_SESSIONID) {// id
                                mInviteVtCallInfo.setAudioSession(Integer.parseInt(err_code));
                            } else if (index == RTP_TALK_RESPONSE_AUDIO_PORT) {// port
                                mInviteVtCallInfo.setAudioLocalPort(Integer.parseInt(err_code));
                            } else if (index == RTP_TALK_RESPONSE_VIDEO_SESSIONID) {// vid
                                mInviteVtCallInfo.setVideoSession(Integer.parseInt(err_code));
                            } else if (index == RTP_TALK_RESPONSE_VIDEO_PORT) {// vport
                                // The video-port value is stored as the audio port and, plus 2, as
                                // the video port: "5000" gives audio 5000 and video 5002.
                                mInviteVtCallInfo.setVideoLocalPort(Integer.parseInt(err_code) + 2);
                                mInviteVtCallInfo.setAudioLocalPort(Integer.parseInt(err_code));
                                inviteVtCall(mInviteVtCallInfo);
                            }
                        }
                    }
                });
            }
        });
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                mAudioTalker.startTalk();
            }
        });
    }

    /**
     * 邀请设备呼叫
     */
    private void inviteVtCall(final VtCallNotifyInfo vinfo) {
        //填写呼叫信息
        InviteVtCallReq inviteVtCallReq = new InviteVtCallReq();
        // Copies the call fields from the invite into the request.
        inviteVtCallReq.setUserId(vinfo.getUserId());
        inviteVtCallReq.setCallType(vinfo.getCallType());
        inviteVtCallReq.setAudioType(vinfo.getAudioType());
        inviteVtCallReq.setAudioBit(vinfo.getAudioBit());
        inviteVtCallReq.setSampleRate(vinfo.getSampleRate());
        inviteVtCallReq.setStrRtpServIP(vinfo.getRtpServerIP());
        inviteVtCallReq.setRtpAPort(vinfo.getRtpAPort());
        inviteVtCallReq.setRtpVPort(vinfo.getRtpVPort());
        inviteVtCallReq.setCallId(vinfo.getCallId());
        inviteVtCallReq.setDlgId(vinfo.getDlgId());
        inviteVtCallReq.setTid(vinfo.getTid());
        // SipManager gets mInviteVtCallResp together with the request; onActionHangup later reads
        // the session ids and handle from that same object.
        long handle = SipManager.getInstance().inviteVtCall(inviteVtCallReq, mInviteVtCallResp);
        // A zero handle leaves the one already on the invite unchanged.
        if (handle != 0) {
            vinfo.setHandle(handle);
        }
    }

    /**
     * Resets the speaker flag and button on the calling thread, then stops and destroys the talker
     * on mExecutor; the null check makes repeat calls harmless.
     */
    private void closeTalk() {
        mIsOpenSpeaker = false;
        tvSpeaker.setSelected(false);
        SpeakerUtil.getInstance().resumeSpeakerState(this);
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mAudioTalker != null) {
                    LogHelperEx.d(TAG, "******closeTalk******");
                    mAudioTalker.stopSound();
                    mAudioTalker.stopTalk();
                    mAudioTalker.stopSampleAudio();
                    mAudioTalker.destroy();
                    mAudioTalker = null;
                }
            }
        });
    }

    /**
     * Re-applies the current mode so the play window's visibility matches it, clears the window,
     * and plays the camera in window 0; a null camera leaves it empty.
     */
    private void playVideo(Camera camera) {
        if (mIsVideoTalk) {
            toggleVideoTalk();
        } else {
            toggleAudioTalk();
        }
        playWindow.clearCameras();
        if (camera != null) {
            mPlayManager.addCamera(0, camera);
            mPlayManager.play(0);
        }
    }

    /**
     * Stops window 0 asynchronously; safe to call before initView has created the manager.
     */
    private void stopAllVideo() {
        if (mPlayManager != null) {
            mPlayManager.stopAsync(0);
        }
    }

    /**
     * 选择是否打开扬声器
     */
    private void setSpeaker(boolean isOpen) {
        // Updates the flag and button at once; the routing task reads mIsOpenSpeaker when it runs,
        // so quick repeated taps end on the latest value.
        mIsOpenSpeaker = isOpen;
        tvSpeaker.setSelected(mIsOpenSpeaker);
        // After onDestroy the executor is null and speaker changes are dropped.
        if (singleExecutor != null) {
            singleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SpeakerUtil.getInstance().toggleSpeaker(ReceiveCallActivity.this, mIsOpenSpeaker);
                }
            });
        }
    }

    /**
     * The back key does nothing, so the call can only end through the buttons, timers or signals.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Hands the current record to the operation-record listener when one is registered.
     */
    private void saveCommunicateRecord() {
        if (SipManager.getInstance().getOperRecordListener() != null && mCommunicateRecordBean != null) {
            SipManager.getInstance().getOperRecordListener().onNewCommunicateRecord(mCommunicateRecordBean);
        }
    }

    /**
     * Asks for microphone and storage permissions; on grant it answers (audioOnly true answers as
     * audio only), and on denial nothing happens and the call keeps ringing.
     */
    private void requestTalkPermissions(final boolean audioOnly) {
        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                if (audioOnly) {
                    onActionToAudioClicked();
                } else {
                    onActionAnswerClicked();
                }
            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionSetting(boolean isFirst) {

            }
        });
        List<String> permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
        permissionList.addAll(Arrays.asList(PermissionConstant.STORAGE));
        permissionUtil.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]));
    }

    /**
     * A second invite is rejected only when both its call id and its dialog id differ from the
     * current call; the current call is left as it is.
     */
    @Override
    public void onVtCallInvite(VtCallNotifyInfo vtCallNotifyInfo) {
        Log.e(getClass().getSimpleName(), "onVtCallInvite");
        //来电不相同，拒接新来电
        if (mInviteVtCallInfo != null && vtCallNotifyInfo != null && vtCallNotifyInfo.getCallId() != mInviteVtCallInfo.getCallId() && vtCallNotifyInfo.getDlgId() != mInviteVtCallInfo.getDlgId()) {
            if (vtCallNotifyInfo == null) {
                return;
            }
            RejectVtCallReq rejectVtCallReq = new RejectVtCallReq();
            rejectVtCallReq.setCallId(vtCallNotifyInfo.getCallId());
            rejectVtCallReq.setUserId(vtCallNotifyInfo.getUserId());
            rejectVtCallReq.setDlgId(vtCallNotifyInfo.getDlgId());
            rejectVtCallReq.settId(vtCallNotifyInfo.getTid());
            SipManager.getInstance().rejectVtCall(rejectVtCallReq);
        }
    }

    /**
     * A cancel matching either the call id or the dialog id is handled on the UI thread: timeout
     * toast, reject (which also saves and finishes), then notify the Listener.
     */
    @Override
    public void onVtCallCancel(CancelVtCallInfo cancelVtCallInfo) {
        Log.e(getClass().getSimpleName(), "onVtCallCancel");
        //来电相同，挂断呼叫
        if (mInviteVtCallInfo != null && cancelVtCallInfo != null && (cancelVtCallInfo.getCallId() == mInviteVtCallInfo.getCallId() || cancelVtCallInfo.getDlgId() == mInviteVtCallInfo.getDlgId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.call_timeout);
                    onActionReject();
                    Listener.CancelCall();
                }
            });
        }
    }

    /**
     * Any bye ends this screen without comparing ids; it saves the end time and finishes without
     * sending a stop or reject request.
     */
    @Override
    public void onVtCallBye(ByteVtCallInfo endVtCallInfo) {
        Log.e(getClass().getSimpleName(), "onVtCallBye");
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setEndTime((int) (System.currentTimeMillis() / 1000));
            saveCommunicateRecord();
        }
        Listener.ByeCall();
        finish();
    }

    /**
     * Ring notifications are ignored by this screen.
     */
    @Override
    public void onRingNotify(RingNotifyInfo ringNotifyInfo) {

    }

    /**
     * Answer notifications are ignored by this screen.
     */
    @Override
    public void onReceiveInviteNotify(AnswerNotifyInfo inviteReceiveNotifyInfo) {

    }

    /**
     * Busy notifications are ignored by this screen.
     */
    @Override
    public void onBusyNotify() {

    }
}
