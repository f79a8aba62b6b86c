/*
 * Runs the outgoing call screen. A static entry point asks for microphone and storage permissions
 * and starts the activity only when they are granted. The screen then places the call on a
 * two-thread pool and runs a dial countdown. When the other side answers, it switches to an
 * in-call panel, starts a talk-time countdown and sets up two-way audio. Every way out, whether a
 * button, a timeout, a busy, cancel or bye signal, an incoming cellular call or the server going
 * offline, updates the shared call record and hangs up through the same stop methods. Work on the
 * pool is serialized by two monitors, callLock for the call request, response and ring state and
 * audioLock for the audio talker, so teardown never overlaps setup.
 */
package com.mm.dahua.sipcomponent.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dahua.dhplaycomponent.audiotalk.AudioTalker;
import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.RTPOUDPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.SIPTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RtpoudpTalkParam;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.SIPTalkParam;
import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.talberel.dhdpssipdemo.R;
import com.google.gson.Gson;
import com.lechange.opensdk.LCOpenSDK_TalkerListener;
import com.mm.dahua.sipbaseadaptermodule.bean.AudioType;
import com.mm.dahua.sipbaseadaptermodule.bean.CallType;
import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallResp;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.service.MusicService;
import com.mm.dahua.sipcomponent.util.BaseFun;
import com.mm.dahua.sipcomponent.util.HeadsetStatusUtils;
import com.mm.dahua.sipcomponent.util.IPUtil;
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
 * The back key is swallowed, so the screen closes only through finish(), which every cancel,
 * hang-up, timeout and signal path calls.
 */
public class DialActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CallManagerActivity";

    /**
     * Callers pass the call details in the bundle under the KEY_* extras below, and it becomes the
     * new activity's intent extras. The launch is asynchronous and depends on the permission
     * result.
     */
    public static void openDialActivity(final Activity context, final Bundle bundle) {
        requestTalkPermissions(context, bundle);
    }

    /**
     * 请求对讲权限
     */
    private static void requestTalkPermissions(final Activity context, final Bundle bundle) {
        // Only the granted branch starts the screen. Denial and the settings callback do nothing,
        // so the call is simply never placed.
        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent();
                intent.setClass(context, DialActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionSetting(boolean forever) {

            }
        });
        // Microphone and storage permission groups are merged into one array so the user sees a
        // single request.
        List<String> permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
        permissionList.addAll(Arrays.asList(PermissionConstant.STORAGE));
        permissionUtil.requestPermissions(context, permissionList.toArray(new String[permissionList.size()]));
    }

    /**
     * 时间格式
     */
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";
    /**
     * Intent extra keys read in initData and in the talk parameter builders. A missing or empty
     * number or name keeps the field defaults, and a missing server IP falls back to the one in
     * the answer.
     */
    public static final String KEY_DIAL_NUMBER = "KEY_DIAL_NUMBER";
    public static final String KEY_CALL_NAME = "KEY_CALL_NAME";
    public static final String KEY_SERVERIP = "KEY_SERVERIP";
    /**
     * 被叫号
     */
    private String mDialNumber = "888888";
    /**
     * Shown in place of the default prompts when non-empty, and stored as the device name in the
     * call record.
     */
    private String mCallName = "";

    /**
     * 对讲类型
     */
    private int sipType = SipType.CHINESE;

    /**
     * 拨号等待时间
     */
    private int mDialWaitTime = 30;

    /**
     * 通话时间
     */
    private int mCommunicateTime = 120;

    /**
     * 是否静音
     */
    private boolean mIsMute = false;

    /**
     * 是否打开了扬声器
     */
    private boolean mIsOpenSpeaker = false;

    /**
     * 呼叫请求与应答
     */
    private StartVtCallReq startVtCallReq;
    private StartVtCallResp startVtCallResp;
    /**
     * Zero-length arrays used only as monitor objects. callLock guards startVtCallReq,
     * startVtCallResp and ringNotifyInfo. audioLock guards every lifecycle call on mAudioTalker.
     */
    private byte[] callLock = new byte[]{};
    private byte[] audioLock = new byte[]{};
    /**
     * singleExecutor runs speaker toggles one at a time, in click order. mThreadPool runs call
     * signalling and audio start and stop off the UI thread. Both are shut down and nulled in
     * onDestroy, and every submitter checks for null first.
     */
    private ExecutorService singleExecutor, mThreadPool = Executors.newFixedThreadPool(2);
    /**
     * 响铃通知
     */
    private RingNotifyInfo ringNotifyInfo;
    private AnswerNotifyInfo answerNotifyInfo;
    /**
     * 音频对讲
     */
    private AudioTalker mAudioTalker;
    /**
     * 拨号倒计时
     */
    private TimerCount mDialTimer;
    /**
     * 通话倒计时
     */
    private TimerCount mCommunicateTimer;

    /**
     * Stays null when unavailable, and the screen then closes at once. It is also nulled on
     * teardown after the call-state listener is removed.
     */
    private TelephonyManager telephonyManager;

    private RelativeLayout rlDial, rlCtrl;

    private TextView tvCancelDial, tvHangUp;

    private TextView tvDialTimer, tvAnswerTimer, tvDialPrompt, tvAnswerPrompt;
    private LinearLayout llDial, llAnswer;

    private TextView tvMute, tvSpeaker;

    /**
     * 通话记录
     */
    private CommunicateRecordBean mCommunicateRecordBean;

    /**
     * Lets a ringing cellular call win over the SIP call. The record is marked as phone-preempted
     * while its received flag is left as it was, because enableIsReceive is false.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // 有电话拨入，结束呼叫SIP
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                toast(R.string.dial_phone_is_talk_no_sip);
                communicationOver(true, false, false);
                appHangup();
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Signal callbacks may arrive off the UI thread, so every handler that touches views or timers
     * posts to the UI thread first. Incoming invites are ignored on this outgoing screen.
     */
    private ISipSignalListener sipSignalListener = new ISipSignalListener() {

        @Override
        public void onVtCallInvite(final VtCallNotifyInfo notifyInfo) {

        }

        /**
         * 记录响铃通知
         */
        @Override
        public void onRingNotify(RingNotifyInfo notifyInfo) {
            // Only stored here. calledAnswer compares the call ID against it, and the stop and
            // cancel tasks take their call and dialog IDs from it.
            synchronized (callLock) {
                ringNotifyInfo = notifyInfo;
            }
        }

        /**
         * 对端已应答请求
         */
        @Override
        public void onReceiveInviteNotify(final AnswerNotifyInfo notifyInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    calledAnswer(notifyInfo);
                }
            });
        }

        /**
         * 对端设备忙，取消呼叫
         */
        @Override
        public void onBusyNotify() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_called_busy);
                    // Busy and cancel signals both record the call as not received, since
                    // enableIsReceive is true and isReceive is false.
                    communicationOver(false, false, true);
                    appHangup();
                }
            });
        }

        /**
         * 呼叫被取消
         */
        @Override
        public void onVtCallCancel(CancelVtCallInfo notifyInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_called_no_answer);
                    communicationOver(false, false, true);
                    appHangup();
                }
            });
        }

        /**
         * 通话结束
         */
        @Override
        public void onVtCallBye(ByteVtCallInfo notifyInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(R.string.dial_talk_over);
                    // A bye comes after an answer, so the record is closed as received and gets an
                    // end time.
                    communicationOver(false, true, true);
                    appHangup();
                }
            });
        }
    };
    private IScsStatusListener scsStatusListener = new IScsStatusListener() {
        @Override
        public void onScsOnLine() {

        }

        @Override
        public void onScsOffLine() {
            // Going offline hangs up directly, without calling communicationOver, so the record
            // gets no end or received update on this path.
            appHangup();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        // The order matters. initView reads the wait time, number and name set in initData, and
        // initListener needs the views found in initView.
        initData();
        initView();
        initListener();
        // Starts MusicService and marks the shared bus data as busy for as long as this screen
        // exists. onDestroy stops the service and clears the flag.
        startService(new Intent(getApplicationContext(), MusicService.class));
        // 标记为通话中
        SipManager.getInstance().getBusDataProvider().putExtendAttr("isCallBusy", true);
    }

    private void initData() {
        // Created here rather than at field initialization, unlike mThreadPool. It therefore
        // exists once onCreate runs, which is before any speaker click can happen.
        singleExecutor = Executors.newSingleThreadExecutor();
        if (SipManager.getInstance().getConfig() != null)
            mDialWaitTime = SipManager.getInstance().getConfig().getDialWaitTime();
        // An empty extra is treated like a missing one, so mDialNumber keeps its default.
        String strIntentDialNumber = getIntent().getStringExtra(KEY_DIAL_NUMBER);
        if (!TextUtils.isEmpty(strIntentDialNumber)) {
            mDialNumber = strIntentDialNumber;
        }
        String strIntentCallName = getIntent().getStringExtra(KEY_CALL_NAME);
        if (!TextUtils.isEmpty(strIntentCallName)) {
            mCallName = strIntentCallName;
        }
        if (SipManager.getInstance().getConfig() != null)
            sipType = SipManager.getInstance().getConfig().getSipType();
    }

    private void initView() {
        rlDial = findViewById(R.id.rlDial);
        rlDial.setVisibility(View.VISIBLE);
        rlCtrl = findViewById(R.id.rlCtrl);
        rlCtrl.setVisibility(View.GONE);
        tvCancelDial = findViewById(R.id.tvCancelDial);
        tvHangUp = findViewById(R.id.tvHangUp);
        tvDialTimer = findViewById(R.id.tvDialTimer);
        tvDialPrompt = findViewById(R.id.tvDialPrompt);
        // Shows the initial dial timer text before the first countdown tick replaces it.
        String dialTimer = TimeUtils.getTimeWithoutHour(mDialWaitTime);
        tvDialTimer.setText(dialTimer);
        tvAnswerTimer = findViewById(R.id.tvAnswerTimer);
        tvAnswerPrompt = findViewById(R.id.tvAnswerPrompt);
        String answerTimer = TimeUtils.getTimeWithoutHour(0L);
        tvAnswerTimer.setText(answerTimer);
        llDial = findViewById(R.id.llDial);
        llDial.setVisibility(View.VISIBLE);
        llAnswer = findViewById(R.id.llAnswer);
        llAnswer.setVisibility(View.GONE);
        tvMute = findViewById(R.id.tvMute);
        tvSpeaker = findViewById(R.id.tvSpeaker);
        // tvSpeaker must already be found here, since checkSetSpeaker updates it.
        checkSetSpeaker();
        telephonyManager = BaseFun.SafeGetTelephonyManager(getApplicationContext());

        if (null != telephonyManager) {
            // A cellular call that is active or ringing blocks the SIP call. The screen closes
            // without dialing, so no request or record is created.
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK
                    || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                // 正在通话或等待通话
                toast(R.string.dial_phone_is_talk_no_sip);
                finish();
            } else {
                dialNumber(mDialNumber);
            }
        } else {
            toast(R.string.no_imei_permission);
            finish();
        }

        // Runs even on the finish() paths above. Only the labels change, and the teardown happens
        // later in onDestroy.
        if (!TextUtils.isEmpty(mCallName)) {
            tvDialPrompt.setText(mCallName);
            tvAnswerPrompt.setText(mCallName);
        }
    }

    private void initListener() {
        tvCancelDial.setOnClickListener(this);
        tvHangUp.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);
        // Registered after dialNumber has already submitted the call to the pool. The matching
        // unregistration happens in unInitListener from onDestroy.
        SipManager.getInstance().registerSipSignalListener(sipSignalListener);
        SipManager.getInstance().registerScsStatusListener(scsStatusListener);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void unInitListener() {
        SipManager.getInstance().unRegisterSipSignalListener(sipSignalListener);
        SipManager.getInstance().unRegisterScsStatusListener(scsStatusListener);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers are cancelled here so that a countdown cannot call communicationOver or
        // finish on a destroyed screen.
        stopService(new Intent(getApplicationContext(), MusicService.class));
        // 标记为未通话中
        SipManager.getInstance().getBusDataProvider().putExtendAttr("isCallBusy", false);
        unInitListener();
        stopDialWaitTimer();
        stopCommunicateTimer();
        // shutdown() still runs tasks that were already submitted, so the stop or cancel tasks
        // queued by the hang-up paths before finish() complete. Nulling the field makes any later
        // submit attempt return early.
        if (mThreadPool != null) {
            mThreadPool.shutdown();
            mThreadPool = null;
        }
        if (singleExecutor != null) {
            singleExecutor.shutdown();
            singleExecutor = null;
        }
    }

    private void stopDialWaitTimer() {
        if (mDialTimer != null) {
            mDialTimer.cancel();
            mDialTimer = null;
        }
    }

    private void stopCommunicateTimer() {
        if (mCommunicateTimer != null) {
            mCommunicateTimer.cancel();
            mCommunicateTimer = null;
        }
    }

    /**
     * Lists the three broadcast actions that onReceive below handles.
     */
    @Override
    protected IntentFilter createBroadCast() {
        IntentFilter filter = new IntentFilter();
        // 网络变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 蓝牙连接
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // 耳机插拔
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        return filter;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Loss of network only shows a hint and never ends the call. A null info, a state other
        // than connected, or an unavailable network all count as lost.
        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 网络状态发生变化
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info == null || NetworkInfo.State.CONNECTED != info.getState()
                    || !info.isAvailable()) {
                toast(getResources().getString(R.string.check_network));
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // Headset and Bluetooth changes re-run the automatic speaker choice, which overrides
            // any manual speaker setting.
            checkSetSpeaker();
        } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            checkSetSpeaker();
        }
    }

    /**
     * 呼叫号码
     */
    private void dialNumber(String dialNumber) {
        // Resets the panels to the dialing state: the dial prompt and cancel button are visible,
        // and the in-call prompt and controls are hidden.
        llDial.setVisibility(View.VISIBLE);
        llAnswer.setVisibility(View.GONE);
        rlDial.setVisibility(View.VISIBLE);
        rlCtrl.setVisibility(View.GONE);

        // Submitted to the pool, so it returns before the request is sent.
        startVtCall(dialNumber);
        // Both timers are cleared before a new dial countdown starts, so a repeated dial never
        // leaves two countdowns running.
        stopDialWaitTimer();
        // 关闭通话倒计时
        stopCommunicateTimer();
        // The interval is in milliseconds, so a 30 second wait gives a 30000 ms countdown with a
        // tick every 1000 ms.
        mDialTimer = new TimerCount(mDialWaitTime * 1000,
                1000, new TimerCount.OnTickTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvDialTimer != null) {
                    // Shows elapsed time rather than remaining time, plus half a second. With a 30
                    // s wait and 20000 ms left, it passes 30500 − 20000 = 10500 ms.
                    String dialTimer = TimeUtils
                            .getTimeWithoutHour((long) ((mDialWaitTime + 0.5) * 1000 - millisUntilFinished));
                    tvDialTimer.setText(dialTimer);
                }
            }

            // Reached only when no answer stopped the timer first. The call is recorded as not
            // received and then hung up.
            @Override
            public void onFinish() {
                // 停止呼叫
                toast(R.string.dial_called_no_answer);
                communicationOver(false, false, true);
                appHangup();
            }
        });
        mDialTimer.start();
    }

    /**
     * Sends a stop call request, as opposed to cancelDial's cancel request. Both only queue pool
     * work and restore the speaker before finishing.
     */
    private void appHangup() {
        // 停止对讲
        stopTalker();
        // 停止呼叫
        stopVtCall();
        finish();
    }

    /**
     * Used by the cancel button only for SipType.CHINESE. It sends a cancel request instead of a
     * stop.
     */
    private void cancelDial() {
        // 停止对讲
        stopTalker();
        // 停止呼叫
        cancelVtCall();
        finish();
    }

    /**
     * 对端已应答
     *
     * @param answerNotifyInfo AnswerNotifyInfo
     */
    private void calledAnswer(AnswerNotifyInfo answerNotifyInfo) {
        // A null answer ends the call at once. Answers that do not match the stored ring, or that
        // arrive before any ring, are dropped silently and the dial timer keeps running.
        if (answerNotifyInfo == null) {
            communicationOver(false, false, true);
            appHangup();
            return;
        }

        // 仅处理与响铃通知及已有应答相同呼叫的应答
        if (ringNotifyInfo == null || ringNotifyInfo.getCallId() != answerNotifyInfo.getCallId()
                || (this.answerNotifyInfo != null && this.answerNotifyInfo.getCallId() != answerNotifyInfo
                .getCallId())) {
            return;
        }

        // A non-empty error description means the answer failed. The error is copied into the
        // record and the record is closed only when one exists, but the hang-up always happens.
        if (!TextUtils.isEmpty(answerNotifyInfo.getErrorDesc())) {
            // error
            toast(answerNotifyInfo.getErrorCode() + ": " + answerNotifyInfo.getErrorDesc());
            // error info
            if (mCommunicateRecordBean != null) {
                mCommunicateRecordBean.setErrCode(answerNotifyInfo.getErrorCode());
                mCommunicateRecordBean.setErrDesc(answerNotifyInfo.getErrorDesc());
                communicationOver(false, false, true);
            }
            appHangup();
            return;
        }

        // Audio cannot be set up without an RTP server address in the answer, so the call is ended
        // and recorded as not received.
        if (TextUtils.isEmpty(answerNotifyInfo.getRtpServIP())) {
            // error
            communicationOver(false, false, true);
            appHangup();
            return;
        }

        // An answer is rejected only when both the call ID and the dialog ID are zero. A non-zero
        // value in either one passes.
        if (answerNotifyInfo.getCallId() == 0 && answerNotifyInfo.getDlgId() == 0) {
            // 对方应答却没有ID
            toast(R.string.sip_param_error);
            communicationOver(false, false, true);
            appHangup();
            return;
        }

        // 停止拨号倒计时
        stopDialWaitTimer();

        // 关闭通话倒计时
        stopCommunicateTimer();

        // Re-evaluates speaker routing at the moment audio starts, in case a headset changed
        // during dialing.
        checkSetSpeaker();

        // 通话记录
        if (mCommunicateRecordBean != null) {
            // Start time is in epoch seconds. A non-zero value is what later lets
            // communicationOver stamp an end time.
            mCommunicateRecordBean.setReceive(true);
            mCommunicateRecordBean.setStartTime((int) (System.currentTimeMillis() / 1000));
            saveCommunicateRecord();
        }

        // Read at answer time, so a configured talk time replaces the default of 120 seconds for
        // this call.
        if (SipManager.getInstance().getConfig() != null)
            mCommunicateTime = SipManager.getInstance().getConfig().getCommunicationTime();
        // 呼叫通话倒计时
        mCommunicateTimer = new TimerCount(mCommunicateTime * 1000,
                1000, new TimerCount.OnTickTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvAnswerTimer != null) {
                    // Same elapsed-time display as the dial timer. With a 120 s limit and 119000
                    // ms left, it passes 120500 − 119000 = 1500 ms.
                    String answerTimer = TimeUtils.getTimeWithoutHour((long)
                            ((mCommunicateTime + 0.5) * 1000 - millisUntilFinished));
                    tvAnswerTimer.setText(answerTimer);
                }
            }

            // Hitting the talk-time limit ends the call as a received one, the same as pressing
            // hang up.
            @Override
            public void onFinish() {
                // 停止呼叫
                toast(R.string.dial_talk_over);
                communicationOver(false, true, true);
                appHangup();
            }
        });
        mCommunicateTimer.start();

        // Must be assigned before initTalker, because getSIPTalk and getRTPOUDPTalk read their
        // audio parameters from this field.
        this.answerNotifyInfo = answerNotifyInfo;

        llDial.setVisibility(View.GONE);
        llAnswer.setVisibility(View.VISIBLE);

        rlDial.setVisibility(View.GONE);
        rlCtrl.setVisibility(View.VISIBLE);

        // After an answer, cancelling no longer applies, so only the hang-up button in the control
        // panel can end the call.
        tvCancelDial.setEnabled(false);
        tvCancelDial.setClickable(false);
        // 初始化音频对讲
        initTalker();
        startTalker();
    }

    /**
     * Without a headset the speaker is turned on and its button stays clickable. With a headset
     * the speaker is off and the button cannot be clicked. Any manual choice is replaced each time
     * this runs.
     */
    private void checkSetSpeaker() {
        // 非耳机情况下，默认打开扬声器
        mIsOpenSpeaker = !HeadsetStatusUtils.getInstance().isHeadsetOn(this);
        tvSpeaker.setSelected(mIsOpenSpeaker);
        SpeakerUtil.getInstance().toggleSpeaker(this, mIsOpenSpeaker);
        tvSpeaker.setClickable(mIsOpenSpeaker);
    }

    @Override
    public void onClick(View v) {
        // Chooses the cancel request for SipType.CHINESE and the stop request for other types.
        // Neither updates the record through communicationOver.
        if (v == tvCancelDial) {
            if (sipType == SipType.CHINESE) {
                cancelDial();
            } else {
                appHangup();
            }
            toast(R.string.dial_cancel);
        } else if (v == tvHangUp) {
            toast(R.string.dial_talk_over);
            communicationOver(false, true, true);
            appHangup();
        } else if (tvMute == v) {
            // 静音
            if (mAudioTalker == null) {
                return;
            }
            // Mute only stops microphone sampling, and playback continues. It is ignored before an
            // answer because no talker exists yet.
            mIsMute = !mIsMute;
            if (mIsMute) {
                // 关闭对讲
                mAudioTalker.stopSampleAudio();
            } else {
                // 打开对讲
                mAudioTalker.startSampleAudio();
            }
            tvMute.setSelected(mIsMute);
            toast(getString(mIsMute ? R.string.call_open_mute : R.string.call_close_mute));
        } else if (tvSpeaker == v) {
            // 扬声器
            setSpeaker(!mIsOpenSpeaker);
            // mIsOpenSpeaker was already flipped by setSpeaker, so the toast reports the new
            // state.
            toast(getString(mIsOpenSpeaker ? R.string.call_open_speaker : R.string.call_close_speaker));
        }
    }

    /**
     * The UI state updates at once, while the audio route changes later on singleExecutor.
     */
    private void setSpeaker(
            final boolean isOpen) {
        mIsOpenSpeaker = isOpen;
        tvSpeaker.setSelected(isOpen);
        if (singleExecutor != null) {
            singleExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task runs instead of capturing isOpen. Queued
                    // toggles from quick clicks therefore each apply whatever the latest value is.
                    SpeakerUtil.getInstance().toggleSpeaker(DialActivity.this, mIsOpenSpeaker);
                }
            });
        }
    }

    /**
     * Called from stopTalker whenever a call ends, and it runs on the caller's thread without
     * waiting for the queued audio teardown.
     */
    private void resumeSpeaker() {
        mIsOpenSpeaker = false;
        tvSpeaker.setSelected(mIsOpenSpeaker);
        SpeakerUtil.getInstance().resumeSpeakerState(this);
    }

    private AudioBaseTalk getSIPTalk() {
        SIPTalkParam sipTalkParam = new SIPTalkParam();
        // A server IP passed in the intent overrides the RTP server address from the answer.
        String rtpServIp = getIntent().getStringExtra(KEY_SERVERIP);
        sipTalkParam.setUserId(answerNotifyInfo.getUserId());
        if (TextUtils.isEmpty(rtpServIp)) {
            sipTalkParam.setServerIp(answerNotifyInfo.getRtpServIP());
        } else {
            sipTalkParam.setServerIp(rtpServIp);
        }
        sipTalkParam.setPort(answerNotifyInfo.getRtpAPort());
        sipTalkParam.setVPort(answerNotifyInfo.getRtpVPort());
        // Encode and pack types are fixed here and are the same in getRTPOUDPTalk. The sample
        // depth and rate come from the answer.
        sipTalkParam.setEncodeType(7);
        sipTalkParam.setPackType(3);
        sipTalkParam.setSampleDepth(answerNotifyInfo.getAudioBit());
        sipTalkParam.setSampleRate(answerNotifyInfo.getSampleRate());
        sipTalkParam.setLocalIp(IPUtil.getIPAddress(this));
        sipTalkParam.setCallId(answerNotifyInfo.getCallId());
        sipTalkParam.setDlgId(answerNotifyInfo.getDlgId());
        sipTalkParam.setCallType(answerNotifyInfo.getCallType());
        // The dpHandle entry is copied as a string only when the bus extend data has one. The
        // RTPOUDP variant does not set this field.
        Map busExtendData = SipManager.getInstance().getBusExtendData();
        if (busExtendData != null && busExtendData.containsKey("dpHandle")) {
            sipTalkParam.setDpHandle(String.valueOf(busExtendData.get("dpHandle")));
        }

        return new SIPTalk(sipTalkParam);
    }

    /**
     * Same parameters as getSIPTalk minus dpHandle. initTalker uses it for every sip type other
     * than CHINESE.
     */
    private AudioBaseTalk getRTPOUDPTalk() {
        RtpoudpTalkParam rtpoudpTalkParam = new RtpoudpTalkParam();
        String rtpServIp = getIntent().getStringExtra(KEY_SERVERIP);
        rtpoudpTalkParam.setUserId(answerNotifyInfo.getUserId());
        if (TextUtils.isEmpty(rtpServIp)) {
            rtpoudpTalkParam.setServerIp(answerNotifyInfo.getRtpServIP());
        } else {
            rtpoudpTalkParam.setServerIp(rtpServIp);
        }
        rtpoudpTalkParam.setPort(answerNotifyInfo.getRtpAPort());
        rtpoudpTalkParam.setVPort(answerNotifyInfo.getRtpVPort());
        rtpoudpTalkParam.setEncodeType(7);
        rtpoudpTalkParam.setPackType(3);
        rtpoudpTalkParam.setSampleDepth(answerNotifyInfo.getAudioBit());
        rtpoudpTalkParam.setSampleRate(answerNotifyInfo.getSampleRate());
        rtpoudpTalkParam.setLocalIp(IPUtil.getIPAddress(this));
        rtpoudpTalkParam.setCallId(answerNotifyInfo.getCallId());
        rtpoudpTalkParam.setDlgId(answerNotifyInfo.getDlgId());
        rtpoudpTalkParam.setCallType(answerNotifyInfo.getCallType());
        return new RTPOUDPTalk(rtpoudpTalkParam);
    }

    private void initTalker() {
        // The sip type read at startup chooses between the two parameter builders.
        if (sipType == SipType.CHINESE) {
            mAudioTalker = new AudioTalker(getSIPTalk());
        } else {
            mAudioTalker = new AudioTalker(getRTPOUDPTalk());
        }
        mAudioTalker.setListener(new LCOpenSDK_TalkerListener() {
            @Override
            public void onTalkPlayReady() {
                // Playback and sampling start only after this ready callback, not in startTalker,
                // which only starts the talk session.
                Log.e(TAG, "onTalkPlayReady");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Moves from the talker callback to the UI thread and then to the pool.
                        // The work runs under audioLock so it cannot overlap stopTalker tearing
                        // the talker down. A closed screen has no pool and starts nothing.
                        if (mThreadPool == null) {
                            return;
                        }
                        mThreadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (audioLock) {
                                    if (mAudioTalker != null) {
                                        // For SipType.CHINESE a non-zero receive-audio callback
                                        // handle is handed to SipManager. A zero handle is
                                        // skipped.
                                        if (sipType == SipType.CHINESE) {
                                            long recvAudioCallBack = mAudioTalker
                                                    .getRecvAudioCallBack();
                                            if (recvAudioCallBack != 0) {
                                                SipManager.getInstance()
                                                        .setRecvAudioCallBack(recvAudioCallBack);
                                            }
                                        }
                                        // Skipped if stopTalker already nulled the talker, because
                                        // both run under audioLock.
                                        mAudioTalker.startSampleAudio();
                                        mAudioTalker.playSound();
                                    }
                                }
                            }
                        });
                    }
                });
            }

            // Results are only logged and never end the call.
            @Override
            public void onTalkResult(String error, int code) {
                Log.e(TAG, "onTalkResult error = " + error + ", type = " + code);
            }
        });
    }

    /**
     * Teardown goes in a fixed order: sampling, playback, talk session, then destroy. Nulling the
     * talker turns any queued start or ready work into a no-op. If the pool is already gone, the
     * speaker is not restored either.
     */
    private void stopTalker() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (audioLock) {
                    if (mAudioTalker != null) {
                        mAudioTalker.stopSampleAudio();
                        mAudioTalker.stopSound();
                        mAudioTalker.stopTalk();
                        mAudioTalker.destroy();
                        mAudioTalker = null;
                    }
                }
            }
        });
        resumeSpeaker();
    }

    /**
     * Needs mAudioTalker already assigned, which initTalker does on the UI thread just before this
     * submit.
     */
    private void startTalker() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (audioLock) {
                    if (mAudioTalker != null) {
                        mAudioTalker.startTalk();
                    }
                }
            }
        });
    }

    private void startVtCall(final String dialNumber) {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    // A fresh response object is made for each dial. cancelVtCall and stopVtCall
                    // later read its handle.
                    startVtCallResp = new StartVtCallResp();
                    startVtCallReq = new StartVtCallReq();
                    startVtCallReq.setUserId(dialNumber);
                    // Call and audio types are sent as enum ordinals. The ports and session IDs
                    // are fixed values, and the record copies them below.
                    startVtCallReq.setCallType(CallType.CALL_TYPE_VT_CALL.ordinal());
                    startVtCallReq.setAudioType(AudioType.TALK_CODING_PCM.ordinal());
                    startVtCallReq.setAudioPort(4592);
                    startVtCallReq.setVideoPort(4596);
                    startVtCallReq.setAudioSessionID(1);
                    startVtCallReq.setVideoSessionID(2);
                    // Round-trips the request through JSON so that Gson copies every field whose
                    // name matches into a new CommunicateRecordBean.
                    Gson gson = new Gson();
                    String jsonInfo = gson.toJson(startVtCallReq);
                    mCommunicateRecordBean = gson
                            .fromJson(jsonInfo, CommunicateRecordBean.class);
                    // Runs after startVtCallReq is set, so the ID is prefixed with the dialed
                    // number.
                    mCommunicateRecordBean.setId(genRecordId());
                    mCommunicateRecordBean.setStrDevName(mCallName);
                    mCommunicateRecordBean.setDial(true);
                    mCommunicateRecordBean.setReceive(false);
                    // Ring time in epoch seconds marks when dialing began. Start time stays unset
                    // until an answer arrives.
                    mCommunicateRecordBean.setRingTime((int) (System.currentTimeMillis() / 1000));
                    mCommunicateRecordBean.setRtpAPort(startVtCallReq.getAudioPort());
                    mCommunicateRecordBean.setRtpVPort(startVtCallReq.getVideoPort());
                    mCommunicateRecordBean.setAudioSession(startVtCallReq.getAudioSessionID());
                    mCommunicateRecordBean.setVideoSession(startVtCallReq.getVideoSessionID());
                    // The record is reported before the call request is sent, so a listener sees
                    // the attempt even if sending fails.
                    saveCommunicateRecord();
                    SipManager.getInstance().startVtCall(startVtCallReq, startVtCallResp);
                }
            }
        });
    }

    /**
     * Sends nothing when no call request and response exist, for example when cancel runs before
     * the dial task or after another stop. The stored state is cleared either way.
     */
    private void cancelVtCall() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    if (startVtCallReq != null && startVtCallResp != null) {
                        // Before any ring notice, both IDs are sent as 0.
                        int callId =
                                ringNotifyInfo != null
                                        ? ringNotifyInfo.getCallId()
                                        : 0;
                        int dlgId =
                                ringNotifyInfo != null
                                        ? ringNotifyInfo.getDlgId()
                                        : 0;
                        // Built from the handle in the start response plus the session IDs of the
                        // start request, so both must come from the same dial.
                        CancelVtCallReq cancelVtCallReq = new CancelVtCallReq();
                        cancelVtCallReq.setHandle(startVtCallResp.getHandle());
                        cancelVtCallReq.setAudioSessionId(startVtCallReq.getAudioSessionID());
                        cancelVtCallReq.setVideoSessionId(startVtCallReq.getVideoSessionID());
                        cancelVtCallReq.setCallId(callId);
                        cancelVtCallReq.setDlgId(dlgId);
                        cancelVtCallReq.setUserId(mDialNumber);
                        SipManager.getInstance().hangUpVtCall(cancelVtCallReq);
                    }
                    // Clearing under callLock makes a later cancel or stop for the same call send
                    // nothing.
                    startVtCallReq = null;
                    ringNotifyInfo = null;
                    startVtCallResp = null;
                }
            }
        });
    }

    /**
     * Same as cancelVtCall except that it sends a StopVtCallReq through stopVtCall. It is used by
     * appHangup for every end except the CHINESE cancel button.
     */
    private void stopVtCall() {
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (callLock) {
                    if (startVtCallReq != null && startVtCallResp != null) {
                        int callId =
                                ringNotifyInfo != null
                                        ? ringNotifyInfo.getCallId()
                                        : 0;
                        int dlgId =
                                ringNotifyInfo != null
                                        ? ringNotifyInfo.getDlgId()
                                        : 0;
                        StopVtCallReq stopVtCallReq = new StopVtCallReq();
                        stopVtCallReq.setHandle(startVtCallResp.getHandle());
                        stopVtCallReq.setAudioSessionId(startVtCallReq.getAudioSessionID());
                        stopVtCallReq.setVideoSessionId(startVtCallReq.getVideoSessionID());
                        stopVtCallReq.setCallId(callId);
                        stopVtCallReq.setDlgId(dlgId);
                        stopVtCallReq.setUserId(mDialNumber);
                        SipManager.getInstance().stopVtCall(stopVtCallReq);
                    }
                    startVtCallReq = null;
                    ringNotifyInfo = null;
                    startVtCallResp = null;
                }

            }
        });
    }

    /**
     * 生成通话记录id
     */
    private String genRecordId() {
        // A new formatter is made on each call. The format gives a 14-digit local timestamp.
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT);
        String timeStr = dateFormat.format(new Date());
        // With dialed number 8001 the ID is "8001_" followed by the timestamp. Without a request
        // or user ID, it is the timestamp alone.
        if (startVtCallReq != null && !TextUtils.isEmpty(startVtCallReq.getUserId())) {
            timeStr = startVtCallReq.getUserId() + "_" + timeStr;
        }
        return timeStr;
    }

    /**
     * 通话结束
     */
    private void communicationOver(boolean phonePreemptive, boolean isReceive,
                                   boolean enableIsReceive) {
        // phonePreemptive is always written. The received flag is written only when
        // enableIsReceive is true. An end time is set only if an answer set a start time, so
        // unanswered calls have none.
        if (mCommunicateRecordBean != null) {
            mCommunicateRecordBean.setPhonePreemptive(phonePreemptive);
            if (enableIsReceive) {
                mCommunicateRecordBean.setReceive(isReceive);
            }
            if (mCommunicateRecordBean.getStartTime() != 0) {
                mCommunicateRecordBean.setEndTime((int) (System.currentTimeMillis() / 1000));
            }
            saveCommunicateRecord();
        }
    }

    /**
     * 保存通话记录
     */
    private void saveCommunicateRecord() {
        // Does nothing when no record listener is registered or no record exists yet. The listener
        // is sent the same bean again after each update: at dial, at answer and at the end.
        if (SipManager.getInstance().getOperRecordListener() != null) {
            if (mCommunicateRecordBean != null) {
                SipManager.getInstance().getOperRecordListener()
                        .onNewCommunicateRecord(mCommunicateRecordBean);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }
}
