/*
 * Click handler for a ranking row. It starts UserActivity with the ranked user's uid under the
 * "extra_uid" extra, using the row view's context.
 */
package com.valbenex.common.widget;

import android.content.Intent;
import android.view.View;

import com.valbenex.lovebird.data.model.common.RankInfo;
import com.valbenex.lovebird.ui.UserActivity;

class RankItemClickListener implements View.OnClickListener {

    final RecommendRankItemView rankView;
    final RankInfo rankInfo;

    RankItemClickListener(RecommendRankItemView view,RankInfo info){
        rankView = view;
        rankInfo = info;
    }
    @Override
    public void onClick(View v) {

        rankView.getContext().startActivity(new Intent(rankView.getContext(), UserActivity.class)
                .putExtra("extra_uid", rankInfo.uid));
    }
}
