/*
 * Relays call events from static calls to a single registered HttpCallBack. setHttpListener stores
 * the receiver, and each static method forwards one event to it or does nothing when none is set.
 */
package com.talberel.dhdpssipdemo;

/**
 * 监听回调
 */

public class Listener {

    /**
     * One slot only: each setHttpListener call replaces the previous receiver.
     */
    private static HttpCallBack mhttpCallBack;

    // 开门回调
    public static void OpenDoor() {
        // Read into a local once so the null check and the call use the same receiver, even if
        // setHttpListener changes the field in between.
        HttpCallBack callBack = mhttpCallBack;
        if (callBack != null) {
            callBack.openDoor();
        }
    }

    // 接听回调
    public static void ReceiveCall() {
        HttpCallBack callBack = mhttpCallBack;
        if (callBack != null) {
            callBack.receiveCall();
        }
    }

    // 挂断回调
    public static void HangUpCall() {
        HttpCallBack callBack = mhttpCallBack;
        if (callBack != null) {
            callBack.hangUpCall();
        }
    }

    // 取消呼叫回调
    public static void CancelCall() {
        HttpCallBack callBack = mhttpCallBack;
        if (callBack != null) {
            callBack.cancelCall();
        }
    }

    // 结束通话回调
    public static void ByeCall() {
        HttpCallBack callBack = mhttpCallBack;
        if (callBack != null) {
            callBack.byeCall();
        }
    }

    /**
     * 设置事件回调
     */
    public static void setHttpListener(HttpCallBack httpListener) {
        mhttpCallBack = httpListener;
    }

    /**
     * The receiver interface; DahuaVideoPlug implements it and registers itself in init.
     */
    public interface HttpCallBack {
        // 开门回调
        void openDoor();
        // 接听回调
        void receiveCall();
        // 挂断回调
        void hangUpCall();
        // 取消呼叫回调
        void cancelCall();
        // 结束通话回调
        void byeCall();
    }

}
