/*
 * Wires the views of the user profile layout into UserActivity's fields and clears them again.
 * bind does one lookup per field. It asks the ButterKnife Finder for the view with the given id
 * inside source, then casts it to the field's declared type. The description string it passes
 * names the field in the error ButterKnife raises if the view is absent or of another type. unbind
 * sets the same fields back to null, so every field assigned in bind is cleared there.
 * UserActivity reaches this binder through ButterKnife.bind(this) in onCreate.
 */
package com.valbenex.lovebird.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.common.widget.MineTabItemView;
import com.valbenex.lovebird.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type parameter lets the binder fill any subclass of UserActivity, because it only writes
 * fields that UserActivity declares with package access in this same package.
 */
public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // This pull-to-refresh container is where UserActivity installs its PtrHandler, and it
        // calls refreshComplete on it when a page finishes loading.
        target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"), R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        // UserActivity registers itself on this app bar for offset changes, which drive both the
        // collapsed toolbar and the pull-to-refresh gate.
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
        target.backBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_back_btn, "field 'backBtn'"), R.id.mine_back_btn, "field 'backBtn'");
        target.forwardIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_forward, "field 'forwardIV'"), R.id.mine_forward, "field 'forwardIV'");
        target.searchIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_search, "field 'searchIV'"), R.id.mine_search, "field 'searchIV'");
        target.letterTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_letter, "field 'letterTV'"), R.id.user_letter, "field 'letterTV'");
        target.headIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_head, "field 'headIV'"), R.id.mine_head, "field 'headIV'");
        target.nameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_name, "field 'nameTV'"), R.id.mine_name, "field 'nameTV'");
        // Declared as a TextView although it acts as the follow button; its text and selected
        // state are set from the profile's follow flag.
        target.followBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_follow_tv, "field 'followBtn'"), R.id.user_follow_tv, "field 'followBtn'");
        target.followLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mine_follow_ll, "field 'followLL'"), R.id.mine_follow_ll, "field 'followLL'");
        target.followCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_follow_count_tv, "field 'followCountTV'"), R.id.mine_follow_count_tv, "field 'followCountTV'");
        target.fanLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mine_fan_ll, "field 'fanLL'"), R.id.mine_fan_ll, "field 'fanLL'");
        target.fanCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_fan_count_tv, "field 'fanCountTV'"), R.id.mine_fan_count_tv, "field 'fanCountTV'");
        target.pointLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mine_point_ll, "field 'pointLL'"), R.id.mine_point_ll, "field 'pointLL'");
        target.pointCountTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_point_count_tv, "field 'pointCountTV'"), R.id.mine_point_count_tv, "field 'pointCountTV'");
        target.levelNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_level_name_tv, "field 'levelNameTV'"), R.id.mine_level_name_tv, "field 'levelNameTV'");
        // UserActivity assigns this field a second time, with findViewById on the same id, right
        // after binding.
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        // The four MineTabItemView fields from here to footprintTV show counts filled from the
        // loaded profile; the first three also select pager pages.
        target.blogTV = (MineTabItemView) finder.castView((View) finder.findRequiredView(source, R.id.mine_article_tv, "field 'blogTV'"), R.id.mine_article_tv, "field 'blogTV'");
        target.birdTV = (MineTabItemView) finder.castView((View) finder.findRequiredView(source, R.id.mine_bird_tv, "field 'birdTV'"), R.id.mine_bird_tv, "field 'birdTV'");
        target.pictureTV = (MineTabItemView) finder.castView((View) finder.findRequiredView(source, R.id.mine_picture_tv, "field 'pictureTV'"), R.id.mine_picture_tv, "field 'pictureTV'");
        target.footprintTV = (MineTabItemView) finder.castView((View) finder.findRequiredView(source, R.id.mine_footprint, "field 'footprintTV'"), R.id.mine_footprint, "field 'footprintTV'");
        target.headerBgIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_header_bg, "field 'headerBgIV'"), R.id.mine_header_bg, "field 'headerBgIV'");
        // headerToolbar and the three collapse_ buttons below form the bar UserActivity shows once
        // the app bar has collapsed. Their clicks share branches with the expanded header's back,
        // forward and search buttons.
        target.headerToolbar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsed_tool_bar, "field 'headerToolbar'"), R.id.collapsed_tool_bar, "field 'headerToolbar'");
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.collapseBackBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.collapse_mine_back_btn, "field 'collapseBackBtn'"), R.id.collapse_mine_back_btn, "field 'collapseBackBtn'");
        target.collapseForwardIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.collapse_mine_forward, "field 'collapseForwardIV'"), R.id.collapse_mine_forward, "field 'collapseForwardIV'");
        target.collapseSearchIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.collapse_mine_search, "field 'collapseSearchIV'"), R.id.collapse_mine_search, "field 'collapseSearchIV'");
        target.toolbarUserNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_user_name, "field 'toolbarUserNameTV'"), R.id.mine_user_name, "field 'toolbarUserNameTV'");
        target.userTitleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_title, "field 'userTitleTV'"), R.id.mine_title, "field 'userTitleTV'");
        target.signatureTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_signature, "field 'signatureTV'"), R.id.mine_signature, "field 'signatureTV'");
        // vipIV is the last lookup; unbind clears the fields in this same order.
        target.vipIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mine_vip_iv, "field 'vipIV'"), R.id.mine_vip_iv, "field 'vipIV'");
    }

    /**
     * Must run only after bind on the same target. Once it returns, any later use of these fields,
     * such as setText on nameTV, would dereference null.
     */
    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references into the view hierarchy, so the views
        // are no longer held through these fields.
        target.ptrFrameLayout = null;
        target.appBarLayout = null;
        target.backBtn = null;
        target.forwardIV = null;
        target.searchIV = null;
        target.letterTV = null;
        target.headIV = null;
        target.nameTV = null;
        target.followBtn = null;
        target.followLL = null;
        target.followCountTV = null;
        target.fanLL = null;
        target.fanCountTV = null;
        target.pointLL = null;
        target.pointCountTV = null;
        target.levelNameTV = null;
        target.viewPager = null;
        target.blogTV = null;
        target.birdTV = null;
        target.pictureTV = null;
        target.footprintTV = null;
        target.headerBgIV = null;
        target.headerToolbar = null;
        target.collapsingToolbarLayout = null;
        target.collapseBackBtn = null;
        target.collapseForwardIV = null;
        target.collapseSearchIV = null;
        target.toolbarUserNameTV = null;
        target.userTitleTV = null;
        target.signatureTV = null;
        target.vipIV = null;
    }
}
