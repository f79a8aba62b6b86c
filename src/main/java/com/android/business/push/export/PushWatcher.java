package com.android.business.push.export;

import android.content.Context;
import android.content.Intent;

import com.android.business.exception.BusinessException;

/**
 * Receives every push message; each watcher picks the codes it handles.
 */
public abstract class PushWatcher {

    /**
     * @param context  应用context
     * @param intent   推送intent，内部消息时为null
     * @param code     消息码（PushMessageCode的值）
     * @param describe 消息描述
     * @param data     消息json
     */
    public abstract void notify(Context context, Intent intent, int code, String describe, String data)
            throws BusinessException;
}
