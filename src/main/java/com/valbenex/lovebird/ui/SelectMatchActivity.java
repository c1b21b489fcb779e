/*
 * Shows a pull-to-refresh list of matches fetched from the network and lets the user pick one to
 * return to the caller. onCreate binds the views, adds a header holding a count label, installs
 * the adapter and starts the first load. Pulling the list down repeats the same load. The
 * right-hand "确定" button reads the adapter's selection and, if one is set, finishes with RESULT_OK
 * and the id under "extra_match_id". getArticleList writes to the adapter and the count label, so
 * both must exist before the first load starts.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.ui.me.adapter.SelectMatchAdapter;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SelectMatchActivity extends BaseActivity {
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.match_list)
    ListView                 matchListView;

    SelectMatchAdapter  matchListAdapter;

    TextView countTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_match);
        setActivityTitle("投稿");
        ButterKnife.bind(this);
        setRightTxt("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty id means nothing is selected, so the activity stays open and
                // shows a toast instead of returning.
                String selectedId = matchListAdapter.getSelectedMatch();
                if (TextUtils.isEmpty(selectedId)) {
                    showToast("请选择一个大赛");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_match_id",selectedId);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
        // The header is added before setViewListener sets the adapter, and both run before
        // getArticleList, whose callbacks use countTV and matchListAdapter.
        initHeader();
        setViewListener();
        getArticleList();
    }

    private void initHeader() {
        // The header is inflated with no parent, so its own root layout params are not applied.
        // The count label's width is set by hand below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_select_match,null);
        countTV = (TextView) headerView.findViewById(R.id.header_select_match_count);
        matchListView.addHeaderView(headerView);
        // Stretches the count label to the full screen width, for example 1080 px on a
        // 1080-pixel-wide screen.
        ViewGroup.LayoutParams params = countTV.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(this);
        countTV.setLayoutParams(params);
    }

    private void setViewListener() {
        initPullToRefresh();
        matchListAdapter = new SelectMatchAdapter(this);
        matchListView.setAdapter(matchListAdapter);
    }

    private void initPullToRefresh() {
        // Keys the stored last-refresh time shown in the pull header to this activity.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getArticleList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list itself can no longer scroll up, that is, when
                // it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, matchListView, header);
            }
        });
    }//pull to refresh

    /**
     * Loads the match list through RetrofitUtil's schedulers and handles both outcomes. Each
     * outcome ends the refresh so the pull header never stays in its loading state.
     */
    final void getArticleList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMatchList(), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<MatchListInfo>>() {
                    @Override
                    public void onResponse(List<MatchListInfo> matchListInfos) {
                        // A null list leaves the current rows and the count unchanged.
                        if (matchListInfos != null) {
                            matchListAdapter.setDatas(matchListInfos);
                            // The format string receives the list size, for example 4 for four
                            // matches, and the result is parsed as HTML so markup in the string
                            // resource is rendered.
                            countTV.setText(Html.fromHtml(getString(R.string.match_count,matchListInfos.size())));
                        }
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        ptrFrameLayout.refreshComplete();
                        // The failure message is shown as given, and the list keeps its previous
                        // rows.
                        showMiddleToast(message);
                    }
                });
    }

}
