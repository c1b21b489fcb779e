/*
 * Forwards a row click to the adapter's item listener with the list index and item captured when
 * the row was bound.
 */
package com.valbenex.common.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final int position;
    final Object item;

    ItemClickListener(BaseRecyclerAdapter adapter, int realPosition, Object item) {
        this.adapter = adapter;
        this.position = realPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is checked again at click time because the adapter's field can be replaced
        // or cleared after binding.
        if (adapter.mListener != null) {
            adapter.mListener.onItemClick(position, item);
        }
    }
}
