package com.valbenex.common.widget;

import android.content.Context;

/**
 * RecyclerView divider with the same behaviour as DividerItemDecoration: orientation 1 (VERTICAL)
 * puts the drawable under every row, 0 (HORIZONTAL) after every column.
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
