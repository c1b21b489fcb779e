/*
 * Builds its whole view tree in code: a vertical LinearLayout holding a title row and a
 * HorizontalScrollView, whose inner horizontal container holds one card per user. setUsers empties
 * and refills the container, using createUserCard for each user. Each card wires listeners built
 * with this view: one for the card, and one for its follow button given the button and user info.
 * The title's more link gets a listener too. The follow button's selected state drives both its
 * background (createFollowBackground) and its text colour. toggleFollow sends the request and
 * hands the same button and user to FollowResponseSubscriber.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * "可能感兴趣的人" card: a title row whose "更多" opens MasterActivity, and a horizontal row of user
 * cards (head, name, follow button). Tapping a card opens the user; the follow button asks the
 * server to follow or unfollow and FollowResponseSubscriber flips the state when it answers. A
 * null or empty list hides the view.
 */
public class InterestedUserView extends LinearLayout {

    /**
     * The only child that changes after construction; setUsers clears and refills just this
     * layout.
     */
    private LinearLayout container;

    public InterestedUserView(Context context) {
        this(context, null);
    }

    public InterestedUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestedUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(dp(15), 0, dp(15), 0);
        TextView titleView = new TextView(context);
        titleView.setText("可能感兴趣的人");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 lets the title take all spare space, pushing "更多 >" to the
        // right edge.
        titleRow.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView moreView = new TextView(context);
        moreView.setText("更多 >");
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        moreView.setTextColor(Color.parseColor("#999999"));
        moreView.setOnClickListener(new MasterActivityClickListener(this));
        titleRow.addView(moreView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        // Left padding 8 plus each card's left margin 7 puts the first card 15dp in, lining it up
        // with the title row's 15dp padding. The right padding of 15 leaves the same gap after the
        // last card.
        container.setPadding(dp(8), 0, dp(15), 0);
        // WRAP_CONTENT width lets the row grow wider than the screen so the scroll view can scroll
        // it.
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams scrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = dp(12);
        addView(scrollView, scrollParams);
    }

    public void setUsers(List<CommonUserInfo> users) {
        // Returns before clearing, so the previous cards stay in the container while the view is
        // hidden.
        if (users == null || users.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Rebuilt on every call, so a new list replaces the old cards.
        container.removeAllViews();
        for (CommonUserInfo info : users) {
            container.addView(createUserCard(info));
        }
    }

    private LinearLayout createUserCard(CommonUserInfo info) {
        Context context = getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(8), dp(10), dp(8), dp(10));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.parseColor("#F7F7F7"));
        cardBg.setCornerRadius(dp(4));
        card.setBackgroundDrawable(cardBg);
        // A fixed 96dp width keeps all cards the same size; long names are cut with an ellipsis on
        // the next lines.
        LayoutParams cardParams = new LayoutParams(dp(96), ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.leftMargin = dp(7);
        card.setLayoutParams(cardParams);

        CircleImageView headView = new CircleImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ImageLoader loads the head image asynchronously into the view, using the shared head
        // options.
        ImageLoader.getInstance().displayImage(info.head, headView, ImageOptions.headOptions);
        card.addView(headView, new LayoutParams(dp(48), dp(48)));

        TextView nameView = new TextView(context);
        nameView.setText(info.userName);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameView.setTextColor(Color.parseColor("#333333"));
        LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(6);
        card.addView(nameView, nameParams);

        TextView followView = new TextView(context);
        followView.setGravity(Gravity.CENTER);
        followView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        followView.setPadding(dp(10), dp(3), dp(10), dp(3));
        followView.setBackgroundDrawable(createFollowBackground());
        // The first matching state wins, so a selected button is grey and any other is green. The
        // empty state set must come last because it matches everything.
        followView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#999999"), Color.parseColor("#4CAF50")}));
        // Only isFollow == 1 counts as followed; any other value shows "+关注". The selected flag
        // switches the background and the text colour together.
        followView.setSelected(info.isFollow == 1);
        followView.setText(info.isFollow == 1 ? "已关注" : "+关注");
        followView.setOnClickListener(new FollowClickListener(this, followView, info));
        LayoutParams followParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        followParams.topMargin = dp(8);
        card.addView(followView, followParams);

        // Taps on the follow button go to the button's own listener, so this card listener gets
        // only taps elsewhere on the card.
        card.setOnClickListener(new UserProfileClickListener(this, info));
        return card;
    }

    private StateListDrawable createFollowBackground() {
        GradientDrawable followed = new GradientDrawable();
        followed.setCornerRadius(dp(12));
        // Stroke width 1 is in raw pixels, not dp, so the border stays one pixel on every screen
        // density.
        followed.setStroke(1, Color.parseColor("#CCCCCC"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(12));
        normal.setStroke(1, Color.parseColor("#4CAF50"));
        StateListDrawable drawable = new StateListDrawable();
        // Added before the empty-state entry for the same first-match reason as the text colours.
        drawable.addState(new int[]{android.R.attr.state_selected}, followed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Sends follow for the user; the server toggles between follow and unfollow. The label and
     * isFollow change only when the answer arrives (FollowResponseSubscriber).
     */
    public void toggleFollow(TextView followView, CommonUserInfo user) {
        // The request carries only the user's uid. The tapped button and the user are passed to
        // the subscriber, so the answer updates the card that was tapped.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(user.uid))
                .subscribe(new FollowResponseSubscriber(this, user, followView));
    }

    private int dp(float value) {
        return CommonUtils.dp2px(getContext(), value);
    }
}
