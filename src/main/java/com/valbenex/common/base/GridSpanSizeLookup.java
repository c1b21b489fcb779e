package com.valbenex.common.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header, footer, loading and no-more rows of a BaseRecyclerAdapter take the whole row of a grid; items take one span.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final BaseRecyclerAdapter<?> adapter;
    final GridLayoutManager gridLayoutManager;

    GridSpanSizeLookup(BaseRecyclerAdapter<?> adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (type == BaseRecyclerAdapter.INTERNAL_TYPE_HEADER || type == BaseRecyclerAdapter.INTERNAL_TYPE_FOOTER
                || type == BaseRecyclerAdapter.TYPE_LOADING || type == BaseRecyclerAdapter.TYPE_NO_MORE) {
            return gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
