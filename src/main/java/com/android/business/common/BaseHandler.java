package com.android.business.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose messages go to handleBusiness. what 1 carries a result in obj, what 2 an error
 * (obj is the BusinessException, arg1 its errorCode).
 */
public abstract class BaseHandler extends Handler {

    public BaseHandler() {
        super();
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message msg);
}
