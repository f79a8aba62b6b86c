/*
 * Wraps an ability unit in an AbilityStub, keeps the stub in a process-wide map under its ability
 * key so callers in this process can look it up, and forwards method registration to it. When
 * remote abilities are enabled, initAbility binds one shared RemoteAbilityProxy to the remote
 * service and hands it this stub.
 */
package com.velvara.ability.provider;

import android.content.Context;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityRouter;
import com.velvara.ability.interfaces.IAbilityUnit;
import com.velvara.ability.interfaces.IMethodRegister;
import com.velvara.ability.remote.RemoteAbilityProxy;
import com.velvara.ability.remote.RemoteAbilityService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 能力提供者：持有能力单元的AbilityStub，向其注册方法；支持远程能力时注册到远端Service
 */
public class AbilityProvider implements IMethodRegister {
    /**
     * 所有模块共用一个远端连接
     */
    private static RemoteAbilityProxy sRemoteProxy;
    /**
     * 模块标识 -> 桩，供本进程按名调用
     */
    private static final Map<String, AbilityStub> sStubMap = new ConcurrentHashMap<>();

    private Context mContext;
    private AbilityStub mStub;

    public AbilityProvider(Context context, IAbilityUnit unit) {
        mContext = context;
        mStub = new AbilityStub(unit);
        // The stub is findable from construction on, before initAbility; a second provider with
        // the same key replaces the earlier stub in the map.
        sStubMap.put(mStub.getAbilityKey(), mStub);
    }

    /**
     * 初始化：支持远程能力时绑定远端Service并注册本模块
     */
    public void initAbility() {
        if (AbilityRouter.isRemoteAbilityEnabled()) {
            // The class lock makes concurrent providers create only one proxy; the bind below runs
            // outside the lock, once for each provider, with that provider's stub.
            synchronized (AbilityProvider.class) {
                if (sRemoteProxy == null) {
                    sRemoteProxy = new RemoteAbilityProxy();
                }
            }
            sRemoteProxy.bindToService(mContext, RemoteAbilityService.INTENT_FILTER_NAME, mStub);
        }
    }

    @Override
    public boolean registerMethod(String methodName, List<AbilityParam> params) {
        return mStub.registerMethod(methodName, params);
    }

    /**
     * 获取已注册模块的桩，本进程内按方法名调用用
     *
     * @param abilityKey 模块标识
     * @return 未注册时为null
     */
    public static AbilityStub getAbilityStub(String abilityKey) {
        return sStubMap.get(abilityKey);
    }
}
