/*
 * Lists the results of identifying birds from a picture, where each row is either a matched bird
 * or a single placeholder row. The status field of each BirdSearchByPicInfo drives every choice: 0
 * is a match showing image, names and score that opens BirdDetailActivity when tapped, while 1, 2
 * and 3 are a slogan, a recognition-in-progress spinner and a no-bird message. setInitialState,
 * setLoading and setEmpty each swap the data for one placeholder of the matching status.
 * getLayoutId, getItemViewType and getViewTypeCount must agree, so a recycled row is only ever
 * reused with the same layout.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdSearchByPicInfo;
import com.valbenex.lovebird.ui.BirdDetailActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BirdResultByPicAdapter extends BaseListAdapter<BirdSearchByPicInfo> {

    public BirdResultByPicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        // Status 0 takes the result layout and any other status the shared placeholder layout,
        // matching the two view types below.
        return ((BirdSearchByPicInfo) getItem(position)).status == 0 ? R.layout.item_bird_result_by_pic : R.layout.item_bird_result_by_pic_empty;
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, final BirdSearchByPicInfo info, final int position) {
        if (info.status == 0) {
            viewHolder.setImageUrl(R.id.item_bird_img, info.imgUrl);
            viewHolder.setText(R.id.item_bird_name, info.name);
            viewHolder.setText(R.id.item_bird_name_la, info.name_la);
            viewHolder.setText(R.id.item_bird_confidence, info.score);
            // The listener is set again on every bind because rows are recycled; it captures this
            // row's info, so a tap opens the detail screen for this bird's csp_code, passed under
            // "bird_code".
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, BirdDetailActivity.class).putExtra("bird_code", info.csp_code));
                }
            });
        } else {
            // Every placeholder status uses this one layout, so each branch sets the spinner state
            // itself rather than relying on what a recycled row last showed.
            AVLoadingIndicatorView loadingIV = (AVLoadingIndicatorView) viewHolder.findView(R.id.bird_result_empty_loading);
            if (info.status == 1) {
                loadingIV.hide();
                TextView textView = (TextView) viewHolder.findView(R.id.bird_result_empty_tv);
                // The slogan resource is parsed as HTML, so markup in that string renders as
                // styling.
                textView.setText(Html.fromHtml(mContext.getString(R.string.bird_result_by_pic_slogan)));
            } else if (info.status == 3) {
                loadingIV.hide();
                ((TextView) viewHolder.findView(R.id.bird_result_empty_tv)).setText("抱歉！未检测到鸟类\n\n请上传包含鸟类的清晰图片");
            } else {
                // Any status other than 0, 1 or 3 lands here, including the 2 set by setLoading,
                // and shows the spinner with a please-wait text.
                loadingIV.show();
                loadingIV.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.bird_result_empty_tv, "正在识别，请稍等……");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs view types from 0 to getViewTypeCount() - 1; status 0 maps to 0 and every
        // other status to 1, the same split getLayoutId uses.
        return ((BirdSearchByPicInfo) getItem(position)).status == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Replaces the list with a single status-2 row so the spinner shows while recognition runs.
     */
    public void setLoading() {
        List<BirdSearchByPicInfo> infos = new ArrayList<>();
        BirdSearchByPicInfo info = new BirdSearchByPicInfo();
        info.status = 2;
        infos.add(info);
        setDatas(infos);
    }

    /**
     * Replaces the list with a single status-3 row for a picture in which no bird was found.
     */
    public void setEmpty() {
        List<BirdSearchByPicInfo> infos = new ArrayList<>();
        BirdSearchByPicInfo info = new BirdSearchByPicInfo();
        info.status = 3;
        infos.add(info);
        setDatas(infos);
    }

    /**
     * Replaces the list with a single status-1 row that shows the slogan before any picture is
     * processed.
     */
    public void setInitialState() {
        List<BirdSearchByPicInfo> infos = new ArrayList<>();
        BirdSearchByPicInfo info = new BirdSearchByPicInfo();
        info.status = 1;
        infos.add(info);
        setDatas(infos);
    }
}
