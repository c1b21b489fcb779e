/*
 * Forwards a click to the wrapped listener without a null check; BaseListAdapter's setText creates
 * one only when its listener is non-null.
 */
package com.valbenex.common.base;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {
    final BaseListAdapter.ViewHolder viewHolder;
    final View.OnClickListener listener;

    ViewHolderClickListener(BaseListAdapter.ViewHolder viewHolder, View.OnClickListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
