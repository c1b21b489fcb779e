package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * One row of round user heads, left to right. setUsers(users, headSizeDp, maxCount, showMore)
 * shows at most maxCount heads of headSizeDp each, as many as fit in the width. With showMore a
 * round "more" button closes the row when users are left out. A head click gives the user to
 * the head-click action, or opens that user's page when none is set; the more button (and, once
 * a more action is set, a tap anywhere else on the row) runs the more action. An empty list hides
 * the view.
 */
public class HorizonUserView extends ViewGroup {

    /**
     * Run by the more button and by taps on the row.
     */
    Action0 clickAction;
    /**
     * Run with the user whose head was tapped.
     */
    Action1<CommonUserInfo> userClickAction;

    private final List<View> headViews = new ArrayList<>();
    private TextView moreView;
    private int headSize;
    private int space;
    private int userCount;
    private boolean showMore;

    public HorizonUserView(Context context) {
        this(context, null);
    }

    public HorizonUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headSize = CommonUtils.dp2px(context, 28.0F);
        space = CommonUtils.dp2px(context, 6.0F);

        moreView = new TextView(context);
        moreView.setText("···");
        moreView.setGravity(Gravity.CENTER);
        moreView.setTextColor(Color.parseColor("#999999"));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#F0F0F0"));
        moreView.setBackgroundDrawable(circle);
        moreView.setOnClickListener(new UserCallClickListener(this));
        addView(moreView);
    }

    public void setUsers(List<CommonUserInfo> users, int headSizeDp, int maxCount, boolean showMore) {
        for (View head : headViews) {
            removeView(head);
        }
        headViews.clear();
        if (users == null || users.isEmpty()) {
            userCount = 0;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.headSize = CommonUtils.dp2px(getContext(), headSizeDp);
        this.showMore = showMore;
        this.userCount = users.size();
        int count = Math.min(users.size(), Math.max(0, maxCount));
        for (int i = 0; i < count; i++) {
            CommonUserInfo info = users.get(i);
            CircleImageView headView = new CircleImageView(getContext());
            headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(info.head, headView, ImageOptions.headOptions);
            headView.setOnClickListener(new UserCallOrToastClickListener(this, info, info.uid));
            headViews.add(headView);
            // Heads go before the more button, which stays the last child.
            addView(headView, getChildCount() - 1);
        }
        requestLayout();
    }

    public void setOnHeadClickListener(Action1<CommonUserInfo> action) {
        this.userClickAction = action;
    }

    public void setOnMoreClickListener(Action0 action) {
        this.clickAction = action;
        if (action != null) {
            setOnClickListener(new UserCallTapListener(this));
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childSpec = MeasureSpec.makeMeasureSpec(headSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int slots = headViews.size() + (showMore ? 1 : 0);
        int wanted = getPaddingLeft() + getPaddingRight() + Math.max(0, slots * (headSize + space) - space);
        int width = resolveSize(wanted, widthMeasureSpec);
        int height = resolveSize(headSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = (r - l) - getPaddingLeft() - getPaddingRight();
        int slot = headSize + space;
        // How many slots of head plus gap fit; the last one needs no gap after it.
        int fit = available < headSize ? 0 : (available - headSize) / slot + 1;
        int shown = Math.min(headViews.size(), fit);
        boolean more = showMore && (userCount > shown);
        if (more && shown >= fit) {
            shown = Math.max(0, fit - 1);
        }
        int top = getPaddingTop() + Math.max(0, ((b - t) - getPaddingTop() - getPaddingBottom() - headSize) / 2);
        int x = getPaddingLeft();
        for (int i = 0; i < headViews.size(); i++) {
            View head = headViews.get(i);
            // Heads that do not fit get empty bounds, so they are neither drawn nor tappable.
            if (i < shown) {
                head.layout(x, top, x + headSize, top + headSize);
                x += slot;
            } else {
                head.layout(0, 0, 0, 0);
            }
        }
        if (more && fit > 0) {
            moreView.layout(x, top, x + headSize, top + headSize);
        } else {
            moreView.layout(0, 0, 0, 0);
        }
    }
}
