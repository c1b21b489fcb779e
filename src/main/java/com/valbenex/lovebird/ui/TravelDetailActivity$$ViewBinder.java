/*
 * Binds the nine views of TravelDetailActivity: the cover image, the leader's avatar, name and
 * icon, the follow button, the title, price and date texts, and the WebView that shows the
 * description. unbind sets each of these fields back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class TravelDetailActivity$$ViewBinder<T extends TravelDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the layout has no such id, so a
    // missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.travel_img, "field 'coverIV'");
    target.coverIV = finder.castView(view, R.id.travel_img, "field 'coverIV'");
    view = finder.findRequiredView(source, R.id.travel_head, "field 'leaderHeadIV'");
    target.leaderHeadIV = finder.castView(view, R.id.travel_head, "field 'leaderHeadIV'");
    view = finder.findRequiredView(source, R.id.travel_name, "field 'leaderNameTV'");
    target.leaderNameTV = finder.castView(view, R.id.travel_name, "field 'leaderNameTV'");
    view = finder.findRequiredView(source, R.id.travel_icon, "field 'leaderIcon'");
    target.leaderIcon = finder.castView(view, R.id.travel_icon, "field 'leaderIcon'");
    view = finder.findRequiredView(source, R.id.travel_follow, "field 'followTV'");
    target.followTV = finder.castView(view, R.id.travel_follow, "field 'followTV'");
    view = finder.findRequiredView(source, R.id.travel_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.travel_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.travel_price, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.travel_price, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.travel_date, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.travel_date, "field 'dateTV'");
    // The WebView is bound like any other view here, and the activity later loads HTML into it.
    view = finder.findRequiredView(source, R.id.travel_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.travel_webview, "field 'webView'");
  }

  /**
   * The fields are cleared in the same order they were bound, which drops the activity's
   * references to its views.
   */
  @Override public void unbind(T target) {
    target.coverIV = null;
    target.leaderHeadIV = null;
    target.leaderNameTV = null;
    target.leaderIcon = null;
    target.followTV = null;
    target.titleTV = null;
    target.priceTV = null;
    target.dateTV = null;
    target.webView = null;
  }
}
