/*
 * An EditText that shows a clear icon at its right end while it is focused and holds text, and
 * empties itself when that icon is tapped. Focus changes show or hide the icon. Text changes
 * re-check it only while focused, using the hasFocus field the focus hook keeps. The icon's size
 * is set on every layout pass.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ssqp.lobby.R;

/**
 * 带有删除按钮的输入框
 */

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Mirrors the last value passed to onFocusChange; onTextChanged reads it.
     */
    private boolean hasFocus;
    private Drawable clearIcon; // 清除按钮
    private float iconScale = 1f; // 图标的比例大小

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Puts the cursor after any text that is already set, for example from XML.
        this.setSelection(getText().length());

        // A View keeps a single focus listener, so setting another one from outside would stop the
        // icon from toggling on focus.
        setOnFocusChangeListener(this);

        // 获取EditText右侧的Drawable，没有则使用默认清除图标
        clearIcon = this.getCompoundDrawables()[2];
        // A right drawable set in XML is used at full scale. The fallback selector is drawn at 70%
        // of the computed size.
        if (clearIcon == null) {
            iconScale = 0.7f;
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.input_clear_icon_selector);
        }
        setClearIconVisible(false);
    }

    /**
     * 获取图标大小
     *
     * @return 图标大小
     */
    private int getIconSize() {
        // Limits the icon to the content height, then scales it. A height of 48 with 8 px top and
        // bottom padding gives 32; with an intrinsic height of 40 the minimum is 32, and at scale
        // 0.7 that becomes 22 after truncation.
        int drawableSize = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), clearIcon.getIntrinsicHeight());
        return (int) (iconScale * drawableSize);
    }

    /**
     * 布局时更新图标大小
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // setCompoundDrawables draws each drawable with its own bounds, so they are set here. The
        // size depends on getHeight, which is known only after layout.
        super.onLayout(changed, left, top, right, bottom);

        // 设置图标的大小
        clearIcon.setBounds(0, 0, getIconSize(), getIconSize());
    }

    /**
     * 设置清除图标为显示/隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 输入框的文本发生变化
     *
     * @param s 变化后的文本
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Runs on each text change. While the view is unfocused the icon stays hidden whatever the
        // text is.
        if (hasFocus)
            setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 点击清除图标区域时清空文本
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit strip starts 10 px left of the right total padding (icon, drawable
                // padding and right padding) and ends where the right padding begins. With width
                // 600, paddingRight 20 and totalPaddingRight 50, x must lie strictly between 540
                // and 580.
                boolean touchable = (int) event.getX() > (getWidth() - getTotalPaddingRight() - 10)
                        && ((int) event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    // Emptying the text runs onTextChanged, which hides the icon again.
                    this.setText("");
                }
            }
        }

        // The event still reaches EditText, so taps on the icon get the normal focus and cursor
        // handling.
        return super.onTouchEvent(event);
    }


}
