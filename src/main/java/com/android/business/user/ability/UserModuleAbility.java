/*
 * Holds the user module ability: a lazily created shared instance plus empty init and uninit hooks
 * that the ability unit wrapper calls.
 */
package com.android.business.user.ability;

import android.content.Context;

import com.velvara.ability.interfaces.AUModule;

public class UserModuleAbility implements AUModule {

    private static volatile UserModuleAbility instance;

    /**
     * Public, so the wrapper builds its own object apart from the one getInstance returns.
     */
    public UserModuleAbility() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance on first use.
     */
    public static UserModuleAbility getInstance() {
        if(null == instance) {
            synchronized (UserModuleAbility.class) {
                if(null == instance) {
                    instance = new UserModuleAbility();
                }
            }
        }

        return instance;
    }

    public void initUnit(Context context, String process) {
    }

    public void unInitUnit() {
    }

    /**
     * 返回当前类的全类名（包含package信息）
     * @return
     */
    private String getDHServiceKey() {
        return this.getClass().getName();
    }

}
