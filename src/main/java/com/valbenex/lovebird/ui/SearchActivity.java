/*
 * Searches one of four kinds of content (articles, bird articles, users, birds) for a trimmed
 * keyword and pages the results into one list that swaps adapters per tab. A search from the
 * button or the keyboard stores the keyword, resets to page 1 and raises a sequence number. load
 * then picks the network call for the current tab. request delivers each answer only if that
 * number is still current, so answers from an old keyword or tab never reach the list. The
 * load-more container calls load again for the next page, and the user tab's follow button toggles
 * a user's follow state in place.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleAdapter;
import com.valbenex.lovebird.ui.me.adapter.BirdResultAdapter;
import com.valbenex.lovebird.ui.me.adapter.EquipmentArticleAdapter;
import com.valbenex.lovebird.ui.me.adapter.SearchUserAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import rx.Observable;

/**
 * 搜索：文章、日志、鸟友、鸟种。The keyword is searched in the selected tab; switching tabs searches
 * the same keyword there. Rows open the article, log, user or bird through their adapters.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four values double as indexes into the tab array built in selectTab, so their order must
     * match articleTab, birdArticleTab, userTab, birdTab.
     */
    private static final int TAB_ARTICLE = 0;
    private static final int TAB_BIRD_ARTICLE = 1;
    private static final int TAB_USER = 2;
    private static final int TAB_BIRD = 3;

    @Bind(R.id.search_et)
    EditText searchET;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_tab_article)
    TextView articleTab;
    @Bind(R.id.search_tab_bird_article)
    TextView birdArticleTab;
    @Bind(R.id.search_tab_user)
    TextView userTab;
    @Bind(R.id.search_tab_bird)
    TextView birdTab;
    @Bind(R.id.search_list)
    ListView listView;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;

    /**
     * One adapter per tab is kept for the whole activity. Switching tabs only swaps which one the
     * list shows, and startSearch clears the one being refilled.
     */
    EquipmentArticleAdapter articleAdapter;
    ArticleAdapter birdArticleAdapter;
    SearchUserAdapter userAdapter;
    BirdResultAdapter birdAdapter;

    int tab = TAB_ARTICLE;
    String keyword;
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    int page = 1;
    /**
     * Raised by every new search, so a late answer to an earlier keyword or tab is dropped.
     */
    int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setActivityTitle("搜索");
        ButterKnife.bind(this);

        // All four adapters must be BaseListAdapter subclasses, because startSearch casts to it
        // and request takes one.
        articleAdapter = new EquipmentArticleAdapter(this);
        birdArticleAdapter = new ArticleAdapter(this);
        userAdapter = new SearchUserAdapter(this);
        userAdapter.setFollowListener(new SearchUserAdapter.OnFollowActionClickListener() {
            @Override
            public void onClick(CommonUserInfo info) {
                follow(info);
            }
        });
        birdAdapter = new BirdResultAdapter(this);

        searchBtn.setOnClickListener(this);
        articleTab.setOnClickListener(this);
        birdArticleTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        birdTab.setOnClickListener(this);
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // The footer starts hidden and serves as both the load-more view and its UI handler, so
        // loadMoreFinish calls drive what it shows.
        LoadMoreDefaultFooter footerView = new LoadMoreDefaultFooter(this);
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Nothing is searched before a keyword was accepted.
                if (!TextUtils.isEmpty(keyword)) {
                    load(searchSeq);
                }
            }
        });
        // selectTab is called directly because tab already equals TAB_ARTICLE, so switchTab would
        // return early and leave the list without an adapter and the tabs without colours.
        selectTab(TAB_ARTICLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                search();
                break;
            case R.id.search_tab_article:
                switchTab(TAB_ARTICLE);
                break;
            case R.id.search_tab_bird_article:
                switchTab(TAB_BIRD_ARTICLE);
                break;
            case R.id.search_tab_user:
                switchTab(TAB_USER);
                break;
            case R.id.search_tab_bird:
                switchTab(TAB_BIRD);
                break;
        }
    }

    /**
     * Re-tapping the selected tab does nothing, so its results and page stay as they are.
     */
    private void switchTab(int newTab) {
        if (newTab == tab) {
            return;
        }
        // The tab must change before startSearch, because both the adapter it clears and the
        // service call chosen by load are read from tab.
        selectTab(newTab);
        // The keyword already searched is looked up in the new tab too.
        if (!TextUtils.isEmpty(keyword)) {
            startSearch();
        }
    }

    /**
     * Highlights the tab whose index equals newTab, greys the other three, and shows that tab's
     * adapter with whatever rows it still holds.
     */
    private void selectTab(int newTab) {
        tab = newTab;
        TextView[] tabs = {articleTab, birdArticleTab, userTab, birdTab};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.c1 : R.color.text_color_dark));
        }
        listView.setAdapter(currentAdapter());
    }

    private BaseAdapter currentAdapter() {
        switch (tab) {
            case TAB_BIRD_ARTICLE:
                return birdArticleAdapter;
            case TAB_USER:
                return userAdapter;
            case TAB_BIRD:
                return birdAdapter;
            default:
                return articleAdapter;
        }
    }

    /**
     * Whitespace-only input is trimmed to empty and refused.
     */
    final void search() {
        // For example, "  鹭 " becomes "鹭"; input of only spaces becomes empty, is refused, and
        // leaves the previous keyword in place.
        String s = searchET.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入搜索内容");
            return;
        }
        keyword = s;
        startSearch();
    }

    /**
     * Every new search starts at page 1 with an emptied adapter. Raising searchSeq here makes any
     * request still in flight stale.
     */
    private void startSearch() {
        page = 1;
        searchSeq++;
        ((BaseListAdapter) currentAdapter()).clearData();
        showLoadDialog();
        load(searchSeq);
    }

    /**
     * The keyword and page are read when the call is built. The adapter passed to request is the
     * one the answer is written to, even if the user changes tab before it arrives.
     */
    final void load(final int seq) {
        final int requestTab = tab;
        switch (requestTab) {
            case TAB_BIRD_ARTICLE:
                request(DataController.getNetworkService().searchBirdArticle(keyword, page), birdArticleAdapter, seq);
                break;
            case TAB_USER:
                request(DataController.getNetworkService().searchUser(keyword, page), userAdapter, seq);
                break;
            case TAB_BIRD:
                request(DataController.getNetworkService().searchBirds(keyword, page), birdAdapter, seq);
                break;
            default:
                request(DataController.getNetworkService().searchArticle(keyword, page), articleAdapter, seq);
                break;
        }
    }

    /**
     * Both callbacks first compare their captured seq with searchSeq and return on a mismatch. A
     * stale answer therefore neither hides the dialog nor touches the list or the page counter.
     */
    private <T> void request(Observable<RetrofitUtil.Respond<List<T>>> observable, final BaseListAdapter<T> adapter, final int seq) {
        RetrofitUtil.applySchedulers(observable, this).subscribe(new RetrofitUtil.CustomSubscriber<List<T>>() {
            @Override
            public void onResponse(List<T> response) {
                if (seq != searchSeq) {
                    return;
                }
                hideLoadDialog();
                // An empty or null page ends paging. For example, if page 1 is empty, the "nothing
                // found" toast shows and the container is told the result is empty. If page 3 is
                // empty after two full pages, only hasMore becomes false.
                if (response == null || response.isEmpty()) {
                    if (page == 1) {
                        showMiddleToast("没有找到相关内容");
                    }
                    loadMoreListViewContainer.loadMoreFinish(page == 1, false);
                } else {
                    // The flag is true only for the first page. page then advances, so after page
                    // 1 returns rows the next load-more asks for page 2.
                    adapter.setDatas(response, page == 1);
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
                // page is not advanced on failure, and more is still reported available, so the
                // next load-more asks for the same page again.
                loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        });
    }

    /**
     * On success, isFollow flips between 0 and 1 (1 - 1 = 0, 1 - 0 = 1) on the same row object,
     * and the user adapter redraws. The first hint's message, when present, is shown as a toast.
     */
    final void follow(final CommonUserInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(info.uid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> response) {
                        if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage)) {
                            showToast(response.get(0).showMessage);
                        }
                        info.isFollow = 1 - info.isFollow;
                        userAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        showToast(message);
                    }
                });
    }
}
