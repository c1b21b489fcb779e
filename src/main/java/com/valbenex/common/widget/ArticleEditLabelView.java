/*
 * Shows a post's tags as wrapping, toggleable chips and reads back which ones are chosen.
 * setTagList rebuilds the chips from TagInfo items. It marks those whose check equals 1 as
 * selected and stores each TagInfo on its chip with setTag. getSelectedTags later walks the chips
 * in order and joins the sid of each selected one, so the chip views themselves hold the selection
 * state between the two calls.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.TagInfo;
import com.ssqp.lobby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章编辑时，展示标签的自定义控件
 */
public class ArticleEditLabelView extends FrameLayout {

    private FlexBoxLayout labelLayout;

    public ArticleEditLabelView(Context context) {
        this(context, null);
    }

    public ArticleEditLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleEditLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent and then added as this FrameLayout's child. The
        // gaps of 10 are in dp, which FlexBoxLayout converts to px.
        View view = inflate(context, R.layout.layout_article_label, null);
        labelLayout = (FlexBoxLayout) view.findViewById(R.id.article_label_fbl);
        labelLayout.setHorizontalSpace(10);
        labelLayout.setVerticalSpace(10);
        addView(view);
    }

    /**
     * 设置标签
     */
    public void setTagList(List<TagInfo> labels) {
        // Old chips are cleared before the empty check, so a null or empty list leaves no stale
        // chips behind the hidden view.
        labelLayout.removeAllViews();
        if (labels == null || labels.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        for (int i = 0; i < labels.size(); i++) {
            TagInfo label = labels.get(i);
            String labelName = label.sortName;

            TextView labelTV = new TextView(getContext());
            labelTV.setBackgroundResource(R.drawable.bg_label_selector);
            labelTV.setTextColor(getContext().getResources().getColorStateList(R.color.color_article_edit_tag_name));
            labelTV.setPadding(CommonUtils.dp2px(getContext(), 13.0F), CommonUtils.dp2px(getContext(), 4.0F),
                    CommonUtils.dp2px(getContext(), 13.0F), CommonUtils.dp2px(getContext(), 4.0F));
            labelTV.setText(labelName);
            labelTV.setSelected(label.check == 1);
            // getSelectedTags reads the sid from the TagInfo stored here.
            labelTV.setTag(label);

            labelLayout.addView(labelTV);
            labelTV.setOnClickListener(new ToggleSelectClickListener(this));
        }
    }


    /**
     * 获取用户选择的标签ID，以逗号分隔
     */
    public String getSelectedTags() {
        List<String> selectedLabels = new ArrayList<>();

        for (int i = 0; i < labelLayout.getChildCount(); i++) {
            View view = labelLayout.getChildAt(i);
            // Only selected chips whose tag is a TagInfo count; other children are skipped.
            if (view.isSelected()) {
                if (view.getTag() instanceof TagInfo) {
                    TagInfo label = (TagInfo) view.getTag();
                    selectedLabels.add(label.sid);
                }
            }
        }

        // Joins in chip order with no trailing comma. Selected sids 3 and 7 give "3,7", one gives
        // "7", and none gives an empty string.
        String selectedTagsText = "";
        if (!selectedLabels.isEmpty()) {
            for (int i = 0; i < selectedLabels.size() - 1; i++) {
                selectedTagsText += selectedLabels.get(i) + ",";
            }
            selectedTagsText += selectedLabels.get(selectedLabels.size() - 1);
        }

        return selectedTagsText;
    }


}
