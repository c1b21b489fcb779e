/*
 * Connects ArticleFilterOptionActivity's five view fields to the views of its inflated layout.
 * bind looks up each id in the given source, casts the view to the field's type and stores it on
 * the target. unbind sets the same fields back to null.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.common.widget.FlexBoxLayout;
import com.valbenex.lovebird.R;

public class ArticleFilterOptionActivity$$ViewBinder<T extends ArticleFilterOptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails if the layout lacks one of these ids, and the quoted
   * field name appears in the error text.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_time_start_tv, "field 'startTimeTV'");
    target.startTimeTV = finder.castView(view, R.id.filter_time_start_tv, "field 'startTimeTV'");
    view = finder.findRequiredView(source, R.id.filter_time_end_tv, "field 'endTimeTV'");
    target.endTimeTV = finder.castView(view, R.id.filter_time_end_tv, "field 'endTimeTV'");
    view = finder.findRequiredView(source, R.id.filter_sort_fbl, "field 'sortFBL'");
    target.sortFBL = finder.castView(view, R.id.filter_sort_fbl, "field 'sortFBL'");
    view = finder.findRequiredView(source, R.id.filter_tag_fbl, "field 'tagFBL'");
    target.tagFBL = finder.castView(view, R.id.filter_tag_fbl, "field 'tagFBL'");
    view = finder.findRequiredView(source, R.id.filter_protect_level_fbl, "field 'protectLevelFBL'");
    target.protectLevelFBL = finder.castView(view, R.id.filter_protect_level_fbl, "field 'protectLevelFBL'");
  }

  /**
   * Clears only the five references that bind set; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.startTimeTV = null;
    target.endTimeTV = null;
    target.sortFBL = null;
    target.tagFBL = null;
    target.protectLevelFBL = null;
  }
}
