/*
 * Shows the community sections as tappable tags, fetched once in onCreate, and returns the tapped
 * choice to the calling screen. updateDatas fills classFBL from info.sort and associationFBL from
 * info.group. A tapped tag puts its id under "extra_sort_id" or "extra_group_id", and its name
 * under "extra_text", into a RESULT_OK result, then finishes the activity.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.FlexBoxLayout;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.CommunitySectionInfo;
import com.valbenex.lovebird.data.model.common.SectionPairInfo;

public class CommunitySectionActivity extends BaseActivity {
    @Bind(R.id.section_association_fbl)
    FlexBoxLayout associationFBL;

    @Bind(R.id.section_class_fbl)
    FlexBoxLayout classFBL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_section);
        setActivityTitle("社区");
        // Binding must follow setContentView, because the two views exist only after the layout is
        // inflated; otherwise findRequiredView throws.
        ButterKnife.bind(this);
        setViewListener();
        getArticleList();
    }

    private void setViewListener() {

    }

    private void getArticleList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCommunitySection(), this).subscribe(new RetrofitUtil.CustomSubscriber<CommunitySectionInfo>() {
            @Override
            public void onResponse(CommunitySectionInfo response) {
                updateDatas(response);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure, only a toast appears, and both tag areas keep whatever the layout
                // already holds.
                showMiddleToast(message);
            }
        });
    }

    final void updateDatas(final CommunitySectionInfo info) {
        TextView tv;
        // The paddings are converted from dp (12 horizontal, 5 vertical) so that tags keep the
        // same physical size on every screen density.
        int leftPad = CommonUtils.dp2px(this, 12), rightPad = CommonUtils.dp2px(this, 12),
                topPad = CommonUtils.dp2px(this, 5), bottomPad = CommonUtils.dp2px(this, 5);
        if (info != null) {
            // The sort and group blocks are independent: a null list skips only its own block and
            // leaves that area's existing tags.
            if (info.sort != null) {
                // Clearing first means a second call rebuilds the tags instead of adding
                // duplicates.
                classFBL.removeAllViews();
                classFBL.setHorizontalSpace(15);
                classFBL.setVerticalSpace(10);
                // info1 is final so that each click listener returns its own tag's id and name.
                for (final SectionPairInfo info1 : info.sort) {
                    tv = new TextView(this);
                    tv.setTextColor(Color.parseColor("#7f7f7f"));
                    tv.setTextSize(13);
                    tv.setText(info1.name);
                    tv.setPadding(leftPad, topPad, rightPad, bottomPad);
                    tv.setBackgroundResource(R.drawable.bg_community_section);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // A sort tag's result carries only the sort id, never the
                            // "extra_group_id" key.
                            intent.putExtra("extra_sort_id", info1.id);
                            intent.putExtra("extra_text", info1.name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    classFBL.addView(tv);
                }
            }
            if (info.group != null) {
                associationFBL.removeAllViews();
                associationFBL.setHorizontalSpace(10);
                associationFBL.setVerticalSpace(10);
                for (final SectionPairInfo info1 : info.group) {
                    tv = new TextView(this);
                    tv.setTextColor(Color.parseColor("#7f7f7f"));
                    tv.setTextSize(13);
                    tv.setText(info1.name);
                    tv.setTag(info1.id);
                    tv.setPadding(leftPad, topPad, rightPad, bottomPad);
                    tv.setBackgroundResource(R.drawable.bg_community_section);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // A group tag's result carries only the group id, never the
                            // "extra_sort_id" key.
                            intent.putExtra("extra_group_id", info1.id);
                            intent.putExtra("extra_text", info1.name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    associationFBL.addView(tv);
                }
            }
        }
    }
}
