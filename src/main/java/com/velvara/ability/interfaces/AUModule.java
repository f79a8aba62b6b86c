/*
 * Module lifecycle: initUnit with a context and process name, then unInitUnit.
 */
package com.velvara.ability.interfaces;

import android.content.Context;

/**
 * 抽象能力模块生命周期接口
 */
public interface AUModule {
    void initUnit(Context context, String process);

    void unInitUnit();
}
