/*
 * Ability module whose init and uninit hooks do nothing. getInstance lazily creates one shared
 * instance using double-checked locking, though the adapter builds its own instance with new.
 */
package com.android.business.group.ability;

import android.content.Context;

import com.velvara.ability.interfaces.AUModule;

/**
 * 默认Ability能力
 */
public class GroupModuleAbility implements AUModule {
    /**
     * volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    private static volatile GroupModuleAbility instance = null;

    public static GroupModuleAbility getInstance() {
        if (instance == null) {
            synchronized (GroupModuleAbility.class) {
                if (instance == null) {
                    instance = new GroupModuleAbility();
                }
            }
        }
        return instance;
    }

    @Override
    public void initUnit(Context context, String appId) {

    }

    @Override
    public void unInitUnit() {

    }

    /**
     * 获取模块Module的key
     */
    private String getDHServiceKey(){
        // Returns the runtime class's fully qualified name.
        return getClass().getName();
    }
}
