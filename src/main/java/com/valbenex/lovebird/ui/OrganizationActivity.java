/*
 * Lets the user pick one organization from a grid and returns it to the calling activity. onCreate
 * binds the grid, creates the adapter and click handler, and then requests the list. The response
 * fills the adapter. A tap puts the chosen item in the result intent and closes the screen.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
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
import com.valbenex.lovebird.data.model.common.OrganizationInfo;
import com.valbenex.lovebird.ui.me.adapter.OrganizationAdapter;

import java.util.List;

public class OrganizationActivity extends BaseActivity {

    @Bind(R.id.gridview)
    GridView gridView;

    OrganizationAdapter organizationAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);

        setActivityTitle("组织");

        ButterKnife.bind(this);

        setViewListener();
        getAssociationList();
    }

    /**
     * Creates the adapter as well as the click listener. This must run before getAssociationList,
     * because the response callback writes into organizationAdapter.
     */
    private void setViewListener() {
        organizationAdapter = new OrganizationAdapter(this);
        gridView.setAdapter(organizationAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The selected item goes under "extra_organization" with RESULT_OK. Leaving by
                // back instead gives the caller no such result.
                intent.putExtra("extra_organization", organizationAdapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }


    private void getAssociationList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getAssociationList("zhanwei"), this).subscribe(new RetrofitUtil.CustomSubscriber<List<OrganizationInfo>>() {

            @Override
            public void onResponse(List<OrganizationInfo> organizationInfos) {
                // A null list is ignored. An empty list is still passed to the adapter.
                if (organizationInfos != null)
                    organizationAdapter.setDatas(organizationInfos);
            }

            @Override
            public void onFailure(int status, String message) {
                // A failure shows only a toast, and the grid keeps any items it already has.
                showMiddleToast(message);
            }
        });
    }
}
