/*
 * Shows comment template texts as wrapping chips in the same style as the article tag chips.
 * setTemplateList rebuilds the chips on each call and hides the view when the list is null or
 * empty. Each chip's click listener is built from this view and that chip's template text.
 * setOnTemplateClickListener stores an Action1<String> callback in the templateClickListener
 * field.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.ssqp.lobby.R;

import java.util.List;

/**
 * 评论模版列表
 */
public class CommentTemplateView extends FrameLayout {

    private FlexBoxLayout templateLayout;
    /**
     * Package-private, so classes in this package can read it. It stays null until
     * setOnTemplateClickListener is called.
     */
    rx.functions.Action1<String> templateClickListener;

    public CommentTemplateView(Context context) {
        this(context, null);
    }

    public CommentTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_comment_template, null);
        templateLayout = (FlexBoxLayout) view.findViewById(R.id.comment_template_fbl);
        templateLayout.setHorizontalSpace(10);
        // Rows are 15 dp apart, a little more than the 10 dp between chips in a row.
        templateLayout.setVerticalSpace(15);
        addView(view);
    }

    /**
     * 设置模版
     */
    public void setTemplateList(List<String> templates) {
        // Clearing first means a null or empty list also removes the previous chips.
        templateLayout.removeAllViews();
        if (templates == null || templates.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        for (int i = 0; i < templates.size(); i++) {
            String templateText = templates.get(i);

            TextView labelTV = new TextView(getContext());
            labelTV.setBackgroundResource(R.drawable.bg_label_selector);
            labelTV.setTextColor(getContext().getResources().getColorStateList(R.color.color_article_edit_tag_name));
            labelTV.setPadding(CommonUtils.dp2px(getContext(), 12.0F), CommonUtils.dp2px(getContext(), 4.0F),
                    CommonUtils.dp2px(getContext(), 12.0F), CommonUtils.dp2px(getContext(), 4.0F));
            labelTV.setText(templateText);

            templateLayout.addView(labelTV);
            // The listener captures the chip's own text, so each chip reports its template rather
            // than the last one in the loop.
            labelTV.setOnClickListener(new CommentTemplateClickListener(this, templateText));
        }
    }

    public void setOnTemplateClickListener(rx.functions.Action1<String> listener){
        this.templateClickListener = listener;
    }

}
