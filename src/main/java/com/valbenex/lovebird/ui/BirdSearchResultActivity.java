/*
 * Lists birds found by a search in one of two modes, chosen by the search-type extra. In result
 * mode the list comes ready-made in the intent and is shown once; if it is missing or empty, the
 * screen shows a message and closes. In shape mode the shape parameters come from the intent, the
 * first page is fetched at once, and later pages are fetched as the list scrolls, with page
 * tracking which page comes next. The 完成 button goes to MainActivity.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeRequestInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdResultAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class BirdSearchResultActivity extends BaseActivity {
    public static final int TYPE_SEARCH_RESULT = 0;
    public static final int TYPE_SEARCH_SHAPE = 1;
    public static final int TYPE_SEARCH_CLASS = 2;
    public static final String EXTRA_SEARCH_TYPE = "search_type";
    public static final String EXTRA_BIRD_RESULT = "bird_list";
    private ArrayList<BirdInfo> birdInfoList;

    BirdResultAdapter birdAdapter;
    @Bind(R.id.bird_result_list)
    ListView birdListView;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    private int searchType;
    /**
     * Kept non-null so searchBird can read its codes. In shape mode setData replaces it with the
     * intent's parameters or a fresh object.
     */
    private BirdShapeRequestInfo birdShapeRequestInfo = new BirdShapeRequestInfo();
    /**
     * Next page for searchBird. It moves on only after a non-empty response.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_search_result);
        setActivityTitle("查询结果");
        ButterKnife.bind(this);
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.class);
            }
        });
        setData();
    }

    private void setData() {
        birdAdapter = new BirdResultAdapter(this);
        birdListView.setAdapter(birdAdapter);
        // A missing extra falls back to result mode. Any other type value leaves the list empty
        // and sends no request.
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, TYPE_SEARCH_RESULT);
        if (searchType == TYPE_SEARCH_RESULT) {
            // The cast expects the extra to have been put as an ArrayList of BirdInfo.
            birdInfoList = (ArrayList<BirdInfo>) getIntent().getSerializableExtra(EXTRA_BIRD_RESULT);
            if (birdInfoList != null && !birdInfoList.isEmpty()) {
                birdAdapter.setDatas(birdInfoList);
            } else {
                showMiddleToast("没有查询到您搜索的鸟类～");
                finish();
            }
        } else if (searchType == TYPE_SEARCH_SHAPE) {
            // Same key that BirdSearchShapeActivity uses when it starts this screen in shape mode.
            birdShapeRequestInfo = (BirdShapeRequestInfo) getIntent().getSerializableExtra("extra_shape_params");
            if (birdShapeRequestInfo == null) {
                birdShapeRequestInfo = new BirdShapeRequestInfo();
            }
            searchBird();
            // The load-more footer and handler are set up only in shape mode; result mode never
            // calls searchBird.
            LoadMoreDefaultFooter footerView = new LoadMoreDefaultFooter(this);
            footerView.setVisibility(View.GONE);
            loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
            loadMoreListViewContainer.setLoadMoreView(footerView);
            loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    searchBird();
                }
            });
        }
    }

    /**
     * 按体型查鸟
     */
    final void searchBird() {
        RetrofitUtil.CustomSubscriber<List<BirdInfo>> subscriber = new RetrofitUtil.CustomSubscriber<List<BirdInfo>>() {
            @Override
            public void onResponse(List<BirdInfo> response) {
                if (response != null && !response.isEmpty()) {
                    // The second argument is true only for the first page. Page then moves on, for
                    // example from 1 to 2, so the next scroll asks for page 2.
                    birdAdapter.setDatas(response, page == 1);
                    page++;
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    // A null or empty page marks the list as finished with no more data, and page
                    // stays where it was.
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoadDialog();
                showMiddleToast(message);
                // Reported as empty but with more data, so scrolling can retry. Page was not
                // advanced, so the retry asks for the same page.
                loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        };
        // Sends the length, shape, color and bill codes held in birdShapeRequestInfo together with
        // the current page.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().searchBirdByShape(birdShapeRequestInfo.length_code,
                birdShapeRequestInfo.shape_code, birdShapeRequestInfo.color_code,
                birdShapeRequestInfo.bill_code, page), this).subscribe(subscriber);
    }
}
