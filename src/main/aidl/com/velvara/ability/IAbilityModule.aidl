// 能力单元的跨进程接口，由AbilityStub实现
package com.velvara.ability;

interface IAbilityModule {
    String invokeModuleMethod(String methodName, String inputJsonStr);
}
