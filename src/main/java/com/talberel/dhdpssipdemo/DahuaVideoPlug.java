/*
 * Exposes a uni-app module that JS uses to log in to the platform SDK, bring up SIP intercom, tear
 * it down again and receive call events. init loads the native libraries, asks for phone-state
 * permission, captures the host Activity and registers this instance with Listener. It then copies
 * connection settings from the options into static fields and calls connectSCS. connectSCS adds a
 * push watcher, configures the platform SDK and logs in on a worker thread; later, when the
 * platform reports its channel load finished, the watcher configures SipManager and reports to the
 * same callback. The static isLogin flag gates uninit, which the hang-up, cancel and bye events
 * also call before they notify JS.
 */
package com.talberel.dhdpssipdemo;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.business.common.CommonModuleImpl;
import com.android.business.common.CommonModuleProxy;
import com.android.business.common.PushMessageCode;
import com.android.business.device.DeviceModuleProxy;
import com.android.business.exception.BusinessException;
import com.android.business.group.GroupModuleProxy;
import com.android.business.push.export.PushInterface;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.android.business.user.UserModuleImpl;
import com.android.business.user.UserModuleProxy;
import com.velvara.permission.PermissionUtil;
import com.google.gson.Gson;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.bean.SipType;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipchinesemodule.BusDataProviderHelper;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes three listener roles at once: SipManager status and operation-record callbacks, and
 * Listener.HttpCallBack call events, which it forwards to JS as global events.
 */
public class DahuaVideoPlug extends WXSDKEngine.DestroyableModule implements IScsStatusListener, IOperationRecordListener, Listener.HttpCallBack {
    /**
     * Static and filled only by updateCurrentActivity(). It stays null when the module context is not
     * an Activity, but the login, SIP setup and uninit paths all call it.
     */
    public static Activity currentActivity = null;
    private static String SIP_PROPERTY_NUMBER = "888888";//拓展属性
    // IP地址
    private static int SIP_SERVER_PORT = 5080;//sip服务器
    /**
     * Used by setHost in connectSCS; init() overwrites this and the other connection fields down
     * to PASSWORD from its options before connectSCS runs.
     */
    private static int CMS_SERVER_PORT = 9000;//CMS
    /**
     * Only used to build the webHost URL put into the SIP extend data.
     */
    private static int WEB_SERVER_PORT = 8333;
    /**
     * Serves as the SIP endpoint, the CMS host for setHost and the host part of the webHost URL.
     */
    private static String SIP_SERVER_IP = "203.0.113.10";//sip服务器
    // 设备码
    private static String SIP_USER_NUMBER = "10000000001";//自己的设备码
    // 账号密码
    private static String USER_NAME = "1000000000000001";//登录用户
    /**
     * Passed with USER_NAME to login on the worker thread; init logs only the option keys, so this
     * value stays out of the log.
     */
    private static String PASSWORD = "YOUR_PASSWORD";//登录密码
    // TAG
    private static final String TAG = "DahuaVideoPlug";
    /**
     * Static, so every module instance shares it; set true after a successful login, reset to
     * false after logout, and uninit does nothing while it is false.
     */
    private static Boolean isLogin = false;
    // the platform-event watcher that the last connectSCS added
    private static PushWatcher eventWatcher;
    private Intent intent;
    // ************************************************************** 权限请求 **************************************************
    private void requestRequiredPermissions() {
        // Asks only for READ_PHONE_STATE, and all three listener callbacks are empty, so init goes
        // on at once without waiting for the user's answer.
        Log.e("ZX", "requestRequiredPermissions");
        PermissionUtil permissionUtil = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied() {
            }

            @Override
            public void onPermissionSetting(boolean isDenied) {
            }
        });
        Log.e("ZX", "requestRequiredPermissions ing");
        // Uses the module's own context rather than currentActivity, which updateCurrentActivity
        // has not yet set when init calls this.
        permissionUtil.requestPermissions(mUniSDKInstance.getContext(),
                new String[]{Manifest.permission.READ_PHONE_STATE});
        Log.e("ZX", "requestRequiredPermissions complete");
    }


    private String getRunningActivityName() {
        // Takes the class name of the top Activity of the most recent task, read through
        // currentActivity.
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    private void updateCurrentActivity() {
        // Leaves currentActivity as it was when the context is missing or not an Activity.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            currentActivity = (Activity) mUniSDKInstance.getContext();
        }
    }

    /**
     * SIP is configured only after the platform reports CMD_CHANNEL_LOAD_FINISHED. Each
     * connectSCS call replaces the watcher of the one before, so only the newest callback is
     * answered.
     */
    private void addEventWatcher(final JSCallback callback) {
        Log.e("ZX", "addEventWatcher");
        Toast("addEventWatcher");
        // Removes the previous call's watcher before adding a new one, so repeated init calls keep
        // only one watcher, bound to the newest callback.
        PushModuleProxy.getInstance().removeWatcher(eventWatcher);
        PushModuleProxy.getInstance().addEventWatcher(eventWatcher = new PushWatcher() {
            @Override
            public void notify(Context context, Intent intent, int eventCode, String describe,
                               String eventData) throws BusinessException {
                // Any event code other than channel load finished is ignored.
                if (PushMessageCode.CMD_CHANNEL_LOAD_FINISHED.getValue() == eventCode) {
                    // All SIP setup and the callback to JS happen on the UI thread, not on the
                    // thread that delivered the push event.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast("正在初始化");
                            Log.e("ZX", "正在初始化");
                            SipServerInfo serverInfo = new SipServerInfo();
                            serverInfo.setSipIP(SIP_SERVER_IP);
                            serverInfo.setSipPort(SIP_SERVER_PORT);
                            // The local address is read from the device at the time the event
                            // arrives, so it follows the current network.
                            serverInfo.setLocalIP(IPUtil.getIPAddress(currentActivity));
                            serverInfo.setCallNumber(SIP_USER_NUMBER);
                            serverInfo.setUserId("");
                            serverInfo.setHeartBeatDuration(30);

                            SipManagerConfig config = new SipManagerConfig.Build()
                                    .setApplicationContext(currentActivity.getApplication())
                                    .setSipServerInfo(serverInfo).setSipType(SipType.CHINESE).build();

                            // The config goes in first; the data provider and both listeners below
                            // are then set on the configured manager.
                            SipManager.getInstance().setConfig(config);
                            // 设置业务数据提供者
                            SipManager.getInstance().setBusDataProvider(new BusDataProviderHelper());
                            // 设置操作记录回调
                            SipManager.getInstance().setOperRecordListener(DahuaVideoPlug.this);
                            // 设置sip状态回调
                            SipManager.getInstance().registerScsStatusListener(DahuaVideoPlug.this);

                            // Existing extend data is kept and added to; a new map is made only
                            // when the manager returns null.
                            Map busExtendData = SipManager.getInstance().getBusExtendData();
                            if (null == busExtendData) {
                                busExtendData = new HashMap();
                            }
                            // If getDPSDKEntity throws, JS is told that init failed.
                            try {
                                // 拓展属性传递DpSDKEntity
                                busExtendData.put("dpHandle", CommonModuleProxy.getInstance().getDPSDKEntity());

                                busExtendData.put("webHost", "http://" + SIP_SERVER_IP + ":" + WEB_SERVER_PORT);
                            } catch (BusinessException e) {
                                e.printStackTrace();
                                JSONObject res = new JSONObject();
                                res.put("type", "android");
                                res.put("code", "1");
                                res.put("message", "初始化失败");
                                // The return skips setBusExtendData, so the manager keeps its
                                // earlier extend data and no success is reported.
                                callback.invoke(res);
                                return;
                            }
                            // Stored back only after both dpHandle and webHost were put, so the
                            // manager never receives a half-filled map from this path.
                            SipManager.getInstance().setBusExtendData(busExtendData);
                            Log.e("ZX", "初始化成功");
                            // Result shape shared by this module: type "android", code "0" for
                            // success or "1" for failure, and a message.
                            JSONObject res = new JSONObject();
                            res.put("type", "android");
                            res.put("code", "0");
                            res.put("message", "初始化成功");
                            callback.invoke(res);
                            Toast("初始化成功");
                        }
                    });
                }
            }
        });
    }

    /**
     * The callback may be called twice: once with the login result from the worker thread and once
     * with the SIP init result from the watcher.
     */
    private void connectSCS(final JSCallback callback) {
        Toast("connectSCS");
        Log.e("ZX", "connectSCS");

        // The watcher is added before initEnvironment and login, so it is in place when the
        // load-finished event comes.
        addEventWatcher(callback);
        try {
            List<PushInterface.PushType> types = new ArrayList<PushInterface.PushType>();
            types.add(PushInterface.PushType.eDSSPush);
            // The adapter package name and push types are set before initEnvironment, which uses
            // the Application of currentActivity.
            CommonModuleProxy.getInstance().setPlatformSDKPackageName("com.android.business.adapter.DataAdapteeImpl");
            CommonModuleProxy.getInstance().initPushTypes(types);
            Toast("try initEnvironment");
            CommonModuleProxy.getInstance().initEnvironment(currentActivity.getApplication());
            Toast("initEnvironment complete");
            // Writes a default only when no setting for showing device nodes in the group tree
            // exists, so a stored choice is kept.
            if(!CommonModuleProxy.getInstance().hasGroupTreeShowDevNodeConfig())  // 如果没有组织树是否显示设备节点的配置，则设置默认值
            {
                CommonModuleProxy.getInstance().setGroupTreeShowDeviceNode(false, true);
            }
            Toast("CommonModuleProxy complete");
            CommonModuleProxy.getInstance().setDeviceTreeCompress(false); // 设置设备树不压缩
            Toast("setDeviceTreeCompress complete");
            // 设置 EDSS IP及端口
            CommonModuleImpl.getInstance().setHost(SIP_SERVER_IP, CMS_SERVER_PORT);

            Toast("setDeviceTreeCompress setHost complete");
            // The user, group and device modules are initialised after setHost, so they start with
            // the CMS address already set.
            UserModuleProxy.instance().init();
            GroupModuleProxy.getInstance().init();
            DeviceModuleProxy.getInstance().init();

            Toast("开始登录");

            // Login runs on a new thread because init runs on the UI thread (uiThread = true) and
            // login is a blocking call.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModuleImpl.getInstance().login(USER_NAME, PASSWORD, 2);
                        JSONObject res = new JSONObject();
                        res.put("type", "android");
                        res.put("code", "0");
                        res.put("message", "登录成功");
                        isLogin = true;
                        // invokeAndKeepAlive keeps the callback usable, so the watcher can still
                        // invoke it later with the SIP init result.
                        callback.invokeAndKeepAlive(res);
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast("登录成功");
                            }
                        });

                    } catch (BusinessException e) {
                        Log.e("ZX", "error: " + e.errorDescription);
                        e.printStackTrace();
                        // Failure is posted to the UI thread and uses plain invoke, after which
                        // the callback is not kept for later use.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject res = new JSONObject();
                                res.put("type", "android");
                                res.put("code", "1");
                                res.put("message", "登录失败");
                                callback.invoke(res);
                                Toast("登录失败");
                            }
                        });
                    }
                }
            }).start();
        } catch (BusinessException e) {
            e.printStackTrace();
            JSONObject res = new JSONObject();
            res.put("type", "android");
            res.put("code", "1");
            res.put("message", "登录失败");
            callback.invoke(res);
            Log.e("ZX", "error: " + e.errorDescription);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject res = new JSONObject();
            res.put("type", "android");
            res.put("code", "1");
            res.put("message", "登录失败");
            callback.invoke(res);
            Log.e("ZX", "error: " + e.getLocalizedMessage());
        }
    }

    /**
     * 加载库
     */
    private void loadLibrary() {
        // init calls this before any SDK class is used; System.loadLibrary throws
        // UnsatisfiedLinkError when a library is missing, and init does not catch it.
        Log.e("ZX", "loadLibrary");
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("dsl");
        System.loadLibrary("dslalien");
        System.loadLibrary("DSSMobileSDK");
        System.loadLibrary("DPRTSPSDK");
        System.loadLibrary("DPSStream");
        System.loadLibrary("PlatformSDK");
        System.loadLibrary("CommonSDK");
        System.loadLibrary("SipStream");
        Log.e("ZX", "loadLibrary complete");
    }

    // ************************************************************** 初始化 **************************************************

    @UniJSMethod(uiThread = true)
    public void init(JSONObject options, JSCallback callback) {
        // 只记录参数名，不记录密码
        Log.e("ZX", "options: " + (options == null ? null : options.keySet()));
        // 加载库
        loadLibrary();
        // 请求权限
        requestRequiredPermissions();
        // 设置当前 Activity 为全局变量
        updateCurrentActivity();
        // 设置 HttpListener
        Listener.setHttpListener(this);
        // 设置全局变量
        SIP_SERVER_IP = options.getString("SIP_SERVER_IP");
        // getInteger returns an Integer that is unboxed into an int field, so a missing port key
        // throws NullPointerException here.
        SIP_SERVER_PORT = options.getInteger("SIP_SERVER_PORT");
        WEB_SERVER_PORT = options.getInteger("WEB_SERVER_PORT");
        CMS_SERVER_PORT = options.getInteger("CMS_SERVER_PORT");
        SIP_USER_NUMBER = options.getString("SIP_USER_NUMBER");
        USER_NAME = options.getString("USER_NAME");
        PASSWORD = options.getString("PASSWORD");
        // connectSCS reads the static fields set above, so they must be set before this call.
        Log.e("ZX", "will connectSCS");
        connectSCS(callback);
    }

    // ************************************************************** 卸载 **************************************************
    @UniJSMethod(uiThread = true)
    public void uninit(final JSCallback callback) {
        // Returns without calling the callback, so JS gets no reply when no login has succeeded.
        if (!isLogin) {
            Log.e("zx", "未登录");
            return;
        }
        // 取消操作记录回调
        SipManager.getInstance().setOperRecordListener(null);
        // 取消scs状态监听
        SipManager.getInstance().unRegisterScsStatusListener(this);
        // 取消整个sip状态机
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SipManager shutdown is posted to the UI thread, while logout below runs on its
                // own thread, so the order of the two is not fixed.
                SipManager.getInstance().uninit();
            }
        });
        // 退出登录
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // logout is a blocking call, so it runs off the UI thread like login.
                    UserModuleImpl.getInstance().logout();

                    Log.e("zx", "退出登录成功");
                    isLogin = false;
                    // callback is null when hangUpCall, cancelCall or byeCall call uninit, so
                    // those paths only log out.
                    if (callback != null) {
                        JSONObject res = new JSONObject();
                        res.put("type", "android");
                        res.put("code", "0");
                        res.put("message", "退出登录成功");
                        // On success the callback is invoked from the worker thread; on failure it
                        // is posted to the UI thread.
                        callback.invoke(res);
                    }
                } catch (BusinessException e) {
                    e.printStackTrace();
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 回调退出登录错误
                            if (callback != null) {
                                JSONObject res = new JSONObject();
                                res.put("type", "android");
                                res.put("code", "1");
                                // On failure the message is the exception's errorDescription
                                // rather than a fixed text.
                                res.put("message", e.errorDescription);
                                callback.invoke(res);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    // ************************************************************** sip事件监听 **************************************************


    @Override
    public void onNewCommunicateRecord(CommunicateRecordBean communicateRecordBean) {
        // 通话详情上报
        Log.e(TAG, "onNewCommunicateRecord = " + new Gson().toJson(communicateRecordBean));
    }

    /**
     * Only logs the result; nothing is sent to JS.
     */
    @Override
    public void onOpenDoorRecord(boolean success) {
        // 判断是否开门成功
        Log.e(TAG, "onOpenDoorRecord isSuccess = " + success);
    }

    /**
     * Logs class, file, line and method for each frame of the current call stack, starting with
     * this method itself.
     */
    void getStackTrace() {
        StackTraceElement[] stackElements = new Throwable().getStackTrace();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {
                Log.e("stackElements", "className==" + stackElements[i].getClassName() + "/t");
                Log.e("stackElements", "fileName==" + stackElements[i].getFileName() + "/t");
                Log.e("stackElements", "lineNumber==" + stackElements[i].getLineNumber() + "/t");
                Log.e("stackElements", "methodName==" + stackElements[i].getMethodName());
            }
        }
    }

    // 提示不显示
    private void Toast(String message) {
    }



    // ************************************************************** 必要实现 **************************************************

    @Override
    public void destroy() {

    }

    //SCS离线
    @Override
    public void onScsOffLine() {
        // Status changes are only logged; JS is not told when SCS goes offline or online.
        Log.e(TAG, "onScsOffLine");
    }

    //SCS在线
    @Override
    public void onScsOnLine() {
        Log.e(TAG, "onScsOnLine");
    }

    /**
     * Forwards the event to JS as the global event "openDoor" with code "success"; the
     * Listener.OpenDoor relay leads here.
     */
    @Override
    public void openDoor() {
        Log.e(this.getClass().getSimpleName(), "openDoor");
        JSONObject res = new JSONObject();
        res.put("type", "android");
        res.put("code", "success");
        mUniSDKInstance.fireGlobalEventCallback("openDoor", res);
    }

    /**
     * Sent to JS as "receiveCall" with no call data, only type and code.
     */
    @Override
    public void receiveCall() {
        Log.e(this.getClass().getSimpleName(), "receiveCall");
        JSONObject res = new JSONObject();
        res.put("type", "android");
        res.put("code", "success");
        mUniSDKInstance.fireGlobalEventCallback("receiveCall", res);
    }

    /**
     * Tears down SIP and logs out through uninit before JS gets the "hangUpCall" event.
     */
    @Override
    public void hangUpCall() {
        uninit(null);
        Log.e(this.getClass().getSimpleName(), "hangUpCall");
        JSONObject res = new JSONObject();
        res.put("type", "android");
        res.put("code", "success");
        mUniSDKInstance.fireGlobalEventCallback("hangUpCall", res);
    }

    /**
     * Fires "deviceHangUp", the same event name as byeCall, so JS cannot tell a cancelled call
     * from an ended one by name.
     */
    @Override
    public void cancelCall() {
        Log.e(this.getClass().getSimpleName(), "deviceHangUp");
        uninit(null);
        JSONObject res = new JSONObject();
        res.put("type", "android");
        res.put("code", "success");
        mUniSDKInstance.fireGlobalEventCallback("deviceHangUp", res);
    }

    /**
     * Same teardown and the same "deviceHangUp" event as cancelCall.
     */
    @Override
    public void byeCall() {
        Log.e(this.getClass().getSimpleName(), "deviceHangUp");
        uninit(null);
        JSONObject res = new JSONObject();
        res.put("type", "android");
        res.put("code", "success");
        mUniSDKInstance.fireGlobalEventCallback("deviceHangUp", res);
    }
}
