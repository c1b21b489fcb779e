/*
 * Scroll listener for a LoadMoreRecycleViewContainer. It first relays both scroll callbacks to the
 * container's own onScrollListener, when one is set. It then asks the container to load more once
 * the last items come close to the screen.
 */
package com.valbenex.common.widget;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
  int firstVisibleItem;
  int visibleItemCount;
  int totalItemCount;
  final LoadMoreRecycleViewContainer container;

  LoadMoreScrollListener(LoadMoreRecycleViewContainer container)
  {
    this.container = container;
  }

  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (this.container.onScrollListener != null)
      this.container.onScrollListener.onScrollStateChanged(recyclerView, newState);
  }

  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    if (this.container.onScrollListener != null)
      this.container.onScrollListener.onScrolled(recyclerView, dx, dy);

    this.container.getLinearLayoutManager();
    if (this.container.linearLayoutManager != null)
    {
      this.visibleItemCount = recyclerView.getChildCount();
      this.totalItemCount = this.container.linearLayoutManager.getItemCount();
      this.firstVisibleItem = this.container.linearLayoutManager.findFirstVisibleItemPosition();
      // Example: with 50 items, 10 children on screen and preloadCount 5, loadMore runs once the
      // first visible position reaches 35, since 50 - 10 = 40 <= 35 + 5.
      if (this.totalItemCount - this.visibleItemCount <= this.firstVisibleItem + this.container.preloadCount)
        this.container.loadMore();
    }
  }
}
