// RemoteAbilityService的跨进程接口：模块注册与按模块调用
package com.velvara.ability;

import com.velvara.ability.IAbilityModule;

interface IAbilityBinder {
    String invokeModuleMethod(String moduleKey, String method, String paramJson);

    void registerModule(String moduleKey, IAbilityModule module);

    void unregisterModule(String moduleKey);
}
