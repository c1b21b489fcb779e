/*
 * Loads and shows one ranking list for the type and match id in its arguments, and lets the user
 * follow or unfollow entries. onCreateView reads the arguments, prepares a RankAdapter and
 * requests the list at once. Every later load goes through getRankList with the current matchId,
 * type, isYear and year fields, which refresh(int) and refreshYear update before reloading. A
 * follow click calls the follow endpoint for that entry's uid and, on success, flips its isFollow
 * between 0 and 1.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.RankInfo;
import com.valbenex.lovebird.data.model.common.RankResponseInfo;
import com.valbenex.lovebird.ui.me.adapter.RankAdapter;

import java.util.Calendar;
import java.util.List;

public class RankFragment extends BaseFragment {
    private String matchId;
    private int type;
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_MATCH_ID = "extra_match_id";
    RankAdapter rankAdapter;
    private ListView listView;
    /**
     * Filter flag sent with every request; starts at 1, and RankActivity sets 0 while its toggle
     * is checked.
     */
    private int isYear = 1;
    /**
     * Set once from the calendar when the fragment is created; only refreshYear changes it
     * afterwards.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        rankAdapter = new RankAdapter((BaseActivity) getActivity());
        // The arguments are read here rather than at construction, so before the view exists a
        // reload would send a null matchId and type 0.
        matchId = getArguments().getString(EXTRA_MATCH_ID);
        type = getArguments().getInt(EXTRA_TYPE);
        rankAdapter.setType(type);
        rankAdapter.setFollowListener(new RankAdapter.OnFollowClickListener() {
            @Override
            public void onClick(RankInfo info) {
                follow(info);
            }
        });
        getRankList();
        return view;
    }

    private void getRankList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getRankList(matchId, type, isYear, year), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<RankResponseInfo>() {
                    @Override public void onResponse(RankResponseInfo responseInfo) {
                        // A null response is ignored and leaves the previous list on screen; a
                        // failure only shows the server's message.
                        if (responseInfo != null) {
                            updateData(responseInfo);
                        }
                    }

                    @Override public void onFailure(int code, String message) {
                        showMiddleToast(message);
                    }
                });
    }

    /**
     * The view is built in the overridden onCreateView, so this hook returns null.
     */
    @Override protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    final void updateData(RankResponseInfo data) {
        if(data != null){
            // The adapter is attached only once data arrives and is set again on every reload
            // before the new list is passed in.
            listView.setAdapter(rankAdapter);
            rankAdapter.setDatas(data.user);
        }
    }

    final void follow(final RankInfo rankInfo){
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(rankInfo.uid))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override public void onResponse(List<HintInfo> responseInfo) {
                        // Shows the first hint's message only when the list is non-empty and that
                        // message is not empty; the follow state flips either way on success.
                        if(responseInfo != null && !responseInfo.isEmpty() && !TextUtils.isEmpty(responseInfo.get(0).showMessage)){
                            showToast(responseInfo.get(0).showMessage);
                        }
                        // isFollow is treated as 0 or 1: 1 - 1 = 0 and 1 - 0 = 1, so each
                        // successful call flips the local state and the row redraws without
                        // reloading the list.
                        rankInfo.isFollow = 1 - rankInfo.isFollow;
                        rankAdapter.notifyDataSetChanged();
                    }

                    @Override public void onFailure(int code, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    public void refresh() {
        getRankList();
    }

    /**
     * Stores the new flag and reloads, keeping the year chosen last; refreshYear does the reverse.
     */
    public void refresh(int isYear) {
        this.isYear = isYear;
        getRankList();
    }
    public void refreshYear(int year){
        this. year =  year;
        getRankList();
    }
}
