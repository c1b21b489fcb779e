/*
 * Shows a paged, pull-to-refresh list of articles for the "extra_uid" user, optionally limited by
 * "extra_match_id". The request also carries time, sort and id filter fields, which refresh
 * clears. Page 1 loads when the view is built, later pages come from load-more, and refresh or
 * updateUid restart through reload. Each reply is checked against the loadGeneration captured when
 * its request was sent, and stale replies are dropped. When there is no match id and page 1 has
 * articles, a header shows a total count supplied through updateArticleCount and a button that
 * opens ArticleFilterOptionActivity.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.BlogListResponse;
import com.valbenex.lovebird.ui.ArticleFilterOptionActivity;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class BlogFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    FriendsArticleAdapter blogAdapter;

    String uid;
    private String matchid;
    private String startTime;
    private String endTime;
    private String sid;
    private String pid;
    private String sortId;

    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page, so after
     * page 1 loads it holds 2.
     */
    int page = 1;
    /**
     * Raised by reload so that replies to requests sent earlier are ignored.
     */
    private int loadGeneration;
    private TextView filterTV;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike BirdFragment, this fragment builds its view through the base class hook.
        View contentView = inflater.inflate(R.layout.fragment_blog, null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_blog);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) contentView.findViewById(R.id.load_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        blogAdapter = new FriendsArticleAdapter((BaseActivity) getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(blogAdapter);
        // Without arguments, uid and matchid stay null, and a null match id means the header is
        // allowed.
        if (getArguments() != null) {
            uid = getArguments().getString("extra_uid");
            matchid = getArguments().getString("extra_match_id");
        }
        initPullToRefresh();
        getBlogList();
        return contentView;
    }

    View headerView;
    TextView totalCountTV;

    /**
     * Called only while headerView is null. The header is sized to the full screen width, and its
     * text is filled at once from the stored articleCount.
     */
    final void addHeader() {
        if (shouldShowHeader()) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_blog_list, null);
            totalCountTV = (TextView) headerView.findViewById(R.id.header_blog_total_count);
            filterTV = (TextView) headerView.findViewById(R.id.header_blog_filter);
            filterTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uid is read at click time, so a uid changed through updateUid is the one
                    // passed on.
                    startActivity(new Intent(getActivity(), ArticleFilterOptionActivity.class).putExtra("extra_uid", uid));
                }
            });
            blogAdapter.setHeaderView(headerView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(CommonUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            setHeaderText();
        }
    }


    private void initPullToRefresh() {
        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(getActivity());
        loadMoreDefaultFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(blogAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getBlogList();
            }
        });
    }

    @Override
    public void refresh() {
        startTime = null;
        endTime = null;
        sid = null;
        sortId = null;
        pid = null;
        reload();
    }

    /**
     * Shared restart: bumping the generation drops in-flight replies, and page 1 makes the next
     * reply replace the data.
     */
    private void reload() {
        loadGeneration++;
        page = 1;
        getBlogList();
    }

    public void updateUid(String uid) {
        this.uid = uid;
        refresh();
    }

    private int articleCount;

    /**
     * If no header exists yet, the count is still stored, and addHeader shows it when the header
     * is created later.
     */
    public void updateArticleCount(int count) {
        this.articleCount = count;
        setHeaderText();
    }

    @Override
    public boolean checkContentCanBePulledDown() {
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }

    final void getBlogList() {
        // Nothing is requested when the host is not a BaseActivity, so in that case the list never
        // loads.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadDialog();
            final int generation = loadGeneration;

            RetrofitUtil.applySchedulers(DataController.getNetworkService().getBlogList(page, matchid, uid, startTime, endTime, sortId, sid, pid), (BaseActivity) getActivity())
                    .subscribe(new RetrofitUtil.CustomSubscriber<BlogListResponse>() {
                @Override
                public void onResponse(BlogListResponse data) {
                    ((BaseActivity) getActivity()).hideLoadDialog();
                    if (generation != loadGeneration) {
                        return;
                    }
                    refreshComplete();
                    // Whether the header is shown is decided only on a page 1 reply: a non-empty
                    // list adds it if missing, and an empty one removes it.
                    if (page == 1 && shouldShowHeader()) {
                        if (data != null && data.articleList != null && !data.articleList.isEmpty()) {
                            if (headerView == null) {
                                addHeader();
                            }
                        } else {
                            if (headerView != null) {
                                blogAdapter.removeHeaderView();
                                headerView = null;
                                totalCountTV = null;
                            }
                        }
                    }
                    // With the cube-views (emptyResult, hasMore) arguments, a non-empty page keeps
                    // load-more going and an empty page stops it.
                    if (data != null && data.articleList != null && !data.articleList.isEmpty()) {
                        if (page == 1) {
                            blogAdapter.setDataSet(data.articleList);
                        } else {
                            blogAdapter.addAll(data.articleList);
                        }
                        page += 1;
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    } else {
                        // An empty first page clears articles left from before a refresh.
                        if (page == 1) {
                            blogAdapter.clear();
                        }
                        loadMoreListViewContainer.loadMoreFinish(true, false);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((BaseActivity) getActivity()).hideLoadDialog();
                    if (generation != loadGeneration) {
                        return;
                    }
                    refreshComplete();
                    showMiddleToast(msg);
                    // page is unchanged after a failure, and hasMore stays true, so the next
                    // load-more retries the same page.
                    loadMoreListViewContainer.loadMoreFinish(true, true);
                }
            });

        }

    }

    final boolean shouldShowHeader() {
        // The header appears only when the match id is null or empty.
        return TextUtils.isEmpty(matchid);
    }

    private void setHeaderText() {
        // Does nothing while no header is attached. The own-profile or other-user string is chosen
        // by comparing uid with the signed-in user's id.
        if (totalCountTV != null) {
            if (TextUtils.equals(uid, UserInfo.getUserId())) {
                totalCountTV.setText(Html.fromHtml(getString(R.string.blog_total_count_self, articleCount)));
            } else {
                totalCountTV.setText(Html.fromHtml(getString(R.string.blog_total_count_other, articleCount)));
            }
        }
    }
}
