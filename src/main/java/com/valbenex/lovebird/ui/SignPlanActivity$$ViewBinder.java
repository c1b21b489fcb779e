/*
 * Binds the sign-plan screen's image and preview button into the target's fields and nulls both on
 * unbind. The image is cast to its ImageView field, while the button is stored as a plain View, so
 * no cast is needed for it.
 */
package com.valbenex.lovebird.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class SignPlanActivity$$ViewBinder<T extends SignPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_plan_iv, "field 'signPlanIV'");
    target.signPlanIV = finder.castView(view, R.id.sign_plan_iv, "field 'signPlanIV'");
    view = finder.findRequiredView(source, R.id.sign_plan_preview_btn, "field 'signPlanPreviewBtn'");
    target.signPlanPreviewBtn = view;
  }

  @Override public void unbind(T target) {
    target.signPlanIV = null;
    target.signPlanPreviewBtn = null;
  }
}
