/*
 * Receives the AbilityResult of a remote method call.
 */
package com.velvara.ability.interfaces;

import com.velvara.ability.AbilityResult;

/**
 * 远程调用结果回调
 */
public interface IRemoteCallback {
    void callback(AbilityResult result);
}
