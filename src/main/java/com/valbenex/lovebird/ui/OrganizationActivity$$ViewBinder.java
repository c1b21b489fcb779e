/*
 * Binds the organization screen's one required GridView by id, and clears the field on unbind.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class OrganizationActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.OrganizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'"), R.id.gridview, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
