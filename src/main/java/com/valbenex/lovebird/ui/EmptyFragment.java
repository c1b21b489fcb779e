/*
 * A BaseFragment subclass that returns null from inflaterContentView, so it inflates no content
 * view of its own.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseFragment;

/**
 * Fragment without a content view.
 */
public class EmptyFragment extends BaseFragment {

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
