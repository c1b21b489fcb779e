/*
 * Copies view references from a layout into the fields of a MatchDetailActivity and clears them
 * again. bind looks up each view by its resource id in source through the ButterKnife Finder,
 * which fails with the given field description when a required view is absent, and casts the
 * result to the field's declared type. unbind sets every one of those same fields back to null so
 * the activity stops holding the views. The two methods are paired field for field, so a field
 * added to bind needs its own null in unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

/**
 * The type parameter lets the same binder fill the fields of MatchDetailActivity or of any
 * subclass, since it only touches fields declared on MatchDetailActivity.
 */
public class MatchDetailActivity$$ViewBinder<T extends MatchDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per layout inflation; every lookup is required, so a layout missing any of these
     * ids stops binding at that id instead of leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView receives the id and field description again so a type mismatch can be reported
        // against the same field that was looked up.
        target.ptrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'ptrFrameLayout'"),
                R.id.pull_to_refresh, "field 'ptrFrameLayout'");
        target.collapsingToolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"),
                R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.appBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"),
                R.id.appbar, "field 'appBarLayout'");
        target.coverIV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_cover, "field 'coverIV'"),
                R.id.header_match_detail_cover, "field 'coverIV'");
        target.rankIV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_rank, "field 'rankIV'"),
                R.id.header_match_detail_rank, "field 'rankIV'");
        target.matchTitleTV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_title, "field 'matchTitleTV'"),
                R.id.header_match_detail_title, "field 'matchTitleTV'");
        target.matchNumTV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_num, "field 'matchNumTV'"),
                R.id.header_match_detail_num, "field 'matchNumTV'");
        target.myRecordTV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_my_record, "field 'myRecordTV'"),
                R.id.header_match_detail_my_record, "field 'myRecordTV'");
        target.introTV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_intro, "field 'introTV'"),
                R.id.header_match_detail_intro, "field 'introTV'");
        target.winnerWorkIV = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_winner_img, "field 'winnerWorkIV'"),
                R.id.header_match_detail_winner_img, "field 'winnerWorkIV'");
        target.detailBtn = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_btn, "field 'detailBtn'"),
                R.id.header_match_detail_btn, "field 'detailBtn'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"),
                R.id.viewpager, "field 'viewPager'");
        target.workLL = finder.castView((View) finder.findRequiredView(source, R.id.match_detail_work_ll, "field 'workLL'"),
                R.id.match_detail_work_ll, "field 'workLL'");
        target.recordLL = finder.castView((View) finder.findRequiredView(source, R.id.match_detail_record_ll, "field 'recordLL'"),
                R.id.match_detail_record_ll, "field 'recordLL'");
        target.headerLL = finder.castView((View) finder.findRequiredView(source, R.id.match_detail_header_ll, "field 'headerLL'"),
                R.id.match_detail_header_ll, "field 'headerLL'");
        // submitArticleBtn is declared as a plain View, so the looked-up view is assigned directly
        // without a cast; menuViewDivider below is handled the same way.
        target.submitArticleBtn = finder.findRequiredView(source, R.id.match_detail_submit_article, "field 'submitArticleBtn'");
        target.menuView = finder.castView((View) finder.findRequiredView(source, R.id.header_match_detail_menu, "field 'menuView'"),
                R.id.header_match_detail_menu, "field 'menuView'");
        target.menuViewDivider = finder.findRequiredView(source, R.id.header_match_detail_menu_divider, "field 'menuViewDivider'");
    }

    /**
     * Clears exactly the fields set in bind, in the same order, so no view outlives the binding
     * through these references.
     */
    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.coverIV = null;
        target.rankIV = null;
        target.matchTitleTV = null;
        target.matchNumTV = null;
        target.myRecordTV = null;
        target.introTV = null;
        target.winnerWorkIV = null;
        target.detailBtn = null;
        target.viewPager = null;
        target.workLL = null;
        target.recordLL = null;
        target.headerLL = null;
        target.submitArticleBtn = null;
        target.menuView = null;
        target.menuViewDivider = null;
    }
}
