package com.android.business.entity;

/**
 * 菜单权限项: a menu of a sub system and whether the user holds it.
 */
public class MenuItem {

    /**
     * 子系统编码
     */
    private String subSystemCode;
    /**
     * 菜单编码
     */
    private String menuCode;
    /**
     * 是否有权限
     */
    private boolean hasAuth;

    public String getSubSystemCode() {
        return subSystemCode;
    }

    public void setSubSystemCode(String subSystemCode) {
        this.subSystemCode = subSystemCode;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }
}
