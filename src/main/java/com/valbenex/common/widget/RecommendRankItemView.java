/*
 * Ranking row with an order number, a round avatar and a name, inflated from its own layout.
 * bindRank fills these from a RankInfo and gives the first three positions their own border and
 * number color. It also makes a tap on the row start UserActivity for that user through
 * RankItemClickListener.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.data.model.common.RankInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ssqp.lobby.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 推荐练鸟比拼
 */
public class RecommendRankItemView extends FrameLayout {

    private TextView rankOrderView;
    private CircleImageView headView;
    private TextView nameView;

    public RecommendRankItemView(Context context) {
        this(context,null);
    }

    public RecommendRankItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecommendRankItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View v = inflate(context, R.layout.layout_recommend_rank_item,null);
        rankOrderView = (TextView) v.findViewById(R.id.rank_order);
        headView = (CircleImageView) v.findViewById(R.id.rank_head);
        nameView = (TextView) v.findViewById(R.id.rank_name);
        addView(v);

    }

    public void bindRank(RankInfo rankInfo,int order){

        // A null RankInfo leaves the row exactly as it was, including any listener from a previous
        // bind.
        if(null == rankInfo)
            return;

        rankOrderView.setText(String.valueOf(order));
        ImageLoader.getInstance().displayImage(rankInfo.head, headView, ImageOptions.avatarOptions);
       // Only orders 1, 2 and 3 set a color. Any other order leaves the avatar border and number
       // colors unchanged.
       switch (order){
           case 1:
               headView.setBorderColor(Color.parseColor("#FFD500"));
               rankOrderView.setTextColor(Color.parseColor("#FFD500"));
               break;
           case 2:
               headView.setBorderColor(Color.parseColor("#CCCCCC"));
               rankOrderView.setTextColor(Color.parseColor("#CCCCCC"));
               break;
           case 3:
               headView.setBorderColor(Color.parseColor("#FFAC4D"));
               rankOrderView.setTextColor(Color.parseColor("#FFAC4D"));
               break;

       }
        nameView.setText(rankInfo.userName);
        // A new listener is created on each bind and replaces the previous one, so a reused row
        // always opens the most recently bound user.
        setOnClickListener(new RankItemClickListener(this,rankInfo));
    }

}
