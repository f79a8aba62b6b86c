package com.android.business.group;

import android.content.Context;
import android.content.Intent;

import com.android.business.common.BaseRunnable;
import com.android.business.common.PushMessageCode;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.android.business.push.export.PushWatcher;
import com.velvara.logmodule.LogHelperEx;

/**
 * Singleton facade over GroupModuleImpl. init() hooks the group module to the login: every
 * DPSDK_CMD_LOGIN push (UserManager posts one after each successful login, reconnects included)
 * loads the group tree with its devices and channels on a worker thread.
 */
public class GroupModuleProxy {

    private static final String TAG = GroupModuleProxy.class.getSimpleName();

    private GroupModuleInterface groupModule = GroupModuleImpl.getInstance();

    /**
     * One watcher instance, so repeated init calls register it once.
     */
    private final PushWatcher loginWatcher = new PushWatcher() {
        @Override
        public void notify(Context context, Intent intent, int cmd, String describe, String data) throws BusinessException {
            if (cmd == PushMessageCode.DPSDK_CMD_LOGIN.getValue()) {
                // The push thread is not held up by the platform queries.
                new BaseRunnable(null) {
                    @Override
                    public void doBusiness() throws BusinessException {
                        try {
                            groupModule.loadAllGroup(true);
                        } catch (BusinessException e) {
                            LogHelperEx.e(TAG, "load group tree failed, code " + e.errorCode);
                            throw e;
                        }
                    }
                };
            }
        }
    };

    private static class Instance {
        static GroupModuleProxy instance = new GroupModuleProxy();
    }

    public static GroupModuleProxy getInstance() {
        return Instance.instance;
    }

    private GroupModuleProxy() {
    }

    public GroupModuleInterface getBusiness() {
        return groupModule;
    }

    public boolean init() throws BusinessException {
        return PushModuleProxy.getInstance().addEventWatcher(loginWatcher);
    }
}
