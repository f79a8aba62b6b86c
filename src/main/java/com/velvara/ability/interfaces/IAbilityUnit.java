/*
 * Contract of an ability unit: it registers and initializes itself, answers calls by method name
 * with an AbilityResult, and reports its ability key.
 */
package com.velvara.ability.interfaces;

import android.content.Context;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;

import java.util.List;

/**
 * 抽象能力单元：注册、初始化及按方法名调用
 */
public interface IAbilityUnit {
    void registerUnit(Context context);

    void initUnit(Context context, String process);

    void unInitUnit();

    AbilityResult onInvokeMethod(String methodName, List<AbilityParam> params) throws Exception;

    String getAbilityKey();
}
