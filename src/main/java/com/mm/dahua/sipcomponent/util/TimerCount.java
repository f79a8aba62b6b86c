/*
 * CountDownTimer that forwards each tick and the finish to an optional listener. With a null
 * listener it counts down without any calls.
 */
package com.mm.dahua.sipcomponent.util;

import android.os.CountDownTimer;

/**
 * 倒计时，回调运行在创建它的线程（主线程）上
 */
public class TimerCount extends CountDownTimer {

    private final OnTickTimerListener mListener;

    /**
     * @param millisInFuture 总时长（毫秒）
     * @param interval       回调间隔（毫秒）
     * @param listener       回调
     */
    public TimerCount(long millisInFuture, long interval, OnTickTimerListener listener) {
        super(millisInFuture, interval);
        this.mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * Callback pair, called with the remaining milliseconds on each tick and once at the end.
     */
    public interface OnTickTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
