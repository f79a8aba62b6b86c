package com.android.business.entity;

/**
 * 菜单权限类型; value is the menu code the platform uses for it. No menu is named by the
 * code yet, so there are no constants.
 */
public enum SystemType {
    ;

    private final String value;

    SystemType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
