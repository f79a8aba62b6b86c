/*
 * One remote call waiting for the connection: module key, method name, JSON parameters and the
 * callback that gets its result.
 */
package com.velvara.ability.remote;

import com.velvara.ability.interfaces.IRemoteCallback;

/**
 * 等待连接后调用的远程方法
 */
class RemoteMethodElement {
    String key; // 模块标识
    String method; // 方法名
    String paramJson; // 参数json
    IRemoteCallback callback; // 回调

    RemoteMethodElement() {
    }
}
