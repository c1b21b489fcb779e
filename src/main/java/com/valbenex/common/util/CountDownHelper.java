package com.valbenex.common.util;

/**
 * Same timer as BaseCountDownTimer under the name PhoneVerifyActivity uses.
 */
public abstract class CountDownHelper extends BaseCountDownTimer {

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
