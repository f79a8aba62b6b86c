package com.android.business.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 * Filled from the platform's login answer. Values the platform sends beyond the fixed fields
 * (e.g. "groupId", "webPort", "token") are kept as extended attributes.
 */
public class UserInfo {

    /**
     * 用户id
     */
    public String userId;
    /**
     * 用户名
     */
    private String name;
    /**
     * 登录时间(ms)
     */
    private long loginTime;
    private MenuRightInfo menuRightInfo;
    /**
     * 扩展属性
     */
    private Map<String, Object> extandAttributes = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setMenuRightInfo(MenuRightInfo menuRightInfo) {
        this.menuRightInfo = menuRightInfo;
    }

    /**
     * @return the stored value, or null when the key was never set
     */
    public Object getExtandAttributeValue(String key) {
        return extandAttributes.get(key);
    }

    public void setExtandAttributeValue(String key, Object value) {
        extandAttributes.put(key, value);
    }
}
