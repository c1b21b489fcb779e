/*
 * Shows a grid of environments loaded from the network and returns the one the user taps to the
 * calling screen. onCreate binds views, builds the adapter and the grid click handler, then starts
 * the request whose result fills the adapter. The tapped item goes back as a Serializable extra
 * under RESULT_ENVIRONMENT with RESULT_OK, and the screen closes.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.EnvironmentInfo;
import com.valbenex.lovebird.ui.me.adapter.EnvironmentAdapter;

import java.io.Serializable;
import java.util.List;

public class EnvironmentSelectActivity extends BaseActivity {
    @Bind(R.id.environment_gv)
    GridView environmentGV;

    EnvironmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_select);
        setActivityTitle("生态环境");
        // Binding must come before initView, which uses environmentGV.
        ButterKnife.bind(this);
        initView();
        getEnvironmentList();
    }

    private void initView() {
        adapter = new EnvironmentAdapter(this);
        environmentGV.setAdapter(adapter);
        environmentGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                // The adapter item must be Serializable, or this cast throws ClassCastException.
                resultIntent.putExtra(RESULT_ENVIRONMENT, (Serializable) adapter.getItem(position));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    final public static String RESULT_ENVIRONMENT = "result_environment";

    private void getEnvironmentList() {
        RetrofitUtil
                .applySchedulers(DataController.getNetworkService().getEnvironmentList(), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<EnvironmentInfo>>() {
                    @Override
                    public void onResponse(List<EnvironmentInfo> body) {
                        // One request fills the whole grid; there is no paging here.
                        adapter.setDatas(body);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure only a toast shows, and the grid keeps whatever it held
                        // before.
                        showMiddleToast(msg);
                    }
                });
    }
}
