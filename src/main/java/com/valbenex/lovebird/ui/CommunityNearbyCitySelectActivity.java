/*
 * Lets the user pick a community city group and hands it back to the screen that opened it.
 * onCreate sets the layout, binds the views, wires the click handlers and then requests the group
 * list. The first group in the response is shown in the header as the current city, and the rest
 * fill the grid. Tapping the header or a grid cell passes that group to returnData, which stores
 * it as the OK result under the "extras" key and closes the screen.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.GroupInfo;
import com.valbenex.lovebird.ui.me.adapter.CommunityCitySelectAdapter;

import java.util.List;

/**
 * 同城--选择城市
 */
public class CommunityNearbyCitySelectActivity extends BaseActivity {

    @Bind(R.id.group_gv)
    GridView groupGV;
    @Bind(R.id.header_community_nearby_city_select_name)
    TextView curCityNameTV;

    CommunityCitySelectAdapter adapter;

    GroupInfo curGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_nearby_city_select);
        setActivityTitle("选择");
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView then uses them.
        ButterKnife.bind(this);

        initView();

        getGroupList();
    }

    private void initView() {
        curCityNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curGroupInfo stays null until the list arrives, and returnData ignores null, so
                // tapping the header before then does nothing.
                returnData(curGroupInfo);
            }
        });
        adapter = new CommunityCitySelectAdapter(this);
        groupGV.setAdapter(adapter);
        groupGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnData((GroupInfo) adapter.getItem(position));
            }
        });
    }

    private void getGroupList() {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getGroupList(""), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<GroupInfo>>() {
                    @Override
                    public void onResponse(List<GroupInfo> data) {
                        hideLoadDialog();
                        // An empty or null list leaves the header text and the grid unchanged.
                        if (null != data && !data.isEmpty()) {
                            curGroupInfo = data.get(0);
                            curCityNameTV.setText(curGroupInfo.name);

                            // The grid skips the first entry because the header already shows it:
                            // with three groups the grid gets indices 1 and 2, and with one group
                            // it gets an empty sublist.
                            adapter.setDatas(data.subList(1, data.size()));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        hideLoadDialog();

                        showMiddleToast(message);
                    }
                });
    }

    /**
     * 向上级页面返回数据
     */
    final void returnData(GroupInfo data) {
        if (null != data) {
            Intent intent = new Intent();
            intent.putExtra("extras", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
