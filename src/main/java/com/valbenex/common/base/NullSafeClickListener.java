/*
 * The list view holder builds one for each setOnClickListener call. It keeps that holder and the
 * caller's listener, and passes the clicked view straight through to the listener.
 */
package com.valbenex.common.base;

import android.view.View;

/**
 * Lets ViewHolder.setOnClickListener take a null listener; clicks are then ignored.
 */
class NullSafeClickListener implements View.OnClickListener {
    final BaseListAdapter.ViewHolder viewHolder;
    final View.OnClickListener listener;

    NullSafeClickListener(BaseListAdapter.ViewHolder viewHolder, View.OnClickListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
