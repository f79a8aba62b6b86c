/*
 * A singleton that serves user operations by delegating to the shared UserManager taken when the
 * instance is built. Login in its three forms, gesture passwords, locally stored accounts, logout,
 * registration, subscription, menu rights, user trees and platform data all pass their arguments
 * straight through and return the manager's result. getUserLoginInfo builds its own result: the
 * current user's name, the server address and port from the common module's environment, and a
 * password read from preferences. isInit is answered locally and does not reach the manager.
 */
package com.android.business.user;

import android.content.Context;

import com.android.business.common.CommonModuleProxy;
import com.android.business.entity.LoginInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.PlatformInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.dhcommon.utils.PreferencesHelper;

import java.util.List;

public class UserModuleImpl implements UserModuleInterface {

  private final static String TAG = "UserModuleImpl";
  /**
   * Set once in the constructor and never reassigned, so every delegating call below reaches the
   * same UserManager.instance() object.
   */
  private UserManager userManager;

  /**
   * Private so that only the holder class below can create the instance.
   */
  private UserModuleImpl() {
    userManager = UserManager.instance();
  }

  /**
   * Holder idiom: the JVM initializes this nested class on the first read of Instance.instance,
   * which happens in getInstance. The instance is therefore built lazily and exactly once, even
   * when threads call getInstance at the same time.
   */
  private static class Instance {
    static UserModuleImpl instance = new UserModuleImpl();
  }

  /**
   * Returns the interface type, so callers depend only on UserModuleInterface and not on this
   * class.
   */
  public static UserModuleInterface getInstance() {
    return Instance.instance;
  }

  @Override
  public boolean isInit() throws BusinessException {
    return false;
  }

  @Override
  public boolean isFirstLogin() throws BusinessException {
    return userManager.isFirstLogin();
  }

  @Override
  public boolean isFirstLoginGesture() throws BusinessException {
    return userManager.isFirstLoginGesture();
  }

  @Override
  public boolean init() throws BusinessException {
    return userManager.init();
  }

  @Override
  public UserInfo login(String userName, String password, int type) throws BusinessException {
    return userManager.loginWithParam(userName, password, type);
  }

  @Override
  public UserInfo login() throws BusinessException {
    return userManager.login();
  }

  @Override
  public UserInfo oauthLogin(String oauthId,
                             String oauthSecret,
                             String oauthType,
                             String code) throws BusinessException {
    return userManager.oauthLogin(oauthId, oauthSecret, oauthType, code);
  }

  @Override
  public boolean setGesturePsw(String psw) throws BusinessException {
    return userManager.setGesturePsw(psw);
  }

  @Override
  public boolean equalGesturePsw(String psw) throws BusinessException {
    return userManager.equalGesturePsw(psw);
  }

  @Override
  public String getGesturePsw() throws BusinessException {
    return userManager.getGesturePsw();
  }

  @Override
  public User getUser() throws BusinessException {
    return userManager.getUser();
  }

  @Override
  public void saveUserToDB(UserDBInfo userDBInfo) throws BusinessException {
    userManager.saveUserToDB(userDBInfo);
  }

  @Override
  public List<UserDBInfo> getUserInfoFromDB() throws BusinessException {
    // The no-argument form runs the same query as getUserInfoFromDB(String), passing an empty
    // server address.
    return userManager.getUserInfoFromDB("");
  }

  @Override
  public UserDBInfo getUser(String userName, String addr) {
    return userManager.getUser(userName, addr);
  }

  @Override
  public List<UserDBInfo> getUserInfoFromDB(String serverIp) throws BusinessException {
    return userManager.getUserInfoFromDB(serverIp);
  }

  @Override
  public boolean logout() throws BusinessException {
    return userManager.logout();
  }

  @Override
  public boolean logoutClearPswd() throws BusinessException {
    // Differs from logout() only in calling the manager's boolean overload with true instead of
    // its no-argument form.
    return userManager.logout(true);
  }

  @Override
  public boolean clearPswd() throws BusinessException {
    return userManager.clearPswd();
  }

  @Override
  public boolean isExist(String userName) throws BusinessException {
    return userManager.isExist(userName);
  }

  @Override
  public UserInfo getUserInfo() throws BusinessException {
    return userManager.getUserInfo();
  }

  @Override
  public boolean registered(String userName,
                            String password,
                            String phone,
                            String email,
                            String verifyCode) throws BusinessException {
    return userManager.registered(userName, password, phone, email, verifyCode);
  }

  @Override
  public boolean resetPassword(String email, String verifyCode, String newPassword)
      throws BusinessException {
    return userManager.resetPassword(email, verifyCode, newPassword);
  }

  @Override
  public boolean setSubscribeMessageState(boolean state) throws BusinessException {
    return userManager.setSubscribeMessageState(state);
  }

  @Override
  public String getCacheUserName(Context context) {
    // The cached name comes from the manager's getCacheUserName with the caller's context; this
    // override declares no BusinessException although the interface allows it.
    return userManager.getCacheUserName(context);
  }

  @Override
  public boolean checkLocalPassWord(String verifyPw) throws BusinessException {
    return userManager.checkLocalPassWord(verifyPw);
  }

  @Override
  public UserInfo updateUserInfo() throws BusinessException {
    return userManager.updateUserInfo();
  }

  @Override
  public boolean setNewUserNameAndPassword(String name, String psw) throws BusinessException {
    return userManager.setNewUserNameAndPassword(name, psw);
  }

  @Override
  public LoginInfo getUserLoginInfo() throws BusinessException {
    // Goes through this class's own getUserInfo, so it reaches userManager.getUserInfo(). If that
    // returns null, info.getName() below throws a NullPointerException.
    UserInfo info = getUserInfo();
    LoginInfo login = new LoginInfo();
    // The address and port are read from the common module's environment on every call, not from
    // the user info, so they reflect whatever server the environment holds at that moment.
    login.setIp(CommonModuleProxy.getInstance().getEnvironmentInfo().getServerIp());
    login.setPort(CommonModuleProxy.getInstance().getEnvironmentInfo().getServerPort());
    login.setUserName(info.getName());
    // The password is read from preferences under UserManager.USER_PSW_HELP rather than from the
    // manager, so it holds whatever was last written under that key.
    String password = PreferencesHelper.getInstance(CommonModuleProxy.getInstance()
        .getEnvironmentInfo().getApplication()).getString(UserManager.USER_PSW_HELP);
    login.setPassword(password);
    return login;
  }

  @Override
  public void addListener(LoginListener listener) throws BusinessException {
    // The listener is handed to the manager as is; this class keeps no reference to it.
    userManager.addListener(listener);
  }

  @Override
  public String getUserSubscribeStatus() throws BusinessException {
    return userManager.getUserSubscribeStatus();
  }

  @Override
  public void setUserSubscribeStatus(String status) throws BusinessException {
    userManager.setUserSubscribeStatus(status);
  }

  @Override
  public void setUserDeviceToken(String deviceToken) throws BusinessException {
    userManager.setUserDeviceToken(deviceToken);
  }

  @Override
  public MenuRightInfo getUserGetMenuRights() throws BusinessException {
    return userManager.getUserGetMenuRights();
  }

  @Override
  public List<UserInfo> getUsersTree(boolean forceFresh) throws BusinessException {
    // The forceFresh flag is forwarded unchanged; how it affects caching is decided by the
    // manager.
    return userManager.getUsersTree(forceFresh);
  }

  @Override
  public MapServerInfo getMapServerInfo() {
    return userManager.getMapServerInfo();
  }

  @Override
  public List<String> getUsersByResourceId(String resourceId) throws BusinessException {
    return userManager.getUsersByResourceId(resourceId);
  }

  @Override
  public boolean deleteUserInfo(List<UserDBInfo> userDBInfos) throws BusinessException {
    // The list is passed through without copying or checks; an empty or null list reaches the
    // manager as given.
    return userManager.deleteUserInfo(userDBInfos);
  }

  @Override
  public boolean hasMenuRight(String menuCode) {
    return userManager.hasMenuRight(menuCode);
  }

  @Override
  public String getCallNumber() throws BusinessException {
    return userManager.getCallNumber();
  }

  @Override
  public String getReusedStatus() throws BusinessException {
    return userManager.getReusedStatus();
  }

  @Override
  public List<PltmDictionaryInfo> getCounties() throws BusinessException {
    return userManager.getCounties();
  }

  @Override
  public PlatformInfo getPlatformInfo() {
    return userManager.getPlatformInfo();
  }
}
