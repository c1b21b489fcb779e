/*
 * Callback a page invokes to report its refresh has finished.
 */
package com.valbenex.lovebird;

/**
 * 刷新完成回调
 */
public interface RefreshCompleteListener {
    public void onRefreshComplete();
}
