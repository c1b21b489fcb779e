/*
 * Picks a province and a city. onCreate requests the provinces with a null id, a province tap
 * stores that province and requests its cities, and a city tap returns both names. getCityList
 * serves both levels through one endpoint and routes each answer by its province argument.
 * returnCity is the only place that sets a result and finishes.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 选择城市 on one screen: provinces on the left, the chosen province's cities on the right.
 * Picking a city returns "extra_province" and "extra_city", the extras CityListActivity returns; a
 * province without cities is returned as its own city.
 */
public class CityPickActivity extends BaseActivity {

    @Bind(R.id.city_pick_province_list)
    ListView provinceListView;
    @Bind(R.id.city_pick_city_list)
    ListView cityListView;

    CityAdapter provinceAdapter;
    CityAdapter cityAdapter;

    /**
     * The province tapped last. It is read by the city click handler and by the stale-answer check
     * in getCityList, and it stays null until the first tap.
     */
    CityInfo selectedProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pick);
        setActivityTitle("选择城市");
        ButterKnife.bind(this);

        provinceAdapter = new CityAdapter(this);
        provinceListView.setAdapter(provinceAdapter);
        // Single choice mode keeps the tapped province marked while its cities are listed.
        provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProvince = provinceAdapter.getItem(position);
                // The previous province's cities are cleared at once, so they cannot be tapped
                // while the new province is stored.
                cityAdapter.clearData();
                getCityList(selectedProvince);
            }
        });
        cityAdapter = new CityAdapter(this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the province stored when it was tapped, together with the tapped city's
                // name.
                returnCity(selectedProvince, cityAdapter.getItem(position).name);
            }
        });

        getCityList(null);
    }

    /**
     * Without a province the provinces are listed.
     */
    private void getCityList(final CityInfo province) {
        showLoadDialog();
        // A null id asks for the provinces; any other id asks for that province's cities.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCityList(province == null ? null : province.id), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<CityInfo>>() {
                    @Override
                    public void onResponse(List<CityInfo> cityInfos) {
                        hideLoadDialog();
                        // The answer is routed by the province captured for this call. Matching
                        // against selectedProvince compares references, so after tapping A and
                        // then B, an answer for A finds B selected and is ignored.
                        if (province == null) {
                            provinceAdapter.setDatas(cityInfos);
                        } else if (province == selectedProvince) {
                            // A late answer for a province tapped earlier is dropped.
                            if (cityInfos == null || cityInfos.isEmpty()) {
                                // A province with no cities finishes the screen at once, with the
                                // province name returned as the city.
                                returnCity(province, province.name);
                            } else {
                                cityAdapter.setDatas(cityInfos);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoadDialog();
                        showMiddleToast(message);
                    }
                });
    }

    final void returnCity(CityInfo province, String city) {
        // A null province returns nothing and leaves the screen open.
        if (province != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_province", province.name);
            intent.putExtra("extra_city", city);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
