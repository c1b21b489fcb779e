/*
 * Binds the view pager and the horizontal tag strip of a BaseTagAndSortActivity to its fields in
 * bind, and sets both fields back to null in unbind.
 */
package com.valbenex.lovebird.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.common.widget.HorizonTagView;
import com.valbenex.lovebird.R;

public class BaseTagAndSortActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.BaseTagAndSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error that findRequiredView or castView raises when
    // the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.community_htv, "field 'horizonTagView'");
    target.horizonTagView = finder.<HorizonTagView>castView(view, R.id.community_htv, "field 'horizonTagView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind both fields are null, so the target holds no view references.
    target.viewPager = null;
    target.horizonTagView = null;
  }
}
