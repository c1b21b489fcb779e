/*
 * Builds one settings row made of an icon, a title, an optional remind image, a message text and a
 * top divider. The constructor inflates the row, reads its XML attributes and applies text,
 * colors, icon visibility, the divider and its margin. After that, the setters change only the
 * title text, message text and color, the remind image's visibility and its click listener.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

/**
 * <p>设置菜单View</p>
 */
public class SettingMenuView extends RelativeLayout {

    private ImageView iconView;
    private TextView  titleView;
    private ImageView  remindView;
    private TextView  msgView;
    private View dividerView;

    public SettingMenuView(Context context) {
        this(context, null);
    }

    public SettingMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingMenuView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = inflate(context, R.layout.view_setting_menu, null);
        iconView = (ImageView) view.findViewById(R.id.img_icon);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        remindView = (ImageView) view.findViewById(R.id.img_remind);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        dividerView = view.findViewById(R.id.tv_top_divider);
        // The inflated row fills the width, wraps its content height and is aligned to the top of
        // this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(view, params);

        // The styleable comes from a different R class than the layout, and the values below are
        // read by raw index, so each index must match the attribute's position in that styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.valbenex.lovebird.R.styleable.SettingMenuView);
        // -1 marks an unset attribute; the checks below show an image only for an id above 0.
        int iconId = ta.getResourceId(4, -1);
        int remindId = ta.getResourceId(5, -1);
        String title = ta.getString(0);
        String msg = ta.getString(2);
        // Without an XML value, both colors fall back to color resources.
        int titleColor = ta.getColor(1, getResources().getColor(R.color.menu_title_color));
        int msgColor = ta.getColor(3, getResources().getColor(R.color.menu_msg_color));
        // The top divider is shown unless XML turns it off.
        boolean isTopLineVisibility = ta.getBoolean(7, true);
        // -1 means no margin was given, and the check below then skips it; the dimension is
        // truncated to whole pixels, so 12.7 px becomes 12.
        int leftPadding = (int) ta.getDimension(6, -1.0F);
        boolean isDrawableLeftVisibility = ta.getBoolean(8, true);
        // Recycled once every value has been copied into locals, before any of them are applied.
        ta.recycle();

        titleView.setTextColor(titleColor);
        msgView.setTextColor(msgColor);
        titleView.setText(title);
        msgView.setText(msg);
        if(iconId > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconId);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if(remindId > 0) {
            remindView.setVisibility(View.VISIBLE);
            remindView.setImageResource(remindId);
        } else {
            remindView.setVisibility(View.GONE);
        }

        dividerView.setVisibility(isTopLineVisibility ? VISIBLE : GONE );
        if(leftPadding >= 0) {
            // The divider's existing params are changed in place to set only its left margin.
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            dividerParams.setMargins(leftPadding, 0, 0, 0);
        }

        if(!isDrawableLeftVisibility) {
            // Clears every compound drawable on the message text, on all four sides, not only the
            // left one.
            msgView.setCompoundDrawables(null, null, null, null);
        }
    }


    public void setTitleTxt(String title) {
        if(titleView != null) titleView.setText(title);
    }

    public void setMsgTxt(String msg) {
        if(msgView != null) msgView.setText(msg);
    }

    /**
     * Returns null only when the message view is absent.
     */
    public String getMsgText(){
        return msgView != null ? msgView.getText().toString() : null;
    }

    public void setMsgColor(String color) {
        // Null or empty input is ignored; any other string goes to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse.
        if(!TextUtils.isEmpty(color)) msgView.setTextColor(Color.parseColor(color));
    }

    /**
     * The listener goes on the remind image; a null listener leaves any existing one in place.
     */
    public void setIconClick(View.OnClickListener listener) {
        if(remindView != null && listener != null) {
            remindView.setOnClickListener(listener);
        }
    }

    public void setRemindVisible(boolean isVisible){
        remindView.setVisibility(isVisible ? VISIBLE : GONE);
    }

}
