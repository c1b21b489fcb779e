/*
 * Hosts two MatchDetailWorkFragment pages in a ViewPager inside a pull-to-refresh frame, with two
 * tab labels kept in step with the current page. A pull asks the adapter for the fragment at the
 * current position, and that fragment decides whether the pull may start and performs the refresh.
 * Each fragment has this activity as its RefreshCompleteListener, and onRefreshComplete stops the
 * shared header. setupViewPager must run before the refresh handler fires, because the handler
 * reads the adapter.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.RefreshCompleteListener;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class WorkActivity extends BaseActivity implements View.OnClickListener,RefreshCompleteListener{

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.work_tab_good)
    TextView goodTV;

    @Bind(R.id.work_tab_new)
    TextView newTV;

    @Bind(R.id.work_back)
    ImageView backBtn;

    @Bind(R.id.work_title)
    FrameLayout titleFL;

    /**
     * Holds both pages, with position 0 as the first page and position 1 as the second. The
     * refresh handler and the tab logic depend on these positions.
     */
    InfoAdapter adapter;
    private MatchDetailWorkFragment goodWorkFragment;
    private MatchDetailWorkFragment newWorkFragment;

    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(this);
        setActivityTitle("我的记录");
        hideTitleBar();

        // On KitKat and up, the title frame grows by the status bar height and gets the same
        // amount as top padding, so its content keeps its original height. For example, a 48px
        // title with a 24px status bar becomes 72px tall with 24px of top padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int paddingTop = CommonUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleFL.getLayoutParams();
            params.height += paddingTop;
            titleFL.setLayoutParams(params);
            titleFL.setPadding(0, paddingTop, 0, 0);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        setViewListener();
        initPullToRefresh();
        // The first tab is marked selected at startup because the page listener only reacts to
        // later page changes.
        goodTV.setSelected(true);
    }

    private void setViewListener() {
        goodTV.setOnClickListener(this);
        newTV.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selection is derived from the position, so exactly one tab is selected for page
                // 0 or page 1.
                goodTV.setSelected(position == 0);
                newTV.setSelected(position == 1);
            }
        });
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags go to the ViewPager rather than starting a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                // A page that is not a BaseFragment ends the refresh at once, since nothing would
                // call onRefreshComplete for it.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).refresh();
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                // The current page decides whether its content is at the top, and other fragment
                // types fall back to the library's default check on the content view.
                if (fragment instanceof BaseFragment) {
                    return ((BaseFragment) fragment).checkContentCanBePulledDown();
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        Bundle tagBundle = new Bundle();
        // Both pages are the same fragment class and are told apart only by the extra_type
        // argument: 100 for the first page and 200 for the second.
        tagBundle.putString("extra_type","100");
        goodWorkFragment = new MatchDetailWorkFragment();
        goodWorkFragment.setArguments(tagBundle);
        goodWorkFragment.setOnRefreshCompleteListener(this);

        Bundle tagBundle1 = new Bundle();
        tagBundle1.putString("extra_type","200");
        newWorkFragment = new MatchDetailWorkFragment();
        newWorkFragment.setArguments(tagBundle1);
        newWorkFragment.setOnRefreshCompleteListener(this);
        // Pages are added in tab order, so position 0 matches goodTV and position 1 matches newTV.
        adapter = new InfoAdapter(getSupportFragmentManager());
        adapter.addFragment(goodWorkFragment,"精品");
        adapter.addFragment(newWorkFragment, "最新");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.work_back:
                finish();
                break;
            case R.id.work_tab_good:
                // Tab selection is set here, at startup and when the page changes.
                viewPager.setCurrentItem(0);
                goodTV.setSelected(true);
                newTV.setSelected(false);
                break;
            case R.id.work_tab_new:
                viewPager.setCurrentItem(1);
                newTV.setSelected(true);
                goodTV.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
