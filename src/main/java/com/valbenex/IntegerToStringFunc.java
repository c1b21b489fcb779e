/*
 * Maps an incoming Integer to a cache clear: the value is ignored, CacheUtil clears the activity's
 * cache, and null is emitted downstream.
 */
package com.valbenex;

import com.valbenex.common.util.CacheUtil;

import rx.functions.Func1;

class IntegerToStringFunc implements Func1 {

    final MainActivity activity;

    IntegerToStringFunc(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object integer) {
        return clearCache((Integer) integer);
    }

    public String clearCache(final Integer count) {
        CacheUtil.clearCache(activity);
        return null;
    }
}
