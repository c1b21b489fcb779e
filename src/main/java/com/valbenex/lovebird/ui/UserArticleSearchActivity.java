/*
 * Runs a paged keyword search over one user's logs and shows the results in a list with a
 * load-more footer. A search from the button or the keyboard's search action resets the page to 1,
 * clears the list and starts the first request. Scrolling to the end requests the next page for
 * the same keyword. The shared fields keyword, page and searchSeq tie these calls together, and
 * every answer is checked against the sequence number it was started with.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Searches the logs of the user in "extra_uid" by keyword, page by page.
 */
public class UserArticleSearchActivity extends BaseActivity {

    @Bind(R.id.search_et)
    EditText searchET;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_list)
    ListView listView;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;

    ArticleAdapter articleAdapter;

    private String uid;
    String keyword;
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    int page = 1;
    /**
     * Raised by every new search, so a late answer to an earlier keyword is dropped.
     */
    int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_article_search);
        setActivityTitle("搜索日志");
        // Binding must follow setContentView, because the ids are looked up in the layout it
        // inflates; before this call the four view fields are null.
        ButterKnife.bind(this);

        // uid is passed unchanged to every search request; it is null when the intent has no such
        // extra.
        uid = getIntent().getStringExtra("extra_uid");
        articleAdapter = new ArticleAdapter(this);
        listView.setAdapter(articleAdapter);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search and consumes the event; for any other
                // action false is returned, so the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        LoadMoreDefaultFooter footerView = new LoadMoreDefaultFooter(this);
        // The footer starts hidden and serves as both the container's UI handler and its view.
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Before the first valid search keyword is still null, so reaching the end of the
                // list sends no request.
                if (!TextUtils.isEmpty(keyword)) {
                    load(searchSeq);
                }
            }
        });
    }

    /**
     * Whitespace-only input is trimmed to empty and refused.
     */
    final void search() {
        String s = searchET.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入搜索内容");
            return;
        }
        keyword = s;
        // The order matters: page and sequence are reset before the request reads them. The list
        // is cleared, so results of the earlier keyword never mix with the new ones.
        page = 1;
        searchSeq++;
        articleAdapter.clearData();
        showLoadDialog();
        load(searchSeq);
    }

    final void load(final int seq) {
        // The request reads the keyword and page fields at the moment of the call, so a load-more
        // asks for whatever page the last non-empty answer advanced to.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().searchUserBirdArticle(keyword, uid, null, page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
                    @Override
                    public void onResponse(List<ArticleInfo> response) {
                        // Example: a search for one keyword sets searchSeq to 1, and its page-2
                        // request is still out when a new search raises it to 2. That late answer
                        // carries seq 1, so it is ignored, and it neither hides the new search's
                        // dialog nor appends to its list.
                        if (seq != searchSeq) {
                            return;
                        }
                        hideLoadDialog();
                        // A null or empty answer ends paging. The toast appears only when the very
                        // first page is empty, and page==1 is also passed as the empty-result flag
                        // to the container.
                        if (response == null || response.isEmpty()) {
                            if (page == 1) {
                                showMiddleToast("没有找到相关日志");
                            }
                            loadMoreListViewContainer.loadMoreFinish(page == 1, false);
                        } else {
                            // The adapter is told whether this is the first page. page then
                            // advances, so the next load asks for the following page; for example,
                            // after 10 results on page 1, page becomes 2.
                            articleAdapter.setDatas(response, page == 1);
                            page++;
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (seq != searchSeq) {
                            return;
                        }
                        hideLoadDialog();
                        showMiddleToast(message);
                        // On failure page is left as it was, so a later load-more asks for the
                        // same page again.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }
}
