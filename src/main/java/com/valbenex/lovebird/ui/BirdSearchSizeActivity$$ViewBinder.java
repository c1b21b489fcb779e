/*
 * Wires the size step's views into BirdSearchSizeActivity: four ImageView choices, five dot views,
 * four line views and the next TextView, each looked up by id in the given source. unbind sets all
 * fourteen fields back to null, so the activity stops referencing the views once it is unbound.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class BirdSearchSizeActivity$$ViewBinder<T extends BirdSearchSizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The image and button lookups pass through castView to get their concrete widget types,
        // while dots and lines stay plain View and are assigned without castView.
        target.img1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bird_size_1_iv, "field 'img1'"), R.id.bird_size_1_iv, "field 'img1'");
        target.img2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bird_size_2_iv, "field 'img2'"), R.id.bird_size_2_iv, "field 'img2'");
        target.img3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bird_size_3_iv, "field 'img3'"), R.id.bird_size_3_iv, "field 'img3'");
        target.img4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bird_size_4_iv, "field 'img4'"), R.id.bird_size_4_iv, "field 'img4'");
        // There is one more dot than there are images or lines: dot0 through dot4 bound the four
        // segments, which matches onClick selecting dot i and dot i+1 for choice i.
        target.dot0 = (View) finder.findRequiredView(source, R.id.bird_size_0_dot, "field 'dot0'");
        target.dot1 = (View) finder.findRequiredView(source, R.id.bird_size_1_dot, "field 'dot1'");
        target.dot2 = (View) finder.findRequiredView(source, R.id.bird_size_2_dot, "field 'dot2'");
        target.dot3 = (View) finder.findRequiredView(source, R.id.bird_size_3_dot, "field 'dot3'");
        target.dot4 = (View) finder.findRequiredView(source, R.id.bird_size_4_dot, "field 'dot4'");
        target.line1 = (View) finder.findRequiredView(source, R.id.bird_size_1_line, "field 'line1'");
        target.line2 = (View) finder.findRequiredView(source, R.id.bird_size_2_line, "field 'line2'");
        target.line3 = (View) finder.findRequiredView(source, R.id.bird_size_3_line, "field 'line3'");
        target.line4 = (View) finder.findRequiredView(source, R.id.bird_size_4_line, "field 'line4'");
        target.nextBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.next, "field 'nextBtn'"), R.id.next, "field 'nextBtn'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so a field added to bind needs a matching
        // null assignment in this method.
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.dot0 = null;
        target.dot1 = null;
        target.dot2 = null;
        target.dot3 = null;
        target.dot4 = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.nextBtn = null;
    }
}
