package com.valbenex.common.util;

/**
 * Same timer as BaseCountDownTimer under the name RegisterActivity uses.
 */
public abstract class CountDownTimerHelper extends BaseCountDownTimer {

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
