/*
 * Hosts three ranking lists as RankFragment pages in a ViewPager, labelled "鸟种", "日志" and "积分".
 * Each page gets the same match id from the intent and a type code of 100, 200 or 300. Tab clicks
 * and page swipes both keep exactly one tab label selected. A toggle and a year picker push filter
 * changes to all three fragments: the toggle sets the isYear flag passed to refresh and hides the
 * picker when checked, and the picker passes the chosen year to refreshYear. The toggle is hidden
 * when a match id is given, and the custom title bar is lengthened by the status bar height on
 * KitKat and later.
 */
package com.valbenex.lovebird.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.BaseScrollPicker;
import com.valbenex.common.widget.StringScrollPicker;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RankActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.rank_tab_bird)
    TextView birdTV;
    @Bind(R.id.rank_tab_blog)
    TextView blogTV;
    @Bind(R.id.rank_tab_credit)
    TextView creditTV;
    @Bind(R.id.rank_back)
    ImageView backBtn;
    @Bind(R.id.rank_title)
    FrameLayout titleFL;
    @Bind(R.id.rank_toggle)
    ToggleButton toggleButton;
    @Bind(R.id.rank_year_select)
    StringScrollPicker yearSelector;
    private InfoAdapter adapter;
    /**
     * Kept in fields so the toggle and year listeners can reach every page; both listeners are
     * attached only after setupViewPager assigns these.
     */
    RankFragment birdFragment;
    RankFragment blogFragment;
    RankFragment creditFragment;
    /**
     * Match id from the intent, forwarded unchanged to all three fragments; null or empty when the
     * screen opens without one.
     */
    private String matchid;


    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        hideTitleBar();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // The title frame grows by the status bar height and gets the same top padding, so its
            // content keeps its original height below the status bar; e.g. a 48 px frame with a 24
            // px status bar becomes 72 px with 24 px padding. The cast requires a LinearLayout
            // parent, and the addition assumes a fixed pixel height rather than MATCH_PARENT (-1)
            // or WRAP_CONTENT (-2).
            int statusHeight = CommonUtils.getStatusBarHeight(this);
            //调整titleBar的高度
            LinearLayout.LayoutParams titleRay = (LinearLayout.LayoutParams) titleFL.getLayoutParams();
            titleRay.height += statusHeight;
            titleFL.setLayoutParams(titleRay);
            titleFL.setPadding(0, statusHeight, 0, 0);
        }

        matchid = getIntent().getStringExtra(RankFragment.EXTRA_MATCH_ID);
        // With a match id the toggle is hidden, so refresh(int) is never called and the fragments
        // keep their default isYear of 1.
        if(!TextUtils.isEmpty(matchid)){
            toggleButton.setVisibility(View.GONE);
        }
        // setupViewPager reads matchid, so it must run after the extra is read above.
        setupViewPager(viewPager);
        setViewListener();

        // Page 0 is the initial page, so its tab is marked selected by hand.
        birdTV.setSelected(true);

        final List<String> stringList = new ArrayList<>();
        // Years run from 2018 to five past the current year, and position p stands for 2018 + p;
        // e.g. in 2024 the list holds 2018 to 2029, twelve entries, and position 6 is selected.
        // The listener below uses the same 2018 offset, so both must change together.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2018; i <= year + 5; i++) {
            stringList.add(String.valueOf(i));
        }
        yearSelector.setData(stringList);
        yearSelector.setSelectedPosition(year - 2018);
        yearSelector.setOnSelectedListener(new BaseScrollPicker.OnSelectedListener() {
            @Override public void onSelected(BaseScrollPicker picker, int position) {
                if(blogFragment != null){
                    blogFragment.refreshYear(2018 + position);
                }

                if(birdFragment != null){
                    birdFragment.refreshYear(2018 + position);
                }

                if(creditFragment != null){
                    creditFragment.refreshYear(2018 + position);
                }
            }
        });


    }

    private void setViewListener() {
        birdTV.setOnClickListener(this);
        blogTV.setOnClickListener(this);
        creditTV.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends isYear 0 and hides the year picker; unchecked sends 1 and shows it
                // again, which matches the fragments' starting value of 1.
                if(blogFragment != null){
                    blogFragment.refresh(isChecked ? 0 : 1);
                }

                if(birdFragment != null){
                    birdFragment.refresh(isChecked ? 0 : 1);
                }

                if(creditFragment != null){
                    creditFragment.refresh(isChecked ? 0 : 1);
                }

                yearSelector.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        // The pages differ only in EXTRA_TYPE, 100, 200 and 300, and the order they are added to
        // the adapter fixes the indices 0, 1 and 2 used by onPageSelected and onClick.
        birdFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RankFragment.EXTRA_MATCH_ID, matchid);
        bundle.putInt(RankFragment.EXTRA_TYPE, 100);
        birdFragment.setArguments(bundle);

        blogFragment = new RankFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString(RankFragment.EXTRA_MATCH_ID, matchid);
        bundle2.putInt(RankFragment.EXTRA_TYPE, 200);
        blogFragment.setArguments(bundle2);

        creditFragment = new RankFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString(RankFragment.EXTRA_MATCH_ID, matchid);
        bundle3.putInt(RankFragment.EXTRA_TYPE, 300);
        creditFragment.setArguments(bundle3);


        adapter = new InfoAdapter(getSupportFragmentManager());
        adapter.addFragment(birdFragment, "鸟种");
        adapter.addFragment(blogFragment, "日志");
        adapter.addFragment(creditFragment, "积分");

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes keep the labels in step with the page: for positions 0 to 2 exactly one
                // label is selected.
                birdTV.setSelected(position == 0);
                blogTV.setSelected(position == 1);
                creditTV.setSelected(position == 2);
            }
        });
        // A limit of 2 with three pages keeps every fragment alive, so all three lists load at
        // start and stay loaded while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_back:
                finish();
                break;
            case R.id.rank_tab_bird:
                // The selected state of the tab labels is set here, together with the page
                // switch, and also when the pager changes page.
                viewPager.setCurrentItem(0);
                birdTV.setSelected(true);
                blogTV.setSelected(false);
                creditTV.setSelected(false);
                break;
            case R.id.rank_tab_blog:
                viewPager.setCurrentItem(1);
                blogTV.setSelected(true);
                birdTV.setSelected(false);
                creditTV.setSelected(false);
                break;
            case R.id.rank_tab_credit:
                viewPager.setCurrentItem(2);
                creditTV.setSelected(true);
                birdTV.setSelected(false);
                blogTV.setSelected(false);
                break;
            default:
                break;
        }
    }

}
