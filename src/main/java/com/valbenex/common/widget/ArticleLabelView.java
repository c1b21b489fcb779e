/*
 * Shows an article's related bird and its tags as a wrapping row of green chips. showLabels
 * rebuilds the chips on each call. The bird chip, if any, comes first, then one chip per tag in
 * list order, so a bird plus two tags gives three chips. The view hides itself only when there is
 * neither a bird nor any tag.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.TagInfo;
import com.ssqp.lobby.R;

import java.util.List;

/**
 * 文章标签显示控件
 */

public class ArticleLabelView extends FrameLayout {

    private FlexBoxLayout labelLayout;

    public ArticleLabelView(Context context) {
        this(context, null);
    }

    public ArticleLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_article_label, null);
        labelLayout = (FlexBoxLayout) view.findViewById(R.id.article_label_fbl);
        labelLayout.setHorizontalSpace(10);
        labelLayout.setVerticalSpace(10);
        addView(view);
    }

    /**
     * 显示关联的鸟和标签列表
     */
    public void showLabels(List<TagInfo> labels, BirdInfo bird) {
        // This return comes before removeAllViews, so on this path the previous chips stay
        // attached but hidden. They are cleared only when something is about to be shown.
        if ((labels == null || labels.isEmpty()) && bird == null) {
            setVisibility(GONE);
            return;
        }
        labelLayout.removeAllViews();
        setVisibility(VISIBLE);

        // 关联鸟的标签
        if (bird != null) {
            // The bird chip has the same colour and padding as the tag chips, but its listener is
            // given the whole BirdInfo rather than a name.
            TextView birdLabel = new TextView(getContext());
            birdLabel.setBackgroundResource(R.drawable.bg_label);
            birdLabel.setTextColor(Color.parseColor("#7FAF41"));
            birdLabel.setPadding(CommonUtils.dp2px(getContext(), 10.0F), CommonUtils.dp2px(getContext(), 3.0F),
                    CommonUtils.dp2px(getContext(), 10.0F), CommonUtils.dp2px(getContext(), 3.0F));
            birdLabel.setText(bird.name);
            labelLayout.addView(birdLabel);
            birdLabel.setOnClickListener(new BirdDetailClickListener(this, bird));
        }

        // 文章的标签
        if (labels != null && !labels.isEmpty()) {
            for (int i = 0; i < labels.size(); i++) {
                TagInfo label = labels.get(i);
                String sortName = label.sortName;

                TextView labelTV = new TextView(getContext());
                labelTV.setBackgroundResource(R.drawable.bg_label);
                labelTV.setTextColor(Color.parseColor("#7FAF41"));
                labelTV.setPadding(CommonUtils.dp2px(getContext(), 10.0F), CommonUtils.dp2px(getContext(), 3.0F),
                        CommonUtils.dp2px(getContext(), 10.0F), CommonUtils.dp2px(getContext(), 3.0F));
                labelTV.setText(sortName);
                labelLayout.addView(labelTV);
                // Each tag chip's listener is given the tag's sortName, the same text the chip
                // shows.
                labelTV.setOnClickListener(new OpenTagClickListener(this, sortName));
            }
        }
    }

}
