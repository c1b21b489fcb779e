package com.valbenex.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.valbenex.common.base.BaseRecyclerAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * cube-sdk load-more container for a RecyclerView, which it finds among its children. The load-more
 * view becomes the footer of the adapter given to setCubeRecyclerViewAdapter (a
 * BaseRecyclerAdapter), and LoadMoreScrollListener calls loadMore() once the list is scrolled to
 * within preloadCount items of its end.
 * <p>
 * The owner loads the first page itself and reports every page with loadMoreFinish(emptyResult,
 * hasMore); further pages are requested only while the last report said hasMore, and never while
 * one is still loading. Tapping the footer also loads the next page.
 */
public class LoadMoreRecycleViewContainer extends FrameLayout implements LoadMoreContainer {

    /**
     * Looked up from the RecyclerView by getLinearLayoutManager(); null for other layout managers.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Extra scroll listener that is told about every scroll before the load-more check.
     */
    RecyclerView.OnScrollListener onScrollListener;
    /**
     * How many items before the end the next page is requested.
     */
    int preloadCount = 1;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private View footerView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;
    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(this);

    private boolean isLoading;
    private boolean hasMore;
    private boolean listEmpty = true;
    private boolean autoLoadMore = true;
    private boolean showLoadingForFirstPage;

    public LoadMoreRecycleViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        retrieveRecyclerView();
    }

    private RecyclerView retrieveRecyclerView() {
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        return recyclerView;
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The adapter that shows the load-more view as its footer. It is also set on the RecyclerView
     * if that shows another one.
     */
    public void setCubeRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        RecyclerView view = retrieveRecyclerView();
        if (view != null && view.getAdapter() != adapter) {
            view.setAdapter(adapter);
        }
        attachFooter();
    }

    public LinearLayoutManager getLinearLayoutManager() {
        RecyclerView view = retrieveRecyclerView();
        if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        } else {
            linearLayoutManager = null;
        }
        return linearLayoutManager;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * LoadMoreContainer method for list views; a RecyclerView has no AbsListView listener, so this
     * is ignored. Use setOnScrollListener(RecyclerView.OnScrollListener).
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        footerView = view;
        if (footerView != null) {
            if (footerView.getLayoutParams() == null) {
                footerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performLoadMore();
                }
            });
        }
        attachFooter();
    }

    private void attachFooter() {
        if (adapter instanceof BaseRecyclerAdapter && footerView != null
                && ((BaseRecyclerAdapter) adapter).getFooterView() != footerView) {
            ((BaseRecyclerAdapter) adapter).setFooterView(footerView);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /**
     * Reports the end of a page load. emptyResult: nothing was loaded; hasMore: another page can be
     * requested.
     */
    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        listEmpty = emptyResult;
        isLoading = false;
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    /**
     * Called when the list reaches its end. Loads the next page when auto-loading, otherwise asks
     * the UI handler to offer a tap.
     */
    public void loadMore() {
        if (isLoading) {
            return;
        }
        if (autoLoadMore) {
            performLoadMore();
        } else if (hasMore && loadMoreUIHandler != null) {
            loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void performLoadMore() {
        if (isLoading) {
            return;
        }
        if (!hasMore && !(listEmpty && showLoadingForFirstPage)) {
            return;
        }
        isLoading = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }
}
