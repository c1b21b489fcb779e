package com.valbenex.common.util;

import android.os.CountDownTimer;

/**
 * 倒计时（如短信验证码）。onTick and onFinish run on the thread that created the timer, which
 * must have a Looper (the main thread in practice); start() restarts, cancel() stops.
 */
public abstract class BaseCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    总时长，毫秒
     * @param countDownInterval 回调间隔，毫秒
     */
    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
