/*
 * Looks up the color step's grid view and next button in the given source and assigns them to the
 * activity's gridView and nextBtn fields; unbind clears both fields.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class BirdSearchShapeColorActivity$$ViewBinder<T extends BirdSearchShapeColorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is used only in the error ButterKnife raises when the id is
        // missing from the source.
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.bird_shape_color_gv, "field 'gridView'"), R.id.bird_shape_color_gv, "field 'gridView'");
        target.nextBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.next, "field 'nextBtn'"), R.id.next, "field 'nextBtn'");
    }

    @Override
    public void unbind(T target) {
        target.gridView = null;
        target.nextBtn = null;
    }
}
