/*
 * Connects CommunitySectionActivity's two FlexBoxLayout fields to their views by id in bind, where
 * ButterKnife's findRequiredView throws if a view is absent, and sets both back to null in unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.common.widget.FlexBoxLayout;
import com.valbenex.lovebird.R;

public class CommunitySectionActivity$$ViewBinder<T extends CommunitySectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.section_association_fbl, "field 'associationFBL'");
    target.associationFBL = (FlexBoxLayout) finder.castView(view, R.id.section_association_fbl, "field 'associationFBL'");
    view = (View) finder.findRequiredView(source, R.id.section_class_fbl, "field 'classFBL'");
    target.classFBL = (FlexBoxLayout) finder.castView(view, R.id.section_class_fbl, "field 'classFBL'");
  }

  @Override
  public void unbind(T target) {
    target.associationFBL = null;
    target.classFBL = null;
  }
}
