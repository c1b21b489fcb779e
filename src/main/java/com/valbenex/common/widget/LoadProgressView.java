/*
 * Blocking loading screen built entirely in code. The view fills white and consumes clicks, and a
 * centred vertical column holds a 36dp indeterminate spinner above a grey label. The spinner
 * starts GONE, so only the label shows until startLoading() is called. setLoadProgressText can
 * change the label at any time, and no method hides the spinner again.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;

/**
 * Full-area progress overlay: a spinning indicator with a message under it, centred on a white
 * background. It is clickable, so taps do not reach the content beneath it. The spinner runs only
 * after startLoading().
 */
public class LoadProgressView extends RelativeLayout {

    private ProgressBar progressBar;
    private TextView progressText;

    public LoadProgressView(Context context) {
        this(context, null);
    }

    public LoadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Centres each child within the column, so the narrower of spinner and label lines up
        // under the other.
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // GONE rather than INVISIBLE, so before startLoading the spinner takes no space and the
        // label is the only content measured.
        progressBar.setVisibility(GONE);
        int size = CommonUtils.dp2px(context, 36.0F);
        content.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        progressText = new TextView(context);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        progressText.setTextColor(Color.parseColor("#666666"));
        progressText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 10dp gap above the label applies even while the spinner is GONE.
        textParams.topMargin = CommonUtils.dp2px(context, 10.0F);
        content.addView(progressText, textParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the wrapped column both ways inside this layout.
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
    }

    public void setLoadProgressText(String text) {
        progressText.setText(text);
    }

    public void startLoading() {
        // Only changes visibility; an indeterminate bar animates by itself once shown.
        progressBar.setVisibility(VISIBLE);
    }
}
