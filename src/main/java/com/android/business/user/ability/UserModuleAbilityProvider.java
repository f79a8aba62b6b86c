/*
 * Forwards each user-module operation to UserModuleManager.getInstance(), passing arguments in the
 * same order and returning its result unchanged. The class keeps no state apart from its lazily
 * created singleton. BusinessException from the manager propagates to callers. The ability
 * transfer class creates a separate instance, yet reaches the same manager through these methods.
 */
package com.android.business.user.ability;

import android.content.Context;

import com.android.business.entity.LoginInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.user.logic.UserModuleManager;

import java.util.List;

public class UserModuleAbilityProvider {
    /**
     * volatile so that a thread which skips the synchronized block still sees a fully constructed
     * object once the reference is non-null.
     */
    private static volatile UserModuleAbilityProvider instance = null;


    public static UserModuleAbilityProvider getInstance() {
        // 进行了两次判断，在多线程的时候大大提高了效率
        if (instance == null) {
            synchronized (UserModuleAbilityProvider.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock; without it two
                // instances could be built.
                if (instance == null) {
                    instance = new UserModuleAbilityProvider();
                }
            }
        }
        return instance;
    }

    public boolean isFirstLogin() throws BusinessException {
        return UserModuleManager.getInstance().isFirstLogin();
    }

    public boolean isFirstLoginGesture() throws BusinessException {
        return UserModuleManager.getInstance().isFirstLoginGesture();
    }


    public boolean isInit() throws BusinessException {
        return UserModuleManager.getInstance().isInit();
    }

    public boolean init() throws BusinessException {
        return UserModuleManager.getInstance().init();
    }

    /**
     * The user name comes before the password here. The ability descriptor
     * for this method keeps the same positional order.
     */
    public UserInfo loginWithParm(String userName, String psw, int mode) throws BusinessException {
        return UserModuleManager.getInstance().loginWithParm(userName, psw, mode);
    }

    public UserInfo oauthLogin(String oauthId, String oauthSecret, String oauthType, String code) throws BusinessException {
        return UserModuleManager.getInstance().oauthLogin(oauthId, oauthSecret, oauthType, code);
    }

    public UserInfo login() throws BusinessException {
        return UserModuleManager.getInstance().login();
    }

    public boolean setGesturePsw(String psw) throws BusinessException {
        return UserModuleManager.getInstance().setGesturePsw(psw);
    }

    public boolean equalGesturePsw(String psw) throws BusinessException {
        return UserModuleManager.getInstance().equalGesturePsw(psw);
    }

    public String getGesturePsw() throws BusinessException {
        return UserModuleManager.getInstance().getGesturePsw();
    }

    /**
     * Returns nothing, so success shows only as the absence of BusinessException.
     */
    public void saveUserToDB(UserDBInfo userinfo) throws BusinessException {
        UserModuleManager.getInstance().saveUserToDB(userinfo);
    }

    public List<UserDBInfo> getUserInfoFromDB() throws BusinessException {
        return UserModuleManager.getInstance().getUserInfoFromDB();
    }

    public List<UserDBInfo> getUserInfoFromDbWithIp(String ip) throws BusinessException {
        return UserModuleManager.getInstance().getUserInfoFromDbWithIp(ip);
    }

    public boolean logout() throws BusinessException {
        return UserModuleManager.getInstance().logout();
    }

    public boolean logoutClearPswd() throws BusinessException {
        return UserModuleManager.getInstance().logoutClearPswd();
    }

    public boolean clearPswd() throws BusinessException {
        return UserModuleManager.getInstance().clearPswd();
    }

    public boolean isExist(String name) throws BusinessException {
        return UserModuleManager.getInstance().isExist(name);
    }

    public UserInfo getUserInfo() throws BusinessException {
        return UserModuleManager.getInstance().getUserInfo();
    }

    /**
     * Five Strings passed in the order userName, password, phone, email, vercode; the transfer
     * class depends on this order by index.
     */
    public boolean registered(String userName, String password, String phone, String email, String vercode) throws BusinessException {
        return UserModuleManager.getInstance().registered(userName, password, phone, email, vercode);
    }

    public boolean resetPassword(String email, String verifyCode, String newPassword) throws BusinessException {
        return UserModuleManager.getInstance().resetPassword(email, verifyCode, newPassword);
    }

    /**
     * Takes a primitive boolean, so a caller holding a Boolean has to unbox it first, and a null
     * Boolean fails before reaching here.
     */
    public boolean setSubscribeMessageState(boolean state) throws BusinessException {
        return UserModuleManager.getInstance().setSubscribeMessageState(state);
    }

    public String getCacheUserName(Context context) throws BusinessException {
        return UserModuleManager.getInstance().getCacheUserName(context);
    }

    public boolean checkLocalPassWord(String holdLockPwd) throws BusinessException {
        return UserModuleManager.getInstance().checkLocalPassWord(holdLockPwd);
    }

    public UserInfo updateUserInfo() throws BusinessException {
        return UserModuleManager.getInstance().updateUserInfo();
    }

    /**
     * New user name first, then new password, the order in which the transfer class reads index 0
     * and 1.
     */
    public boolean setNewUserNameAndPassword(String newUsername, String newPassword) throws BusinessException {
        return UserModuleManager.getInstance().setNewUserNameAndPassword(newUsername, newPassword);
    }

    public LoginInfo getUserLoginInfo() throws BusinessException {
        return UserModuleManager.getInstance().getUserLoginInfo();
    }

    public String getUserSubscribeStatus() throws BusinessException {
        return UserModuleManager.getInstance().getUserSubscribeStatus();
    }

    /**
     * Returns nothing; the manager decides how the status text is stored.
     */
    public void setUserSubscribeStatus(String status) throws BusinessException {
        UserModuleManager.getInstance().setUserSubscribeStatus(status);
    }

    public void setUserDeviceToken(String token) throws BusinessException {
        UserModuleManager.getInstance().setUserDeviceToken(token);
    }

    public MenuRightInfo getUserGetMenuRights() throws BusinessException {
        return UserModuleManager.getInstance().getUserGetMenuRights();
    }


    /**
     * forceFresh is passed to the manager unchanged; what it alters is decided there.
     */
    public List<UserInfo> getUsersTree(boolean forceFresh) throws BusinessException {
        return UserModuleManager.getInstance().getUsersTree(forceFresh);
    }

    /**
     * Unlike the other forwarding methods, it declares no BusinessException, because the manager's
     * getMapServerInfo is called without one.
     */
    public MapServerInfo getMapServerInfo(){
        return UserModuleManager.getInstance().getMapServerInfo();
    }


    /**
     * 根据资源Id获取相关用户
     */
    public List<String> getUsersByResourceId(String resourceId) throws BusinessException {
        return UserModuleManager.getInstance().getUsersByResourceId(resourceId);
    }
}
