package com.velvara.ability.interfaces;

import com.velvara.ability.AbilityParam;

import java.util.List;

/**
 * 方法注册接口
 */
public interface IMethodRegister {
    /**
     * @param methodName 方法名
     * @param params     参数表，空表示无参数
     */
    boolean registerMethod(String methodName, List<AbilityParam> params);
}
