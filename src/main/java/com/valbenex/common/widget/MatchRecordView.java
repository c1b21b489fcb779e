/*
 * Row view showing one bird's name and a count with a fixed unit suffix. It is inflated from its
 * own layout and added as a full-width child.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

/**
 * 参赛记录鸟独立view
 *
 */
public class MatchRecordView extends RelativeLayout {

    private TextView birdNameView;
    private TextView birdCountView;

    public MatchRecordView(Context context) {
        this(context, null);
    }

    public MatchRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without a parent, so the explicit LayoutParams passed to addView below decide
        // the child's width and height.
        View v = inflate(context, R.layout.view_match_record_bird, null);
        birdNameView = (TextView) v.findViewById(R.id.bird_name);
        birdCountView = (TextView) v.findViewById(R.id.bird_count_tv);

        addView(v,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }



    public void setBirdName(String name){
        if(null!=birdNameView){
            birdNameView.setText(name);
        }
    }

    public void setBirdCount(int count){
        // The count is shown as the number followed by the unit character, so 3 becomes "3只".
        if(null!=birdCountView)
            birdCountView.setText(count + "只");
    }


}
