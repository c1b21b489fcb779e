/*
 * Lets the user narrow an article list either by a date range or by one sort, tag or
 * protection-level option, then opens ArticleFilterResultActivity with that choice and closes
 * itself. onCreate binds the views, reads the uid extra, wires the two date labels, starts the
 * request for the option lists and seeds a one-month range. The network reply later fills three
 * flex layouts with clickable chips through updateDatas. The chosen dates live in startTime and
 * endTime as strings of whole seconds since the epoch, and initDate, selectDate and the done
 * button all share them.
 */
package com.valbenex.lovebird.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.FlexBoxLayout;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleFilterOption;
import com.valbenex.lovebird.data.model.common.ProtectLevelInfo;
import com.valbenex.lovebird.data.model.common.SortInfo;
import com.valbenex.lovebird.data.model.common.TagInfo;

import java.util.Calendar;
import java.util.Date;

public class ArticleFilterOptionActivity extends BaseActivity {

    @Bind(R.id.filter_time_start_tv)
    TextView startTimeTV;
    @Bind(R.id.filter_time_end_tv)
    TextView endTimeTV;
    @Bind(R.id.filter_sort_fbl)
    FlexBoxLayout sortFBL;
    @Bind(R.id.filter_tag_fbl)
    FlexBoxLayout tagFBL;
    @Bind(R.id.filter_protect_level_fbl)
    FlexBoxLayout protectLevelFBL;

    /**
     * Tells selectDate which of the two dates to read, and which field and label to write back.
     */
    private static final int TYPE_TIME_START = 1;
    private static final int TYPE_TIME_END = 2;

    /**
     * User id taken from the launching intent's "extra_uid" and forwarded unchanged to the result
     * screen.
     */
    String uid;

    /**
     * Both hold epoch seconds as decimal text. initDate fills them, so they are non-empty from the
     * start.
     */
    String startTime;
    String endTime;

    /**
     * Intent keys shared with ArticleFilterResultActivity, which reads the same constants to
     * rebuild its query.
     */
    public static final String RESULT_START_TIME = "result_start_time";
    public static final String RESULT_END_TIME = "result_end_time";
    public static final String RESULT_SORT_INFO = "result_sort_info";
    public static final String RESULT_TAG_INFO = "result_tag_info";
    public static final String RESULT_PROTECT_INFO = "result_protect_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_filter_option);
        setActivityTitle("筛选");

        // The done button sends only the date range and the uid, then finishes, so going back
        // skips this screen.
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                    showToast("请选择时间");
                } else {
                    Intent intent = new Intent(ArticleFilterOptionActivity.this, ArticleFilterResultActivity.class);
                    intent.putExtra(RESULT_START_TIME, startTime);
                    intent.putExtra(RESULT_END_TIME, endTime);
                    intent.putExtra("extra_uid", uid);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Binding has to happen before setViewListener and initDate, because both dereference the
        // bound text views. The uid is read before any click can forward it.
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("extra_uid");
        setViewListener();
        getBlogFilterOption();
        initDate();
    }

    private void setViewListener() {
        startTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(TYPE_TIME_START);
            }
        });
        endTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(TYPE_TIME_END);
            }
        });
    }

    /**
     * Shows the loading dialog and asks the network service for the available filter options. Both
     * the success and the failure callback dismiss the dialog, so it cannot stay up. On success
     * the reply goes to updateDatas; on failure the message is toasted.
     */
    private void getBlogFilterOption(){
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleFilterOption(""), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<ArticleFilterOption>() {
                    @Override
                    public void onResponse(ArticleFilterOption response) {
                        hideLoadDialog();
                        updateDatas(response);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        hideLoadDialog();

                        showMiddleToast(msg);
                    }
                });
    }

    /**
     * Rebuilds the three chip groups from the reply. A null reply changes nothing, and a null list
     * leaves that group's existing chips in place. removeAllViews runs first so that a repeated
     * call does not append duplicates.
     */
    final void updateDatas(ArticleFilterOption option){
        // Every chip is a fixed 70 by 36 dp box, converted to pixels once and shared by all three
        // loops.
        int width = CommonUtils.dp2px(this, 70);
        int height = CommonUtils.dp2px(this, 36);

        if (option == null) {
            return;
        }

        if(option.sort != null){
            sortFBL.removeAllViews();
            sortFBL.setHorizontalSpace(14);
            sortFBL.setVerticalSpace(14);
            // Each chip captures its own info object. Tapping it opens the result screen with that
            // single sort entry and the uid, without any date range, and closes this screen.
            for (final SortInfo info : option.sort) {
                TextView holder = new TextView(this);
                holder.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                holder.setGravity(Gravity.CENTER);
                holder.setTextColor(getResources().getColor(R.color.color_community_city_selector));
                holder.setTextSize(15);
                holder.setText(info.sort);
                holder.setBackgroundResource(R.drawable.bg_community_section);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ArticleFilterOptionActivity.this, ArticleFilterResultActivity.class);
                        intent.putExtra(RESULT_SORT_INFO, info);
                        intent.putExtra("extra_uid", uid);
                        startActivity(intent);
                        finish();
                    }
                });
                sortFBL.addView(holder);
            }
        }

        if(option.tag != null){
            tagFBL.removeAllViews();
            tagFBL.setHorizontalSpace(14);
            tagFBL.setVerticalSpace(14);
            // Built the same way as the sort chips, but labelled with info.tag and forwarded under
            // RESULT_TAG_INFO.
            for (final TagInfo info : option.tag) {
                TextView holder = new TextView(this);
                holder.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                holder.setGravity(Gravity.CENTER);
                holder.setTextColor(getResources().getColor(R.color.color_community_city_selector));
                holder.setTextSize(15);
                holder.setText(info.tag);
                holder.setBackgroundResource(R.drawable.bg_community_section);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ArticleFilterOptionActivity.this, ArticleFilterResultActivity.class);
                        intent.putExtra(RESULT_TAG_INFO, info);
                        intent.putExtra("extra_uid", uid);
                        startActivity(intent);
                        finish();
                    }
                });
                tagFBL.addView(holder);
            }
        }
        if(option.protectLevel != null){
            protectLevelFBL.removeAllViews();
            protectLevelFBL.setHorizontalSpace(14);
            protectLevelFBL.setVerticalSpace(14);
            // Protection-level chips show info.title and are forwarded under RESULT_PROTECT_INFO.
            for (final ProtectLevelInfo info : option.protectLevel) {
                TextView holder = new TextView(this);
                holder.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                holder.setGravity(Gravity.CENTER);
                holder.setTextColor(getResources().getColor(R.color.color_community_city_selector));
                holder.setTextSize(15);
                holder.setText(info.title);
                holder.setBackgroundResource(R.drawable.bg_community_section);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ArticleFilterOptionActivity.this, ArticleFilterResultActivity.class);
                        intent.putExtra(RESULT_PROTECT_INFO, info);
                        intent.putExtra("extra_uid", uid);
                        startActivity(intent);
                        finish();
                    }
                });
                protectLevelFBL.addView(holder);
            }
        }
    }

    /**
     * Seeds the range so the done button works without any picking. The end is the current moment
     * and the start is the same moment one calendar month earlier, both in seconds. Calendar.add
     * clamps the day when the earlier month is shorter, so March 31 becomes the last day of
     * February.
     */
    private void initDate(){
        Calendar calendar = Calendar.getInstance();

        endTime = String.valueOf(calendar.getTimeInMillis()/1000);
        endTimeTV.setText(CommonUtils.formatDateFromMillis(calendar.getTimeInMillis()));

        calendar.add(Calendar.MONTH, -1);
        startTime = String.valueOf(calendar.getTimeInMillis()/1000);
        startTimeTV.setText(CommonUtils.formatDateFromMillis(calendar.getTimeInMillis()));
    }

    /**
     * Opens a date picker preset to the stored date for the given type. On confirmation it writes
     * the picked date back to the matching field and label.
     */
    final void selectDate(final int timeType){
        String currentTimeStr;
        if(timeType == TYPE_TIME_START){
            currentTimeStr = startTime;
        } else {
            currentTimeStr = endTime;
        }


        Calendar calendar = Calendar.getInstance();
        // A non-empty stored value becomes milliseconds by appending three zeros, e.g.
        // "1700000000" turns into 1700000000000. An empty value leaves the calendar at the current
        // date.
        if(!TextUtils.isEmpty(currentTimeStr)){
            // stored times are in seconds
            Date date = new Date(Long.valueOf(currentTimeStr+"000"));
            calendar.setTime(date);
        }
        int year =  calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which is the same convention DatePickerDialog expects,
        // so the value is passed through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are replaced, so the time of day is the moment of
                // picking rather than midnight, and the stored seconds carry that clock time.
                calendar.set(year, monthOfYear, dayOfMonth);
                if(timeType == TYPE_TIME_START){
                    startTime = String.valueOf(calendar.getTimeInMillis()/1000);
                    startTimeTV.setText(CommonUtils.formatDateFromMillis(calendar.getTimeInMillis()));
                } else {
                    endTime = String.valueOf(calendar.getTimeInMillis()/1000);
                    endTimeTV.setText(CommonUtils.formatDateFromMillis(calendar.getTimeInMillis()));
                }
            }
        }, year, month, day);


        datePickerDialog.show();
    }
}
