package com.android.business.user;

import com.android.business.entity.UserInfo;

/**
 * 当前登录用户, holding the UserInfo the platform returned at login.
 */
public class User {

    private UserInfo mData;

    public UserInfo getData() {
        return mData;
    }

    public void setData(UserInfo data) {
        mData = data;
    }
}
