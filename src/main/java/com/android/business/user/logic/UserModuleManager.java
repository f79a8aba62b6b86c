/*
 * Exposes login, gesture password, saved-account, registration, password reset, subscription,
 * menu-right, user-tree and map-server operations. Each public method apart from getInstance
 * forwards its arguments unchanged to the UserModuleInterface fetched from
 * UserModuleImpl.getInstance() in the constructor. No state is kept here beyond that reference. A
 * BusinessException from the implementation passes straight through to the caller. getInstance
 * builds one shared manager lazily, though the public constructor also allows separate instances.
 */
package com.android.business.user.logic;

import android.content.Context;

import com.android.business.entity.LoginInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.user.UserModuleImpl;
import com.android.business.user.UserModuleInterface;

import java.util.List;

public class UserModuleManager {

    /**
     * Set once in the constructor; every forwarded call goes through this reference.
     */
    private final UserModuleInterface mUserModuleInterface;

    private volatile static UserModuleManager instance;

    public UserModuleManager() {
        mUserModuleInterface = UserModuleImpl.getInstance();
    }

    /**
     * 获取UserModuleManager实例
     *
     * @return
     */
    public static UserModuleManager getInstance() {
        // Double-checked locking on the volatile field creates the shared manager once, even when
        // several threads call at the same time.
        if (null == instance) {
            synchronized (UserModuleManager.class) {
                if (null == instance) {
                    instance = new UserModuleManager();
                }
            }
        }

        return instance;
    }


    /**
     * 查询是否是第一次登录。
     *
     * @return true:是 false:否
     * @throws BusinessException
     */
    public boolean isFirstLogin() throws BusinessException {
        return mUserModuleInterface.isFirstLogin();
    }

    /**
     * @return
     * @throws BusinessException
     */
    public boolean isFirstLoginGesture() throws BusinessException {
        return mUserModuleInterface.isFirstLoginGesture();
    }

    /**
     * 查询初始化状态
     *
     * @return true: 初始化 false: 未初始化
     * @throws BusinessException
     */
    public boolean isInit() throws BusinessException {
        return mUserModuleInterface.isInit();
    }

    /**
     * 初始化
     */
    public boolean init() throws BusinessException {
        return mUserModuleInterface.init();
    }

    /**
     * 登陆操作，执行结束将登陆后的结果传递回来
     *
     * @param userName    用户名
     * @param psw         密码
     * @param accountType 帐号类型
     * @return 登陆后的用户信息
     */
    public UserInfo loginWithParm(String userName, String psw, int accountType)
            throws BusinessException {
        // Forwards to the implementation's three-argument login; only the name differs here.
        return mUserModuleInterface.login(userName, psw, accountType);
    }

    /**
     * All four OAuth values are forwarded as given; no validation happens in this
     * class.
     */
    public UserInfo oauthLogin(String oauthId, String oauthSecret, String oauthType
            , String code) throws BusinessException {
        // Arguments keep their order: id, secret, type, then code.
        return mUserModuleInterface.oauthLogin(oauthId, oauthSecret, oauthType, code);
    }

    /**
     * 使用本地缓存的用户名和密码进行登陆
     *
     * @return
     */
    public UserInfo login() throws BusinessException {
        // Calls the implementation's no-argument login overload.
        return mUserModuleInterface.login();
    }

    /*
     *
     *  手势密码操作，包括设置手势密码；判定手势密码是否相等；获取手势密码
     *
     */

    /**
     * 操作：设置手势密码
     *
     * @param gesturePsw 手势密码
     * @return 返回ture表示设置成功，否则，返回false
     * @throws BusinessException
     */
    public boolean setGesturePsw(String gesturePsw) throws BusinessException {
        return mUserModuleInterface.setGesturePsw(gesturePsw);
    }

    /**
     * 操作：判定手势密码是否相等
     *
     * @param gesturePsw 手势密码
     * @return 如果相等，返回ture；否则，返回false
     * @throws BusinessException
     */
    public boolean equalGesturePsw(String gesturePsw) throws BusinessException {
        return mUserModuleInterface.equalGesturePsw(gesturePsw);
    }

    /**
     * 操作：获取手势密码
     *
     * @return 手势密码
     */
    public String getGesturePsw() throws BusinessException {
        return mUserModuleInterface.getGesturePsw();
    }

    /*
     *
     *  保存和查询用户信息部分读取操作
     *
     */
    /**
     * 保存新输入的用户信息到数据库
     *
     * @param userDBInfo :用户信息
     * @throws BusinessException
     */
    public void saveUserToDB(UserDBInfo userDBInfo) throws BusinessException {
        mUserModuleInterface.saveUserToDB(userDBInfo);
    }

    /**
     * 获取保存的所有的用户信息
     *
     * @return 用户信息列表list<UserDBInfo>
     * @throws BusinessException
     */
    public List<UserDBInfo> getUserInfoFromDB() throws BusinessException {
        // Uses the same implementation method as getUserInfoFromDbWithIp; only the empty address
        // passed here differs.
        return mUserModuleInterface.getUserInfoFromDB("");
    }

    /**
     * 获取指定地址保存的用户信息
     *
     * @return 用户信息列表list<UserDBInfo>
     * @throws BusinessException
     */
    public List<UserDBInfo> getUserInfoFromDbWithIp(String ip)
            throws BusinessException {
        // With an empty ip this makes the same call as getUserInfoFromDB().
        return mUserModuleInterface.getUserInfoFromDB(ip);
    }

    /**
     * 退出
     *
     * @return 退出成功
     * @throws BusinessException
     */
    public boolean logout() throws BusinessException {
        return mUserModuleInterface.logout();
    }

    /**
     * 退出并清除用户的密码信息
     *
     * @throws BusinessException
     */
    public boolean logoutClearPswd() throws BusinessException {
        return mUserModuleInterface.logoutClearPswd();
    }

    /**
     * 清除密码信息
     *
     * @throws BusinessException
     */
    public boolean clearPswd() throws BusinessException {
        return mUserModuleInterface.clearPswd();
    }

    /**
     * 用户名是否存在
     *
     * @param username    用户名
     * @return 存在:true 不存在:false
     */
    public boolean isExist(String username) throws BusinessException {
        return mUserModuleInterface.isExist(username);
    }


    /**
     * Nothing is cached here, so each call asks the implementation again.
     */
    public UserInfo getUserInfo() throws BusinessException {
        return mUserModuleInterface.getUserInfo();
    }

    public boolean registered(String username, String psw, String mobile, String email, String code)
            throws BusinessException {
        // All five values are passed in the declared order: username, psw, mobile, email, code.
        return mUserModuleInterface.registered(username, psw, mobile, email, code);
    }

    /**
     * Forwards email, verifyCode and newPassword in that order.
     */
    public boolean resetPassword(String email, String verifyCode, String newPassword) throws BusinessException {
        return mUserModuleInterface.resetPassword(email, verifyCode, newPassword);
    }

    public boolean setSubscribeMessageState(boolean state)
            throws BusinessException {
        // The boolean result is whatever the implementation reports for the state change.
        return mUserModuleInterface.setSubscribeMessageState(state);
    }

    /**
     * 得到当前app缓存的用户名
     *
     * @param context
     * @return
     * @throws BusinessException
     */
    public String getCacheUserName(Context context) throws BusinessException {
        // The only forwarder that takes a Context; it is handed over as given.
        return mUserModuleInterface.getCacheUserName(context);
    }

    /**
     * 检查输入的密码跟本地缓存中是否一致
     *
     * @param pwd
     * @return
     * @throws BusinessException
     */
    public boolean checkLocalPassWord(String pwd) throws BusinessException {
        // The comparison is done by the implementation; this method only returns its answer.
        return mUserModuleInterface.checkLocalPassWord(pwd);
    }

    public UserInfo updateUserInfo() throws BusinessException {
        // Takes no input, so what gets refreshed is decided by the implementation.
        return mUserModuleInterface.updateUserInfo();
    }

    public boolean setNewUserNameAndPassword(String newUserName,
                                             String newPassword) throws BusinessException {

        // Both values are passed in order, new user name then new password.
        return mUserModuleInterface.setNewUserNameAndPassword(newUserName,
                newPassword);
    }

    public LoginInfo getUserLoginInfo() throws BusinessException {
        // Returns the implementation's LoginInfo object as is.
        return mUserModuleInterface.getUserLoginInfo();
    }

    public String getUserSubscribeStatus() throws BusinessException {
        // Paired with setUserSubscribeStatus, which takes a status string of the same type.
        return mUserModuleInterface.getUserSubscribeStatus();
    }

    public void setUserSubscribeStatus(String status) throws BusinessException {
        mUserModuleInterface.setUserSubscribeStatus(status);
    }

    public void setUserDeviceToken(String deviceToken) throws BusinessException {
        // The token string is passed on without checks.
        mUserModuleInterface.setUserDeviceToken(deviceToken);
    }

    public MenuRightInfo getUserGetMenuRights() throws BusinessException {
        // Returns the implementation's MenuRightInfo as is.
        return mUserModuleInterface.getUserGetMenuRights();
    }


    /**
     * forceFresh is forwarded as is; its effect is defined by the implementation.
     */
    public List<UserInfo> getUsersTree(boolean forceFresh) throws BusinessException{
        return mUserModuleInterface.getUsersTree(forceFresh);
    }


    /**
     *  获取地图服务器信息
     */
    public MapServerInfo getMapServerInfo()
    {
        // Unlike the other forwarders it declares no BusinessException, so the interface method it
        // calls throws none that must be checked.
        return mUserModuleInterface.getMapServerInfo();
    }

    public List<String> getUsersByResourceId(String resourceId) throws BusinessException{
        // The resource id is forwarded unchanged and the list of user strings comes back as is.
        return mUserModuleInterface.getUsersByResourceId(resourceId);
    }
}
