package com.android.business.user;

import com.android.business.exception.BusinessException;

/**
 * Singleton facade over UserModuleImpl; named instance() like UserManager.
 */
public class UserModuleProxy {

    private UserModuleInterface userModule = UserModuleImpl.getInstance();

    private static class Instance {
        static UserModuleProxy instance = new UserModuleProxy();
    }

    public static UserModuleProxy instance() {
        return Instance.instance;
    }

    private UserModuleProxy() {
    }

    /**
     * 初始化用户模块: registers UserManager for the platform's push events.
     */
    public boolean init() throws BusinessException {
        return userModule.init();
    }
}
