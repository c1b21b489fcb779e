/*
 * Runs a two-level picker, province then city, using two instances of the same activity. Opened
 * without an up id, it lists provinces; tapping one stores that province's name and starts a
 * second instance with the province's id, which lists its cities. Tapping a city returns the city
 * name as the result. The first instance receives it, adds the stored province name and passes
 * both back to its own caller.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.CityInfo;
import com.valbenex.lovebird.ui.me.adapter.CityAdapter;

import java.util.List;

public class CityListActivity extends BaseActivity {

    private static final int REQUEST_CODE_SELECT_CITY = 10001;

    @Bind(R.id.list_view)
    ListView listView;

    CityAdapter cityAdapter;

    String upId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);

        // A missing up id marks the top level, which titles the screen for provinces; any id
        // titles it for cities.
        upId = getIntent().getStringExtra("extra_up_id");
        setActivityTitle(TextUtils.isEmpty(upId) ? "省" : "市");
        initView();
        getCityList();
    }

    private void initView(){
        cityAdapter = new CityAdapter(this);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(TextUtils.isEmpty(upId)){
                    province = ((CityInfo) cityAdapter.getItem(position)).name;
                    startActivityForResult(new Intent(CityListActivity.this,CityListActivity.class)
                            .putExtra("extra_up_id",((CityInfo) cityAdapter.getItem(position)).id),REQUEST_CODE_SELECT_CITY);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_city",((CityInfo) cityAdapter.getItem(position)).name);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }

    private void getCityList(){
        // upId goes into the request as it is, which means null at the top level.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCityList(upId),this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<CityInfo>>() {
                    @Override
                    public void onResponse(List<CityInfo> cityInfos) {

                        // A null or empty list leaves the adapter as it was, and no message is
                        // shown.
                        if(cityInfos != null && !cityInfos.isEmpty()){
                            cityAdapter.setDatas(cityInfos);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                        showMiddleToast(message);
                    }
                });
    }

    /**
     * Set only in the top-level instance when a province is tapped, and read back in
     * onActivityResult.
     */
    String province;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so this instance stays open and the user can
        // pick another province.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_CITY && data != null){
            data.putExtra("extra_province",province);
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
