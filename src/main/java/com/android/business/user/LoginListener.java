package com.android.business.user;

/**
 * 登录监听, told after each login made with a name and password (UserManager.notifyListeners).
 */
public interface LoginListener {

    void loginSusNotify();
}
