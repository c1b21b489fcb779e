/*
 * Shows the paged comments of one article, whose id arrives as the "article_id" intent extra, in a
 * list with pull-to-refresh and load-more, and offers an input for posting a new comment.
 * Pull-to-refresh resets page to 1, while load-more keeps the current page. Both then call
 * getCommentList, which passes non-empty pages to the adapter and advances page. Posting a comment
 * only shows the server's reply message and does not reload the list.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.LoadMoreFooterView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleCommentAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * @描述 文章详情中更多评论
 */

public class ArticleCommentListActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.comment_list)
    ListView commentListView;
    @Bind(R.id.comment_input)
    EditText commentInputET;
    @Bind(R.id.comment_publish)
    TextView commentPublishBtn;
    ArticleCommentAdapter commentAdapter;
    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty response, so
     * an empty or failed load leaves it unchanged and the next load-more asks for the same page
     * again.
     */
    int page = 1;
    private String articleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_article_comment_list);
        setActivityTitle("评论");
        // Binding must come after setContentView so the views exist, and before initPullToRefresh
        // and setData, which use the bound fields.
        ButterKnife.bind(this);
        initPullToRefresh();
        setData();
    }

    private void initPullToRefresh(){
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page =1;
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the comment list itself can be pulled down. The
                // check uses commentListView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, commentListView, header);
            }
        });
        //视图装饰
        LoadMoreFooterView footerView = new LoadMoreFooterView(this);
        // The footer serves as both the load-more view and the UI handler that the container
        // notifies about load state. It starts hidden.
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCommentList();
            }
        });
    }

    private void setData(){
        commentPublishBtn.setOnClickListener(this);
        articleId = getIntent().getStringExtra("article_id");
        // Without an article id nothing can be loaded, so the activity shows a toast and finishes.
        // In that case the adapter is never created.
        if (TextUtils.isEmpty(articleId)){
            showMiddleToast("出了点问题，请稍后再试～");
            finish();
        }else {
            commentAdapter = new ArticleCommentAdapter(this);
            commentListView.setAdapter(commentAdapter);
            getCommentList();
        }
    }

    final void getCommentList(){
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleCommentList(page, articleId), this).subscribe(new RetrofitUtil.CustomSubscriber<List<CommentInfo>>() {
            @Override
            public void onResponse(List<CommentInfo> commentInfoList) {
                ptrFrameLayout.refreshComplete();
                if (commentInfoList != null&&!commentInfoList.isEmpty()){
                    // The flag is true only for the first page, including right after a refresh
                    // has reset page to 1.
                    commentAdapter.setDatas(commentInfoList, page==1);
                    page++;
                    // A non-empty page is reported as a non-empty result that may have more after
                    // it.
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    // A null or empty reply ends paging. It counts as an empty result only on page
                    // 1, for example an article with no comments yet.
                    loadMoreListViewContainer.loadMoreFinish(page == 1, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ptrFrameLayout.refreshComplete();
                // A failure is reported as an empty result but keeps hasMore true, so load-more
                // can be triggered again for the same page.
                loadMoreListViewContainer.loadMoreFinish(true, true);
                showMiddleToast(msg);
            }
        });
    }

    //评论
    private void commentArticle() {
        // Trimming makes input that is only whitespace count as empty, so it is rejected before
        // any request.
        String s = commentInputET.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("评论内容不能为空");
            return;
        }
        RetrofitUtil.applySchedulers(DataController.getNetworkService().commentArticle(articleId, s, null, null)).subscribe(new RetrofitUtil.CustomSubscriber<HintInfo>() {
            @Override
            public void onResponse(HintInfo r) {
                // The server's message is shown only when one is present. The input is not cleared
                // and the list is not refreshed.
                if (r != null && !TextUtils.isEmpty(r.showMessage))
                    showToast(r.showMessage);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the publish button registers this listener, in setData.
        switch (v.getId()) {
            case R.id.comment_publish:
                commentArticle();
                break;
        }
    }
}
