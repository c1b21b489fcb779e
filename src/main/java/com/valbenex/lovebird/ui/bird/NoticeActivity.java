/*
 * Activity that relies on BaseActivity's onCreate for its setup and sets no content view of its
 * own.
 */
package com.valbenex.lovebird.ui.bird;

import android.os.Bundle;

import com.valbenex.common.base.BaseActivity;
import com.google.gson.Gson;

public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Gson();
    }
}
