/*
 * Keeps the signed-in user's session. Saved credentials are read from preferences and sent through
 * the data adapter. loginInit then loads platform, map-server, token, group and menu-right data,
 * stores the User, sets the login flag and posts a login command to the push module. Once init()
 * registers it as a push watcher, a server-close command clears the flag and starts a loop that
 * calls login() until it succeeds. Push device tokens are registered on a dedicated HandlerThread,
 * which polls until a push device id is saved and then quits. Also covered: per-user gesture
 * passwords, a local user DB, and cached user-tree and country lists.
 */
package com.android.business.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.common.BaseHandler;
import com.android.business.common.BaseRunnable;
import com.android.business.common.BroadCase;
import com.android.business.common.CommonModuleImpl;
import com.android.business.common.CommonModuleProxy;
import com.android.business.common.PushMessageCode;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.PlatformInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.android.business.user.dao.UserInfoDao;
import com.android.business.user.userMenu.UserMenuManager;
import com.android.dahua.dhcommon.utils.LanguageUtils;
import com.android.dahua.dhcommon.utils.MD5Helper;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending PushWatcher is what lets notify receive push commands, but only after init() has added
 * this instance to the push module.
 */
public class UserManager extends PushWatcher {
    private static final String TAG = UserManager.class.getSimpleName();

    public static final String DEVICE_REG_THREAD_NAME = "DEVICE_REG_THREAD_NAME";
    public static final String USER_NAME_HELP = "USER_NAME_HELP";
    public static final String USER_PSW_HELP = "USER_PSW_HELP";
    public static final String USER_GESTURE_PSW_HELP = "USER_GESTURE_PSW_HELP";
    private static final String TYPE_COUNTRY = "9046";
    public static final String USER_TYPE_HELP = "USER_TYPE_HELP";
    public static final String USER_GROUPID = "USER_GROUPID";

    /**
     * Set in loginInit from the "token" attribute. delLastUserSession reads it to end the previous
     * server session, and both logout methods clear it.
     */
    public static final String USER_TOKEN_HELP =  "USER_TOKEN_HELP";     // token

    /**
     * 用户单例
     */
    private static volatile UserManager userManager;

    /**
     * A zero-length array used only as the monitor for the double-checked lock in instance().
     */
    private static final byte[] userManagerLock = new byte[0];

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static UserManager instance() {
        // The first check skips locking once the singleton exists. The second check, made under
        // the lock, stops two racing threads from each building one. The volatile field makes the
        // fully constructed object visible to other threads.
        if (null == userManager) {
            synchronized (userManagerLock) {
                if (null == userManager) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    /**
     * Stays null if getEnvironmentInfo throws in the constructor. It is then passed as it is to
     * the DAO and to every PreferencesHelper lookup.
     */
    private Context envApplication;

    private User mUser;

    /**
     * 登录成功标志
     */
    private boolean mLoginSuccess = false;

    /**
     * Guarded by synchronizing on the list itself in addListener and notifyListeners.
     */
    private List<LoginListener> mLoginListeners = new ArrayList<LoginListener>();

    /**
     * 用户树缓存
     */
    private List<UserInfo> mUserCacheInfos;
    /**
     * Filled by getCounties and fetched again while it is null or empty, so an empty server answer
     * is not cached.
     */
    private List<PltmDictionaryInfo> countries = null;
    /**
     * Replaced by startDeviceRegThread after the previous thread quits at the end of a
     * registration.
     */
    private HandlerThread deviceRegThread;
    /**
     * Always bound to the current deviceRegThread's looper. Its post returns false once that
     * thread has quit.
     */
    private Handler deviceRegHandler;
    /**
     * Delay in milliseconds before the registration runnable checks again for a saved push device
     * id.
     */
    public static final int DEVICE_REG_INTERVAL = 5000;
    /**
     * Written by loginInit only when the protocol preference exists, so otherwise it keeps its
     * value from an earlier login or stays null.
     */
    private MapServerInfo mMapServerInfo;
    /**
     * Set from the first non-null platform answer and never replaced by later logins;
     * getPlatformInfo can also fill it with an empty object.
     */
    private PlatformInfo mPlatformInfo;

    /**
     * 构造函数
     */
    private UserManager() {
        try {
            envApplication = CommonModuleProxy.getInstance().getEnvironmentInfo().getApplication();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        // mUserInfoDao is declared further down, but its assignment here works because all
        // instance fields exist before the constructor body runs.
        mUserInfoDao = new UserInfoDao(envApplication);

        // Starting the thread during construction means deviceRegHandler is non-null before any
        // login can call registerDeviceToken.
        startDeviceRegThread();
    }

    private void startDeviceRegThread() {
        deviceRegThread = new HandlerThread(DEVICE_REG_THREAD_NAME);
        deviceRegThread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler is never built without one.
        deviceRegHandler = new Handler(deviceRegThread.getLooper());
    }

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * the adapter is ready when the constructor runs.
     */
    private DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

    /**
     * 初始化方法,注册推送事件监听
     *
     * @return boolean
     */
    public boolean init() {
        // The boolean comes straight from the push module. Until this is called, notify is not
        // invoked for this instance.
        return PushModuleProxy.getInstance().addEventWatcher(this);
    }

    /**
     * Returns true, with no network call, when the saved host, username or password is missing.
     * Otherwise it ends the previous session, logs in with the saved values and notifies
     * listeners. A login failure comes out as an exception, so false means a completed login.
     */
    public synchronized boolean isFirstLogin() throws BusinessException {
        String userName = PreferencesHelper.getInstance(envApplication).
                getString(USER_NAME_HELP);
        String userPsw = PreferencesHelper.getInstance(envApplication).getString(USER_PSW_HELP);
        String ip = PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.HOST_HELP);
        int type = PreferencesHelper.getInstance(envApplication).getInt(USER_TYPE_HELP);

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
            return true;
        }
        // 重登录之前先尝试删除上次登录的信息
        try { delLastUserSession(userName); } catch (BusinessException e) {LogHelperEx.i(TAG, "delLastUserSession error = " + e.errorDescription);}

        // The saved password is sent exactly as stored, which is the form loginServer saved after
        // the last accepted login.
        firstLoginServer(userName, userPsw, type);
        return false;
    }

    /**
     * 退出上次登录 后台会话
     * @param userName
     * @throws BusinessException
     */
    private void delLastUserSession(String userName) throws BusinessException {
        String token = PreferencesHelper.getInstance(envApplication).getString(USER_TOKEN_HELP);
        if(!TextUtils.isEmpty(token))
        {
            try{
                // Adapter errors are only logged here, and the saved token is cleared only when
                // the server call returned normally. The log line below runs whether or not a
                // token existed.
                dataAdapterInterface.delUserSession(userName, token);
                PreferencesHelper.getInstance(envApplication).set(USER_TOKEN_HELP, "");
            } catch (BusinessException e) {LogHelperEx.i(TAG, "delLastUserSession error = " + e.errorDescription);}
        }
        LogHelperEx.i(TAG, "delLastUserSession TOKEN empty = " + TextUtils.isEmpty(token));
    }

    /**
     * Unlike isFirstLogin and loginWithParam, it neither ends the previous session nor notifies
     * listeners, so the reconnect loop can call it repeatedly. It throws BusinessException(10)
     * when host, username or password is not saved.
     */
    public UserInfo login() throws BusinessException {
        String userName = PreferencesHelper.getInstance(envApplication).
                getString(USER_NAME_HELP);
        String userPsw = PreferencesHelper.getInstance(envApplication).getString(USER_PSW_HELP);

        String ip = PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.HOST_HELP);
        int type = PreferencesHelper.getInstance(envApplication).getInt(USER_TYPE_HELP);

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
            throw new BusinessException(10);
        }

        return loginServer(userName, userPsw, type);
    }

    /**
     * Only host, oauthId and code are required. The saved username may be empty, and the host is
     * passed to the server along with the OAuth values.
     */
    public UserInfo oauthLogin(String oauthId, String oauthSecret, String oauthType, String code) throws BusinessException {
        String userName = PreferencesHelper.getInstance(envApplication).
                getString(USER_NAME_HELP);

        String ip = PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.HOST_HELP);

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(oauthId) || TextUtils.isEmpty(code)) {
            throw new BusinessException(10);
        }

        return oauthLoginServer(oauthId, oauthSecret, userName, oauthType, ip, code);
    }

    /**
     * 是否初次登录手势
     *
     * @return the boolean
     * @throws BusinessException 业务异常
     */
    public boolean isFirstLoginGesture() throws BusinessException {
        // The gesture is looked up under a key built from the saved username, so a missing
        // username also yields an empty gesture. Any preference error is wrapped in
        // BusinessException.
        try {
            String userName = PreferencesHelper.getInstance(envApplication).getString(USER_NAME_HELP);
            String password = PreferencesHelper.getInstance(envApplication).getString(USER_PSW_HELP);
            String ip = PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.HOST_HELP);
            String gesturePsd = PreferencesHelper.getInstance(envApplication).getString(getGestureStorageKey(userName));

            if(TextUtils.isEmpty(gesturePsd) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            throw new BusinessException(e);
        }
    }

    /**
     * 判断密码是否正确
     *
     * @param password 用户输入密码
     * @return 是否正确
     */
    public boolean checkLocalPassWord(String password) {
        // The input is hashed to lowercase MD5 and compared with the stored password. This matches
        // only when the stored value was saved in that form, as registered and resetPassword do.
        // An empty hash returns false before the comparison.
        String md5 = MD5Helper.encodeToLowerCase(password);
        String oldPswd = PreferencesHelper.getInstance(envApplication).getString(USER_PSW_HELP);
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        return md5.equals(oldPswd);
    }

    private String getGestureStorageKey(String userName){
        // Plain concatenation, so username "admin" gives the key USER_GESTURE_PSW_HELPadmin. Each
        // username keeps its own gesture.
        return USER_GESTURE_PSW_HELP + userName;
    }


    /**
     * 获取当前登录的用户
     *
     * @return User
     */
    public User getUser() {
        return mUser;
    }

    /**
     * 判断用户是否存在
     *
     * @param userName 验证的用户名
     * @return the boolean
     * @throws BusinessException
     */
    public boolean isExist(String userName) throws BusinessException {
        return dataAdapterInterface.isExist(userName);
    }

    /**
     * 获取登录用户信息
     *
     * @return 登录用户信息
     */
    public UserInfo getUserInfo() throws BusinessException {
        // mUser is null before any successful loginInit, after a successful logout(), and after
        // logout(true).
        if (mUser == null) {
            throw new BusinessException(10);
        }

        return mUser.getData();
    }

    /**
     * 更新登录用户信息
     *
     * @return 更新结果
     * @throws BusinessException 业务异常
     */
    public UserInfo updateUserInfo() throws BusinessException {
        // Refreshes the user data from the server and creates a User if none exists, but leaves
        // mLoginSuccess unchanged.
        UserInfo userInfo = dataAdapterInterface.getUserInfo();
        if(mUser == null) {
            mUser = new User();
        }
        mUser.setData(userInfo);

        return userInfo;
    }

    /**
     * 注册新用户
     *
     * @param userName 用户名
     * @param password 密码
     * @param phone    电话号码
     * @param email    电子邮箱
     * @param verify   验证码
     * @return 注册结果
     * @throws BusinessException 业务异常
     */
    public boolean registered(String userName, String password, String phone, String email, String verify) throws BusinessException {
        // Only the hash is sent and, on success, saved. This keeps checkLocalPassWord and later
        // automatic logins consistent with the registered account.
        String md5Password = MD5Helper.encodeToLowerCase(password);
        boolean flag = dataAdapterInterface.registered(userName, md5Password, phone, email, verify);
        if (flag) {
            PreferencesHelper.getInstance(envApplication).set(USER_NAME_HELP, userName);
            PreferencesHelper.getInstance(envApplication).set(USER_PSW_HELP, md5Password);
        }
        return flag;
    }

    /**
     * 重置密码
     *
     * @param email       电子邮箱
     * @param verifyCode  验证码
     * @param newPassword 新密码
     * @return 修改结果
     * @throws BusinessException 业务异常
     */
    public boolean resetPassword(String email, String verifyCode, String newPassword) throws BusinessException {
        String md5Password = MD5Helper.encodeToLowerCase(newPassword);
        boolean flag = dataAdapterInterface.resetPassword(email, verifyCode, md5Password);
        if (flag) {
            // After a successful reset, the email becomes the saved username, so the next
            // automatic login uses it with the new hashed password.
            PreferencesHelper.getInstance(envApplication).set(USER_NAME_HELP, email);
            PreferencesHelper.getInstance(envApplication).set(USER_PSW_HELP, md5Password);
        }
        return flag;
    }

    /**
     * 设置订阅信息状态
     *
     * @param sw 订阅信息状态
     * @return 是否成功
     * @throws BusinessException 业务异常
     */
    public boolean setSubscribeMessageState(boolean sw) throws BusinessException {
        return dataAdapterInterface.setSubscribeMessageState(sw);
    }

    /**
     * 带参数的登录 (已登录,重新登录)
     *
     * @param userName
     * @param userPsw
     * @param type
     * @return
     * @throws BusinessException
     */
    public UserInfo loginWithParam(String userName, String userPsw, int type) throws BusinessException {
        // 重登录之前先尝试删除上次登录的信息
        delLastUserSession(userName);

        // Goes through firstLoginServer, so listeners and the first-login push command fire only
        // if the server accepts the credentials.
        return firstLoginServer(userName, userPsw, type);
    }

    private UserInfo oauthLoginServer(String oauthId, String oauthSecret, String userName, String oauthType, String host, String code) throws BusinessException {
        // The adapter is pointed at the configured server IP and port before every login, so a
        // changed server setting takes effect on the next attempt.
        dataAdapterInterface.initServer(CommonModuleProxy.getInstance().getEnvironmentInfo()
                .getServerIp(), CommonModuleProxy.getInstance().getEnvironmentInfo().getServerPort());

        UserInfo userInfo = dataAdapterInterface.oauthLogin(oauthId, oauthSecret, userName, oauthType, host, code);

        // loginInit does all post-login setup; a null userInfo skips that setup but still sends
        // the login message.
        loginInit(userInfo);

        return userInfo;
    }

    /**
     * 访问服务登录接口登录，验证用户名和密码
     *
     * @param userName the user name
     * @param userPsw  the user psw
     * @throws BusinessException the business exception
     */
    private UserInfo loginServer(String userName, String userPsw, int type) throws BusinessException {
        // Same server setup as the OAuth path, followed by a password login that also passes the
        // app id, client MAC and login type.
        dataAdapterInterface.initServer(CommonModuleProxy.getInstance().getEnvironmentInfo()
                .getServerIp(), CommonModuleProxy.getInstance().getEnvironmentInfo().getServerPort());

        UserInfo userInfo = null;

        try{
            userInfo = dataAdapterInterface.login(userName,
                    userPsw, CommonModuleProxy.getInstance().getEnvironmentInfo().
                            getAppId(), CommonModuleProxy.getInstance().getEnvironmentInfo().getClientMac(), type);
        } catch (Exception e) {
            // For any failure whose cause is not a socket timeout, logout() is called to reset the
            // adapter's session state. In every case the original exception is rethrown to the
            // caller.
            if(!(e.getCause() instanceof SocketTimeoutException)) {
                logout();
            }
            throw e;
        }

        // Credentials and type are saved only after the server accepted them, so a rejected
        // attempt leaves the previous saved login untouched.
        PreferencesHelper.getInstance(envApplication).set(USER_NAME_HELP, userName);
        PreferencesHelper.getInstance(envApplication).set(USER_PSW_HELP, userPsw);
        PreferencesHelper.getInstance(envApplication).set(USER_TYPE_HELP, type);

        loginInit(userInfo);

        return userInfo;
    }

    /**
     * 登录初始化动作
     * @throws BusinessException
     */
    private void loginInit(UserInfo userInfo) throws BusinessException
    {
        // Everything inside runs only for a non-null userInfo; the login message at the end is
        // sent in both cases.
        if(userInfo != null) {
            try {
                PlatformInfo newPlatformInfo = dataAdapterInterface.getPlatform();
                // Keeps only the first non-null platform answer; a later login with a different
                // answer does not replace it.
                if (mPlatformInfo == null && newPlatformInfo != null) {
                    //平台信息只保存一次
                    mPlatformInfo = newPlatformInfo;
                }

                // The map server is queried only when a protocol preference exists. The flag
                // passed is true for any protocol other than HTTP.
                if(PreferencesHelper.getInstance(envApplication).contains(CommonModuleImpl.APP_LAYER_PROTOCEL)){
                    int proType = PreferencesHelper.getInstance(envApplication).getInt(CommonModuleImpl.APP_LAYER_PROTOCEL);
                    mMapServerInfo = dataAdapterInterface.getMapServerInfo(proType != CommonModuleImpl.URL_PROTOCEL.HTTP);
                }

                // Reads the platform from mPlatformInfo as set above or by an earlier login or
                // getPlatformInfo call, not directly from newPlatformInfo.
                CommonModuleProxy.getInstance().setPlatform(mPlatformInfo.getPlatform());

                userInfo.setLoginTime(System.currentTimeMillis());
                try {
                    String groupId = "";
                    // groupId may arrive as a String or a Long; a Long such as 42 is saved as
                    // "42". Any other type or a missing value saves an empty string, and errors
                    // are ignored.
                    Object groupValue = userInfo.getExtandAttributeValue("groupId");
                    if (groupValue instanceof String) {
                        groupId = (String) groupValue;
                    } else if (groupValue instanceof Long) {
                        groupId = ((Long) groupValue).toString();
                    }
                    PreferencesHelper.getInstance(envApplication).set(USER_GROUPID, groupId);
                } catch (Exception e) {

                }

                try {
                    // The value is cast to Integer. Any other type throws ClassCastException,
                    // which is swallowed, so the web port is not set by this login.
                    Integer webPort = (Integer) userInfo.getExtandAttributeValue("webPort");
                    CommonModuleProxy.getInstance().setWebPort(webPort);
                } catch (Exception e)
                {

                }

                // 登录的时候保存TOKEN
                try {
                    // The token goes both to the environment, for REST calls, and to preferences,
                    // where delLastUserSession finds it at the next login.
                    String token = (String) userInfo.getExtandAttributeValue("token");
                    CommonModuleProxy.getInstance().getEnvironmentInfo().setRestToken(token);
                    PreferencesHelper.getInstance(envApplication).set(USER_TOKEN_HELP, token);
                    LogHelperEx.i(TAG, "save TOKEN");
                } catch (Exception e)
                {

                }

                // The user and the success flag are set before menu rights are fetched, so a code
                // 4 failure below has a live session for logout() to clear.
                mUser = new User();
                mUser.setData(userInfo);
                mLoginSuccess = true;

                try{
                    // Menu rights are attached to userInfo, and menu authorisations are synced
                    // only when the environment asks for them.
                    MenuRightInfo menuRightInfo = dataAdapterInterface.getUserGetMenuRights();
                    userInfo.setMenuRightInfo(menuRightInfo);
                    if(CommonModuleProxy.getInstance().getEnvironmentInfo().isNeedMenuAuths()) {
                        UserMenuManager.getInstance().syncGetAuthMenus();
                    }
                }
                catch (BusinessException e)
                {
                    LogHelperEx.e("MenuRightInfo----", "getUserGetMenuRights error");
                    // Only error code 4 logs out and aborts the login. Any other menu-rights error
                    // is logged, and the login still completes.
                    if(e.errorCode == 4) {
                        logout();

                        throw e;
                    }
                }

                // Device-token registration runs only when the platform string equals the
                // CommonModuleImpl.DSS_Pro constant.
                if (TextUtils.equals(mPlatformInfo.getPlatform(), CommonModuleImpl.DSS_Pro)) {
                    registerDeviceToken();
                }
            } catch (BusinessException e) {
                // Rethrows unchanged, so callers see the adapter's own error code.
                throw e;
            }
        }

        //发送登录成功的内部消息
        sendLoginInnerMsg();
    }

    /**
     * Set true by loginInit. It turns false after a server-close push or a logout, and true again
     * when the reconnect loop's login succeeds.
     */
    public boolean isLogin(){
        return mLoginSuccess;
    }

    /**
     * The runnable re-posts itself every DEVICE_REG_INTERVAL ms until the PUSH_DEVICEID preference
     * is non-empty. It then hands that id to the adapter, registers it with the client MAC if the
     * adapter reports a token, and quits the thread whether or not registration worked.
     */
    private void registerDeviceToken() {
        Runnable regRunnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.PUSH_DEVICEID))) {
                    deviceRegHandler.postDelayed(this, DEVICE_REG_INTERVAL);
                    return;
                }
                String deviceToken = PreferencesHelper.getInstance(envApplication).getString(CommonModuleImpl.PUSH_DEVICEID);
                LogHelperEx.d("46085", "try registerDeviceToken deviceToken=" + deviceToken);
                dataAdapterInterface.setDeviceToken(deviceToken);
                if (dataAdapterInterface.getDeviceToken() != null) {
                    try {
                        dataAdapterInterface.registerDevice(dataAdapterInterface.getDeviceToken(), CommonModuleProxy.getInstance().getEnvironmentInfo().getClientMac());
                        LogHelperEx.d("46085", "try registerDeviceToken success");
                    } catch (BusinessException e) {
                        e.printStackTrace();
                        LogHelperEx.d("46085", "try registerDeviceToken failed");
                    }
                }
                // quitSafely lets messages already due run and then stops the looper. Any later
                // post on this handler returns false, which the check below relies on.
                deviceRegThread.quitSafely();
            }
        };
        // Handler.post returns false once the looper has quit. In that case a fresh thread and
        // handler are created and the same runnable is posted to them.
        if (!deviceRegHandler.post(regRunnable)) {
            // the thread quit after the last registration: a new login registers on a new one
            startDeviceRegThread();
            deviceRegHandler.post(regRunnable);
        }
    }

    private void sendLoginInnerMsg() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", PushMessageCode.DPSDK_CMD_LOGIN.getValue());
        // Queued through the push module, so watchers receive the login command in the same way as
        // server pushes.
        PushModuleProxy.getInstance().addMsg(jsonObject.toString());
    }

    /**
     * 注销登录
     *
     * @return 注销结果
     * @throws BusinessException 业务异常
     */
    public boolean logout() throws BusinessException {
        // State is cleared only when the adapter reports success. On false, mUser, the login flag
        // and the saved token all stay as they were.
        boolean result = dataAdapterInterface.logout();
        if (result) {
            mUser = null;
            mLoginSuccess = false;
            clearToken();
        }

        return result;
    }

    /**
     * 注销登录
     *
     * @return 注销结果
     * @throws BusinessException 业务异常
     */
    public boolean logout(boolean clearPwd) throws BusinessException {
        // Unlike logout(), the flag and token are cleared whatever the adapter returns. With
        // clearPwd, mUser and the saved password are dropped before the server call; otherwise
        // mUser is kept.
        boolean result;
        if (clearPwd) {
            mUser = null;
            try {
                PreferencesHelper.getInstance(envApplication).set(USER_PSW_HELP, "");
            } catch (Exception e)
            {
                throw new BusinessException(e);
            }
        }
        result = dataAdapterInterface.logout();
        mLoginSuccess = false;
        clearToken();

        return result;
    }

    private void clearToken() {
        // Emptying the saved token means the next delLastUserSession finds no token and skips the
        // server call.
        PreferencesHelper.getInstance(envApplication).set(USER_TOKEN_HELP, "");
    }

    /**
     * 清除密码的本地记录信息
     *
     * @return the boolean
     */
    public boolean clearPswd() throws BusinessException {
        try {
            // Only the password is cleared, so isFirstLogin and isFirstLoginGesture return true
            // until new credentials are saved.
            PreferencesHelper.getInstance(envApplication).set(USER_PSW_HELP, "");
        } catch (Exception e)
        {
            throw new BusinessException(e);
        }
        return true;
    }

    /**
     * 消息通知
     *
     * @param context the context
     * @param intent  the intent
     * @param cmd     the cmd
     * @param message the message
     * @throws BusinessException the business exception
     */
    @Override
    public void notify(Context context, Intent intent, int cmd, String message, String jsonContent) throws BusinessException {
        // On server close, the flag is cleared before reconnecting, because the reconnect loop
        // runs only while mLoginSuccess is false.
        if (cmd == PushMessageCode.DPSDK_CMD_CMS_CLOSE.getValue()) {//服务断开

            BroadCase.send("SERVER_DISCONNECTED", null, context);

            mLoginSuccess = false;
            handleReconnectServer();
        } else if (cmd == PushMessageCode.CMD_LICENSE_EXPIRED.getValue()) {
            Bundle bundle = null;
            // The license broadcast carries no extras.
            BroadCase.send("LICENSE_EXPIRED", bundle, context);
        } else if (cmd == PushMessageCode.DPSKD_CMD_USERPSW_CHANGE.getValue()) {
            BroadCase.send("USER_INFO_CHANGED", null, context);
        } else if (cmd == PushMessageCode.DPSDK_CMD_DELETE_USER.getValue()){
            try{
                // Bad JSON or a missing "id" throws JSONException, which is caught, so no
                // broadcast is sent for that push.
                JSONObject jsonObj = new JSONObject(jsonContent);
                String id = jsonObj.getString("id");
                Bundle bundle = new Bundle();
                bundle.putString("userId", id);
                BroadCase.send("USER_INFO_CHANGED", bundle, context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收到CMS断开通知后，调用此方法一直尝试重连，直到重连成功。
     */
    private void handleReconnectServer() {
        String userName = PreferencesHelper.getInstance(envApplication).
                getString(USER_NAME_HELP);
        PreferencesHelper.getInstance(envApplication).
                getString(USER_PSW_HELP);

        try {
            CommonModuleProxy.getInstance().getEnvironmentInfo().
                    getAppId();
            CommonModuleProxy.getInstance().getEnvironmentInfo().getClientMac();
        } catch (BusinessException e1) {
            e1.printStackTrace();
        }

        // With no saved username, no reconnect is attempted, and the flag stays false until a
        // manual login.
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        // 重连出错时在主线程打印日志
        BaseHandler handler = new BaseHandler(Looper.getMainLooper()) {

            @Override
            public void handleBusiness(Message msg) {
                if (msg.what == 2) {
                    LogHelperEx.e(TAG, "reconnect error,quit cycle");
                }
            }

        };

        new BaseRunnable(handler) {

            @Override
            public void doBusiness() throws BusinessException {
                // The loop exits on the break after a successful login, or at the next check if
                // mLoginSuccess has become true.
                while (!mLoginSuccess) {
                    try {
                        LogHelperEx.i(TAG, "reconnect server,login! ");
                        // login() reuses the saved host and credentials. If any of them is missing
                        // it throws at once, and the loop keeps retrying.
                        login();
                        BroadCase.send("SERVER_RECONNECT_SUCCESS", null, envApplication);
                        LogHelperEx.i(TAG, "reconnect  success! ");
                        // a logout after this must not start another login
                        break;
                    } catch (Exception e) {
                        // 登录失败，等待后继续重试
                    }
                    try {
                        // Waits one second between attempts, so a failing server is tried about
                        // once per second plus the login time.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }
                }
                LogHelperEx.e(TAG, "reconnect quit! ");
            }

        };
    }

    /**
     * 设置手势密码
     *
     * @param psw 设置值
     * @return the boolean
     * @throws BusinessException 业务异常
     */
    public boolean setGesturePsw(String psw) throws BusinessException {
        // The gesture is saved under the current saved username's key, so changing the saved
        // username later points lookups at another key. It always returns true.
        String userName = PreferencesHelper.getInstance(envApplication).getString(USER_NAME_HELP);
        PreferencesHelper.getInstance(envApplication).set(getGestureStorageKey(userName), psw);
        return true;
    }

    /**
     * 判断手势密码是否正确
     *
     * @param psw 输入值
     * @return the boolean
     * @throws BusinessException 业务异常
     */
    public boolean equalGesturePsw(String psw) throws BusinessException {
        String userName = PreferencesHelper.getInstance(envApplication).getString(USER_NAME_HELP);
        String gesturePsd = PreferencesHelper.getInstance(envApplication).getString(getGestureStorageKey(userName));

        // An exact string comparison against the value stored for the currently saved username.
        return gesturePsd.equals(psw);
    }

    /**
     * 获取手势密码
     *
     * @return the boolean
     * @throws BusinessException 业务异常
     */
    public String getGesturePsw() throws BusinessException {
        String userName = PreferencesHelper.getInstance(envApplication).getString(USER_NAME_HELP);
        String gesturePsd = PreferencesHelper.getInstance(envApplication).getString(getGestureStorageKey(userName));
        // Only null is rejected; an empty stored gesture is returned as an empty string.
        if (gesturePsd == null)
            throw new BusinessException(10);
        return gesturePsd;
    }

    /**
     * 获取历史登录用户名
     *
     * @param context 上下文
     * @return the string
     */
    public String getCacheUserName(Context context) {
        // Uses the caller's context rather than envApplication, so it can run even when
        // envApplication is null.
        return PreferencesHelper.getInstance(context).
                getString(USER_NAME_HELP);
    }

    /**
     * Assigned once in the constructor and used for all local user-DB reads, writes and deletes.
     */
    private UserInfoDao mUserInfoDao;

    /**
     * 保存用户信息到DB.
     *
     * @param userDBInfo
     */
    public void saveUserToDB(UserDBInfo userDBInfo) {
        mUserInfoDao.addUserInfo(userDBInfo);
    }

    /**
     * 从DB获取用户信息
     *
     * @param serverIp
     * @return
     */
    public List<UserDBInfo> getUserInfoFromDB(String serverIp) {
        List<UserDBInfo> list = null;

        // A null or empty serverIp returns every stored user; otherwise only the users saved for
        // that server address are returned.
        if(TextUtils.isEmpty(serverIp))
        {
            list = mUserInfoDao.getUserInfos();
        } else {
            list = mUserInfoDao.getUserInfos(serverIp);
        }

        return list;
    }

    public UserDBInfo getUser(String userName, String address)
    {
       // The DAO takes address first and then username, the reverse of this method's parameter
       // order.
       return  mUserInfoDao.getUser(address, userName);
    }

    /**
     * 更新用户名密码
     *
     * @param name
     * @param pwd
     * @return
     */
    public boolean setNewUserNameAndPassword(String name, String pwd) {
        // Both values are stored unchanged. registered and resetPassword hash the password first,
        // and checkLocalPassWord compares against the lowercase MD5 form.
        PreferencesHelper.getInstance(envApplication).
                set(USER_NAME_HELP, name);
        PreferencesHelper.getInstance(envApplication).
                set(USER_PSW_HELP, pwd);
        return true;
    }

    public void addListener(LoginListener loginListener) {
        synchronized (mLoginListeners) {
            mLoginListeners.add(loginListener);
        }
    }

    /**
     * Listeners run while the list lock is held, so a listener calling addListener on another
     * thread waits until the loop ends. The first-login command is posted after every listener has
     * returned.
     */
    public void notifyListeners() {
        synchronized (mLoginListeners) {
            for (LoginListener listener : mLoginListeners) {
                listener.loginSusNotify();
            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", PushMessageCode.First_Login_Sucess.getValue());
        PushModuleProxy.getInstance().addMsg(jsonObject.toString());
    }

    String getUserSubscribeStatus() throws BusinessException  {
        return dataAdapterInterface.getUserSubscribeStatus();
    }

    void setUserSubscribeStatus(String option) throws BusinessException {
        dataAdapterInterface.setUserSubscribeStatus(option);
    }

    void setUserDeviceToken(String deviceToken) throws BusinessException {
        String mac = CommonModuleProxy.getInstance().getEnvironmentInfo().getClientMac();
        // Sends the given token together with the client MAC read from the environment.
        dataAdapterInterface.setUserDeviceToken(deviceToken, "1", mac);
    }

    public MenuRightInfo getUserGetMenuRights() throws BusinessException
    {
        return dataAdapterInterface.getUserGetMenuRights();
    }

    /**
     *  获取用户树
     * @param forceFresh
     * @return
     */
    public List<UserInfo> getUsersTree(boolean forceFresh) throws BusinessException {
        // Refetched when forced, when nothing is cached, or when the cache is empty, so an empty
        // server result is requested again on the next call.
        if(null == mUserCacheInfos || 0 == mUserCacheInfos.size() || forceFresh)
        {
            mUserCacheInfos = dataAdapterInterface.getUsersTree();
        }

        return mUserCacheInfos;
    }

    /**
     * 获取地图服务信息
     * @return
     */
    public MapServerInfo getMapServerInfo() {
        // Null until a login ran with the protocol preference set.
        return mMapServerInfo;
    }

    /**
     * 根据资源ID获取用户列表
     * @param devID
     * @return
     * @throws BusinessException
     */
    public List<String> getUsersByResourceId(String devID) throws BusinessException
    {
        return dataAdapterInterface.getUsersByResourceId(devID);
    }

    public boolean deleteUserInfo(List<UserDBInfo> deleteList) throws BusinessException
    {
        return mUserInfoDao.deleteUserInfo(deleteList);
    }

    /**
     * 判断当前权限
     * @param key
     * @return
     */
    public boolean hasMenuRight(String key) {
        return dataAdapterInterface.hasMenuRight(key);
    }

    /**
     * Listeners are notified only after loginServer returns. A thrown failure skips
     * notifyListeners entirely.
     */
    private UserInfo firstLoginServer(String userName, String userPsw, int type) throws BusinessException {
        UserInfo userInfo = loginServer(userName, userPsw, type);

        notifyListeners();

        return userInfo;
    }

    public String getCallNumber() throws BusinessException {
        return dataAdapterInterface.getCallNumber();
    }

    public String getReusedStatus() throws BusinessException {
        return dataAdapterInterface.getReusedStatus();
    }

    public String getServiceStatus() throws BusinessException {
        return dataAdapterInterface.getServiceStatus();
    }

    public List<PltmDictionaryInfo> getCounties() throws BusinessException{
        if (countries == null || countries.size() == 0) {
            // Chinese systems start with "zh_CN" and others with "en". A default locale whose
            // string equals Locale.TRADITIONAL_CHINESE ("zh_TW") switches to "zh-TW".
            String lang = LanguageUtils.isChinese() ? "zh_CN" : "en";
            Locale locale = Locale.getDefault();
            String language = locale.toString();
            String res = Locale.TRADITIONAL_CHINESE.toString();
            if (language.equals(res)) lang = "zh-TW";
            countries = dataAdapterInterface.queryDictionary(lang, TYPE_COUNTRY);
        }
        // The list is cached after the first non-empty answer, so a later locale change does not
        // refetch it.
        return countries;
    }

    public PlatformInfo getPlatformInfo() {
        // Creates an empty PlatformInfo when none exists. loginInit stores a server answer only
        // while mPlatformInfo is null, so after this runs, later logins keep this object.
        if (mPlatformInfo == null) {
            mPlatformInfo = new PlatformInfo();
        }
        return mPlatformInfo;
    }
}
