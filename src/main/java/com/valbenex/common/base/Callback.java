/*
 * Declares one no-argument void method, onFinish, for implementers to supply.
 */
package com.valbenex.common.base;

public interface Callback {
    public void onFinish();
}
