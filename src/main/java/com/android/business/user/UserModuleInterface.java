/*
 * Contract for the user module, which UserModuleImpl implements and exposes through its
 * getInstance. It covers login by credentials, without arguments or through OAuth, logout and
 * password clearing, gesture passwords, accounts saved in a local database, registration and
 * password reset, subscription and device token, menu rights, user trees and platform data. Most
 * methods declare BusinessException. The few that do not (getUser(String, String),
 * getMapServerInfo, hasMenuRight, getPlatformInfo) prevent any implementation from throwing a
 * checked exception there.
 */
package com.android.business.user;

import android.content.Context;

import com.android.business.entity.LoginInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.PlatformInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface UserModuleInterface {

  boolean isInit() throws BusinessException;

  /**
   * 确定是否是第一次登录
   */
  boolean isFirstLogin() throws BusinessException;

  boolean isFirstLoginGesture() throws BusinessException;

  boolean init() throws BusinessException;

  /**
   * The three-argument form takes explicit credentials plus an int type; the no-argument form
   * below takes no input, so it depends on state the implementation already holds.
   */
  UserInfo login(String userName, String password, int type) throws BusinessException;

  UserInfo login() throws BusinessException;

  UserInfo oauthLogin(String oauthId,
                      String oauthSecret,
                      String oauthType,
                      String code) throws BusinessException;

  boolean setGesturePsw(String gesturePsw) throws BusinessException;

  boolean equalGesturePsw(String gesturePsw) throws BusinessException;

  String getGesturePsw() throws BusinessException;

  /**
   * The no-argument form returns a User, while the two-argument overload below returns a
   * UserDBInfo looked up by name and address and declares no checked exception.
   */
  User getUser() throws BusinessException;

  void saveUserToDB(UserDBInfo userDBInfo) throws BusinessException;

  /**
   * Overloads the serverIp form below; UserModuleImpl gives both the same manager query.
   */
  List<UserDBInfo> getUserInfoFromDB() throws BusinessException;

  UserDBInfo getUser(String name, String addr);

  List<UserDBInfo> getUserInfoFromDB(String serverIp) throws BusinessException;

  boolean logout() throws BusinessException;

  boolean logoutClearPswd() throws BusinessException;

  boolean clearPswd() throws BusinessException;

  boolean isExist(String userName) throws BusinessException;

  UserInfo getUserInfo() throws BusinessException;

  boolean registered(String userName,
                     String password,
                     String phone,
                     String email,
                     String verifyCode) throws BusinessException;


  boolean resetPassword(String email, String verifyCode, String newPassword) throws BusinessException;

  boolean setSubscribeMessageState(boolean state) throws BusinessException;

  String getCacheUserName(Context context) throws BusinessException;

  boolean checkLocalPassWord(String curVerifyPw) throws BusinessException;

  UserInfo updateUserInfo() throws BusinessException;

  boolean setNewUserNameAndPassword(String userName, String newPwd) throws BusinessException;

  /**
   * UserModuleImpl builds a new LoginInfo on each call instead of returning a stored one.
   */
  LoginInfo getUserLoginInfo() throws BusinessException;

  /**
   * Listeners are only added; the contract offers no way to remove one.
   */
  void addListener(LoginListener listener) throws BusinessException;

  String getUserSubscribeStatus() throws BusinessException;

  void setUserSubscribeStatus(String status) throws BusinessException;

  void setUserDeviceToken(String deviceToken) throws BusinessException;

  /**
   * 获取用户菜单权限
   */
  MenuRightInfo getUserGetMenuRights() throws BusinessException;

  /**
   * 权限树（用户管理模块）
   */
  List<UserInfo> getUsersTree(boolean forceFresh) throws BusinessException;

  /**
   * Declared without throws, so an implementation must handle any failure itself or throw an
   * unchecked exception.
   */
  MapServerInfo getMapServerInfo();

  List<String> getUsersByResourceId(String resourceID) throws BusinessException;

  boolean deleteUserInfo(List<UserDBInfo> dbInfos) throws BusinessException;

  /**
   * Returns a plain boolean with no checked exception, so it can be used directly in conditions.
   */
  boolean hasMenuRight(String menuCode);

  /**
   * 获取呼叫号码
   */
  String getCallNumber() throws BusinessException;

  /**
   * 获取复用状态[复用码流状态]
   */
  String getReusedStatus() throws BusinessException;

  List<PltmDictionaryInfo> getCounties() throws BusinessException;

  PlatformInfo getPlatformInfo();

}
