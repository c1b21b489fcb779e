/*
 * Connects the city-select screen's grid and current-city text to its fields through ButterKnife.
 * bind looks each view up by resource id and casts it into the target. unbind clears both fields
 * so the screen no longer holds the views.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class CommunityNearbyCitySelectActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.CommunityNearbyCitySelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so bind must run after the
        // layout is set; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.group_gv, "field 'groupGV'");
        target.groupGV = (GridView) finder.castView(view, R.id.group_gv, "field 'groupGV'");
        view = finder.findRequiredView(source, R.id.header_community_nearby_city_select_name, "field 'curCityNameTV'");
        target.curCityNameTV = (TextView) finder.castView(view, R.id.header_community_nearby_city_select_name, "field 'curCityNameTV'");
    }

    @Override
    public void unbind(T target) {
        target.groupGV = null;
        target.curCityNameTV = null;
    }
}
