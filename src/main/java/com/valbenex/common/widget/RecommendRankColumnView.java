/*
 * Shows a titled column of ranked entries. setRankData sets the title, then either hides the
 * column for missing data or rebuilds the list with one item view per entry, numbered in list
 * order.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.lovebird.data.model.common.RankInfo;
import com.ssqp.lobby.R;

import java.util.List;

public class RecommendRankColumnView extends FrameLayout {

	private TextView titleView;
	private LinearLayout contentLayout;

	public RecommendRankColumnView(Context context) {
		this(context, null);
	}

	public RecommendRankColumnView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecommendRankColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View root = inflate(context, R.layout.layout_recommend_rank_column,null);
		titleView = (TextView) root.findViewById(R.id.rank_column_title);
		contentLayout = (LinearLayout) root.findViewById(R.id.rank_column_content);
		addView(root);
	}

	public void setRankData(List<RankInfo> ranks, String title) {
		// The title is set before the empty check, so it is updated even when the column ends up
		// hidden.
		titleView.setText(title);
		if (ranks == null || ranks.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// Old items are removed so each call replaces the list.
		contentLayout.removeAllViews();
		for (int i = 0; i < ranks.size(); i++) {
			RecommendRankItemView view = new RecommendRankItemView(getContext());
			// Ranks are 1-based: the entry at index 0 is shown as rank 1.
			view.bindRank(ranks.get(i), i + 1);
			contentLayout.addView(view);
		}
	}
}
