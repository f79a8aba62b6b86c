/*
 * Passes each message to a callback held only weakly, so the handler never keeps that callback
 * alive.
 */
package com.android.business.common

import android.os.Message

import java.lang.ref.WeakReference

class SafeBaseHandler(baseHandlerCallBack: BaseHandlerCallBack) : BaseHandler() {

    private var weakReference = WeakReference<BaseHandlerCallBack>(baseHandlerCallBack)

    override fun handleBusiness(message: Message) {
        // Reads the reference once so the check and the call use the same object; after
        // collection, messages are dropped.
        var baseHandlerCallback = weakReference.get()
        if (baseHandlerCallback != null) {
            baseHandlerCallback.handleMessage(message)
        }
    }

    interface BaseHandlerCallBack {
        fun handleMessage(message: Message)
    }
}
