/*
 * Shows a paged list of comments on one article, with pull-to-refresh, load-more and a box for
 * posting a new comment. onCreate binds the views, wires the refresh and load-more handlers, then
 * reads the article id and requests the first page. Both gestures go through getCommentList, which
 * fetches the page held in the page field and advances it only after a non-empty result. A refresh
 * resets that field to 1 first. Posting is separate and only shows the server's message.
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
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.CommentResponseInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleCommentAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BirdArticleCommentListActivity extends BaseActivity implements View.OnClickListener{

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

    /**
     * Next page to request: it starts at 1, grows by one after each non-empty page and goes back
     * to 1 on refresh.
     */
    int page = 1;
    private String articleId;
    ArticleCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_article_comment_list);
        setActivityTitle("评论");
        ButterKnife.bind(this);
        initPullToRefresh();
        setData();
    }

    private void initPullToRefresh(){
        ptrFrameLayout.setLastUpdateTimeRelateObject(BirdArticleCommentListActivity.this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the fetch makes the refresh reload page 1, and the page == 1
                // check in getCommentList then treats the result as a fresh first page.
                page = 1;
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list itself rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, commentListView, header);
            }
        });

        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(this);
        // The footer starts hidden, and the loadMoreFinish calls in getCommentList drive its state
        // from then on.
        loadMoreDefaultFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCommentList();
            }
        });
    }

    private void setData(){
        commentPublishBtn.setOnClickListener(this);
        // Without an article id nothing can be loaded, so the screen closes. In that case the
        // adapter is never created and no request is sent.
        articleId = getIntent().getStringExtra("article_id");
        if(TextUtils.isEmpty(articleId)){
            showMiddleToast("出了点问题，请稍后再试～");
            finish();
        }else{
            commentAdapter = new ArticleCommentAdapter(this);
            commentListView.setAdapter(commentAdapter);
            getCommentList();
        }
    }

    final void getCommentList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdArticleCommentList(page, articleId), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<CommentResponseInfo>() {
                    @Override
                    public void onResponse(CommentResponseInfo result) {
                        ptrFrameLayout.refreshComplete();
                        // Trace: page is 1 and the server returns 10 comments, so the adapter gets
                        // them with page == 1 true, the footer is told more may follow, and page
                        // becomes 2. The next load-more then asks for page 2. A null or empty list
                        // leaves page unchanged and reports that there is nothing more to load.
                        if (result != null && result.commentList != null && !result.commentList.isEmpty()) {
                            commentAdapter.setDatas(result.commentList, page == 1);
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            page++;
                        } else {
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ptrFrameLayout.refreshComplete();
                        // A failure reports an empty result but keeps more available, so load-more
                        // can be tried again at the same page.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                        showMiddleToast(errMsg);
                    }
                });
    }

    private void commentArticle(){
        // Trimming means input made only of spaces counts as empty and is rejected before any
        // request.
        String commentText = commentInputET.getText().toString().trim();
        if(TextUtils.isEmpty(commentText)){
            showToast("评论内容不能为空");
        }else{
            // The last two arguments are passed as null. On success only a non-empty showMessage
            // is displayed, and the input box and the list are left as they are.
            RetrofitUtil.applySchedulers(DataController.getNetworkService()
                    .commentArticle(articleId,commentText,null,null)).subscribe(new RetrofitUtil.CustomSubscriber<HintInfo>() {
                @Override
                public void onResponse(HintInfo data) {
                    if(data != null && !TextUtils.isEmpty(data.showMessage)){
                        showToast(data.showMessage);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    showToast(errMsg);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment_publish:
                commentArticle();
                break;
        }
    }
}
