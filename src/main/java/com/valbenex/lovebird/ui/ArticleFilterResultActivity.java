/*
 * Shows the filtered article list page by page. onCreate turns the intent extras into query
 * filters, wires pull-to-refresh and load-more, and issues the first request. Both gestures reuse
 * getBlogList, which fetches the current page with the stored filters. The callbacks share page
 * and loadSuccess: a pull resets page to 1, each non-empty reply advances it, and loadSuccess
 * limits the full-screen loading view to the time before the first successful reply.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BlogListResponse;
import com.valbenex.lovebird.data.model.common.ProtectLevelInfo;
import com.valbenex.lovebird.data.model.common.SortInfo;
import com.valbenex.lovebird.data.model.common.TagInfo;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ArticleFilterResultActivity extends BaseActivity {

    /**
     * RecyclerView
     */
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more)
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    /**
     * Adapter
     */
    FriendsArticleAdapter blogAdapter;

    /**
     * Next page to request, starting at 1. For example, a first reply with items sets the list and
     * makes page 2. A load-more then fetches page 2, appends it and makes page 3.
     */
    int page = 1;
    boolean loadSuccess = false;

    /**
     * Filters sent with every request. Each stays null when its extra is absent; for example, a
     * launch from a chip leaves startTime and endTime null.
     */
    private String uid;
    private String startTime;
    private String endTime;
    private String sortId;
    private String sid;
    private String pid;
    private String matchid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_record);
        setActivityTitle("筛选结果");

        blogAdapter = new FriendsArticleAdapter(this);

        // The adapter is created before binding, but the layout manager and adapter can only be
        // attached once ButterKnife.bind has set mRecyclerView.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(blogAdapter);

        // initData must run before the first getBlogList so that the filters are in place.
        initData();
        initPullToRefresh();
        getBlogList();
    }

    private void initData(){

        uid = getIntent().getStringExtra("extra_uid");
        startTime = getIntent().getStringExtra(ArticleFilterOptionActivity.RESULT_START_TIME);
        endTime = getIntent().getStringExtra(ArticleFilterOptionActivity.RESULT_END_TIME);

        // getSerializableExtra returns null when the key is missing, so only the option chosen on
        // the filter screen sets its id. The explicit else branches keep the other two null.
        TagInfo tagInfo = (TagInfo) getIntent().getSerializableExtra(ArticleFilterOptionActivity.RESULT_TAG_INFO);
        if(tagInfo != null){
            sid = tagInfo.sid;
        } else {
            sid = null;
        }

        SortInfo sortInfo = (SortInfo) getIntent().getSerializableExtra(ArticleFilterOptionActivity.RESULT_SORT_INFO);
        if(sortInfo != null){
            sortId = sortInfo.id;
        } else {
            sortId = null;
        }

        ProtectLevelInfo protectLevelInfo = (ProtectLevelInfo) getIntent().getSerializableExtra(ArticleFilterOptionActivity.RESULT_PROTECT_INFO);
        if(protectLevelInfo != null){
            pid = protectLevelInfo.pid;
        } else {
            pid = null;
        }
    }

    private void initPullToRefresh(){
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getBlogList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list itself is scrolled to the top, checked on
                // mRecyclerView rather than on the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        // load more container
        final LoadMoreDefaultFooter footerView = new LoadMoreDefaultFooter(this);
        // The footer starts hidden and is handed to the container both as its view and as the
        // handler of its load-more states.
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(blogAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getBlogList();
            }
        });
    }

    /**
     * Shows the blocking load view until the first success, then requests the current page. On
     * either reply it ends any running refresh before handling the result.
     */
    final void getBlogList(){
        if(!loadSuccess){
            showLoadView();
        }

        RetrofitUtil.applySchedulers(DataController.getNetworkService().getBlogList(page, matchid, uid, startTime, endTime, sortId, sid, pid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<BlogListResponse>() {
                    @Override
                    public void onResponse(BlogListResponse response) {
                        if (!loadSuccess) {
                            hideLoadView();
                            loadSuccess = true;
                        }
                        ptrFrameLayout.refreshComplete();

                        //判断数据是否为空
                        if (response == null || response.articleList == null || response.articleList.isEmpty()) {
                            //判断用户当前page值，做相应处理
                            if (page == 1) {
                                // Clears rows left from an earlier load, so a filter with no
                                // matches shows an empty list. On later pages the existing rows
                                // stay.
                                blogAdapter.clear();
                                showMiddleToast("没有符合筛选条件的日志");
                            }
                            // page is not advanced here. The container is told the load ended with
                            // flags (true, false), unlike (false, true) after a filled page and
                            // (true, true) after a failure.
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                            return;
                        }

                        if (page == 1) {
                            blogAdapter.setDataSet(response.articleList);
                        } else {
                            blogAdapter.addAll(response.articleList);
                        }
                        page ++;

                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // On failure loadSuccess stays false, so the next attempt shows the load
                        // view again. page is unchanged, so a retry asks for the same page.
                        if (!loadSuccess) {
                            hideLoadView();
                        }
                        ptrFrameLayout.refreshComplete();

                        showMiddleToast(msg);
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }
}
