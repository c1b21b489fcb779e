/*
 * Rx action that casts each emitted value to String and passes it to handleValue, which does
 * nothing with it.
 */
package com.valbenex;

class MainStringAction implements rx.functions.Action1 {

    final MainActivity activity;

    MainStringAction(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object s) {
        handleValue((String) s);
    }

    public void handleValue(final String value) {

    }
}
