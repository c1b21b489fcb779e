/*
 * Binds the splash ad image and skip label into SplashActivity fields, and clears both fields on
 * unbind.
 */
package com.valbenex;

import android.view.View;

import butterknife.ButterKnife;

import com.ssqp.lobby.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.splash_ad_iv, "field 'adIV'");
    target.adIV = finder.castView(view, R.id.splash_ad_iv, "field 'adIV'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'skipTV'");
    target.skipTV = finder.castView(view, R.id.tv_skip, "field 'skipTV'");
  }

  @Override public void unbind(T target) {
    target.adIV = null;
    target.skipTV = null;
  }
}
