/*
 * A rounded LinearLayout that holds a name TextView and a count TextView. setBirdSelected switches
 * it between the add entry and the name-plus-count state. Every setter ends in updateCount, so the
 * shown text always follows the count field. The count text, and the whole chip once it is
 * selected, get a DialogShowClickListener built with this view. The dialog's confirm button gets a
 * DialogReloadClickListener built with this view, so show() has to run before reload() has any
 * input to read.
 */
package com.valbenex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;

/**
 * One bird in the bird row of the article editor. Unselected it is the "+ 添加鸟种" entry, whose
 * click the owner handles. Selected it shows the bird name and its count; tapping it opens
 * a small dialog (show()) where the number is typed, and its 确定 applies it (reload()). getCount()
 * is 0 until a count has been set.
 */
public class BirdSelectView extends LinearLayout {

    private TextView nameView;
    private TextView countView;
    /**
     * Gates show(). Until setBirdSelected(true) is called, show() returns at once and no dialog is
     * built.
     */
    private boolean birdSelected;
    /**
     * Never negative, because setBirdCount clamps every value it stores. 0 means no count has been
     * set yet, and the prompt text is shown instead of a number.
     */
    private int count;

    /**
     * Both stay null until the first show(), when createCountDialog builds them together. They are
     * then reused, which is why reload() checks each one for null.
     */
    private Dialog countDialog;
    private EditText countInput;

    public BirdSelectView(Context context) {
        this(context, null);
    }

    public BirdSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirdSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp() converts through CommonUtils.dp2px, so paddings, radii and margins scale with
        // screen density.
        setPadding(dp(12), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(15));
        background.setColor(Color.parseColor("#F2F2F2"));
        setBackgroundDrawable(background);
        // Keeps a gap between neighbouring birds when added to a row without params.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp(8);
        setLayoutParams(params);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countView.setTextColor(Color.parseColor("#4CAF50"));
        countView.setPadding(dp(8), dp(2), dp(6), dp(2));
        // Set once and never cleared. While unselected the count view is GONE, so it can only be
        // tapped in the selected state.
        countView.setOnClickListener(new DialogShowClickListener(this));
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Starts unselected: shows the add label, hides the count view and sets its text to the
        // prompt.
        setBirdSelected(false);
    }

    public void setBirdSelected(boolean selected) {
        this.birdSelected = selected;
        if (selected) {
            // A tap anywhere on a selected bird edits its count.
            setOnClickListener(new DialogShowClickListener(this));
        } else {
            // Only this branch writes the name. After selecting, the add label stays until the
            // owner calls setBirdName.
            nameView.setText("+ 添加鸟种");
        }
        countView.setVisibility(selected ? VISIBLE : GONE);
        // Refreshes the count text so it is current when the count view becomes visible again.
        updateCount();
    }

    public void setBirdName(String name) {
        nameView.setText(name);
    }

    public void setBirdCount(int count) {
        // Negative input is clamped, e.g. setBirdCount(-3) stores 0 and shows "填写数量".
        this.count = Math.max(0, count);
        updateCount();
    }

    public int getCount() {
        return count;
    }

    private void updateCount() {
        // For example, count 5 shows "×5" and count 0 shows "填写数量".
        countView.setText(count > 0 ? "×" + count : "填写数量");
    }

    /**
     * Opens the count dialog with the current count filled in. Only a selected bird has a count.
     */
    public void show() {
        if (!birdSelected) {
            return;
        }
        if (countDialog == null) {
            countDialog = createCountDialog();
        }
        // Prefills the box: count 12 gives "12" with the cursor moved to its end on the next line.
        // Count 0 leaves the box empty so the hint shows.
        countInput.setText(count > 0 ? String.valueOf(count) : "");
        countInput.setSelection(countInput.getText().length());
        countDialog.show();
    }

    /**
     * Takes the number typed in the dialog as the new count and closes the dialog. An empty or
     * invalid entry leaves the count as it was.
     */
    public void reload() {
        // countInput is null if no dialog has been built yet; then there is nothing to read and
        // the count stays unchanged.
        if (countInput != null) {
            String text = countInput.getText().toString().trim();
            // The digits-only check rejects signs and inner spaces. With the six-character filter
            // the largest value is 999999, so parseInt cannot overflow. An entry of "0" is
            // accepted and brings back the prompt.
            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                setBirdCount(Integer.parseInt(text));
            }
        }
        if (countDialog != null && countDialog.isShowing()) {
            countDialog.dismiss();
        }
    }

    private Dialog createCountDialog() {
        Context context = getContext();
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, which runs at the end of this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(dp(20), dp(18), dp(20), dp(8));
        content.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText("鸟种数量");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        content.addView(titleView);

        countInput = new EditText(context);
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the entry at six characters; reload() relies on this to keep the parsed number
        // within int range.
        countInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        countInput.setHint("请输入数量");
        countInput.setSingleLine(true);
        LayoutParams inputParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = dp(12);
        content.addView(countInput, inputParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.RIGHT);
        // The final copy lets the anonymous listener reach the dialog. Cancel only dismisses it
        // and leaves the count untouched.
        final Dialog thisDialog = dialog;
        TextView cancelButton = createButton("取消");
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });
        buttons.addView(cancelButton);
        TextView okButton = createButton("确定");
        // Built with this view, not the dialog, so it can reach the count field of this bird.
        okButton.setOnClickListener(new DialogReloadClickListener(this));
        buttons.addView(okButton);
        LayoutParams buttonsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(8);
        content.addView(buttons, buttonsParams);

        dialog.setContentView(content);
        return dialog;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#4CAF50"));
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }

    private int dp(float value) {
        return CommonUtils.dp2px(getContext(), value);
    }
}
