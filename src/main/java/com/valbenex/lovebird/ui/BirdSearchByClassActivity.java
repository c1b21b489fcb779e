/*
 * Browses the bird taxonomy with one screen instance per level. onCreate reads the level and the
 * parent name from the launching intent, fetches that level's list through the network service and
 * fills the grid. A tap either starts this same activity one level deeper through openLevel or, at
 * the genus level, fetches the species through searchBirds and passes them to the result screen.
 * The generic load helper wires the response to the adapter for all three levels.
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
import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdFamilyInfo;
import com.valbenex.lovebird.data.model.common.BirdGenusInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.BirdSubjectInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdFamilyAdapter;
import com.valbenex.lovebird.ui.me.adapter.BirdGenusAdapter;
import com.valbenex.lovebird.ui.me.adapter.BirdSubjectAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 分类查鸟, one level per screen: "extra_type" 1 lists the orders (目), 2 the families (科) of the
 * order in "extra_class_name", 3 the genera (属) of that family. Picking a genus lists its species
 * in BirdSearchResultActivity.
 */
public class BirdSearchByClassActivity extends BaseActivity {

    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_FAMILY = 2;
    public static final int TYPE_GENUS = 3;

    @Bind(R.id.bird_class_grid)
    GridView gridView;

    /**
     * Holds TYPE_SUBJECT, TYPE_FAMILY or TYPE_GENUS. Any other extra value falls into the final
     * else branch and loads the orders.
     */
    int type;
    /**
     * The order or family whose members are listed; null at the order level.
     */
    String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_search_by_class);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("extra_type", TYPE_SUBJECT);
        className = getIntent().getStringExtra("extra_class_name");
        String typeName = getIntent().getStringExtra("extra_type_name");
        // Below the order level the title names the order or family being opened.
        setActivityTitle(className != null ? className : typeName);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch is chosen by the runtime type of the tapped item, not by the type
                // field, so the next step follows whichever adapter fills the grid. Items of any
                // other type are ignored.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof BirdSubjectInfo) {
                    // The name becomes the child's extra_class_name, which serves both as the
                    // query key and as the next screen's title. For example, tapping an order
                    // sends TYPE_FAMILY with that order's subject.
                    openLevel(TYPE_FAMILY, "科", ((BirdSubjectInfo) item).subject);
                } else if (item instanceof BirdFamilyInfo) {
                    openLevel(TYPE_GENUS, "属", ((BirdFamilyInfo) item).family);
                } else if (item instanceof BirdGenusInfo) {
                    searchBirds(((BirdGenusInfo) item).genus);
                }
            }
        });

        if (type == TYPE_FAMILY) {
            load(DataController.getNetworkService().searchFamilys(className), new BirdFamilyAdapter(this));
        } else if (type == TYPE_GENUS) {
            load(DataController.getNetworkService().searchGenus(className), new BirdGenusAdapter(this));
        } else {
            load(DataController.getNetworkService().searchSubjects(), new BirdSubjectAdapter(this));
        }
    }

    /**
     * Each step starts this same activity with the next level's extras. The current screen is not
     * finished.
     */
    private void openLevel(int nextType, String nextTypeName, String name) {
        startActivity(new Intent(this, BirdSearchByClassActivity.class)
                .putExtra("extra_type", nextType)
                .putExtra("extra_type_name", nextTypeName)
                .putExtra("extra_class_name", name));
    }

    /**
     * The adapter is attached before the request starts, so the grid stays empty until a non-empty
     * answer arrives. A null or empty answer leaves it empty and shows a toast. The type parameter
     * ties the response element type to the adapter, so each level must pair its request with the
     * matching adapter.
     */
    private <T> void load(Observable<RetrofitUtil.Respond<List<T>>> observable, final BaseListAdapter<T> adapter) {
        gridView.setAdapter(adapter);
        showLoadView();
        RetrofitUtil.applySchedulers(observable, this).subscribe(new RetrofitUtil.CustomSubscriber<List<T>>() {
            @Override
            public void onResponse(List<T> response) {
                hideLoadView();
                if (response == null || response.isEmpty()) {
                    showMiddleToast("暂无分类数据");
                } else {
                    adapter.setDatas(response);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The load view is hidden on failure too, leaving the grid empty with the error
                // message shown.
                hideLoadView();
                showMiddleToast(message);
            }
        });
    }

    /**
     * The species of a genus go to the result screen as a ready list; an empty list is reported
     * there.
     */
    final void searchBirds(String genus) {
        showLoadDialog();
        // The genus is given and the name is null. BirdSelectActivity calls the same endpoint the
        // other way round, with only a name.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().searchBirds(genus, null), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdInfo>>() {
                    @Override
                    public void onResponse(List<BirdInfo> response) {
                        hideLoadDialog();
                        // The answer is copied into an ArrayList so the extra goes through the
                        // Serializable putExtra overload. A null answer becomes an empty list, so
                        // the result screen still opens.
                        ArrayList<BirdInfo> birds = new ArrayList<>();
                        if (response != null) {
                            birds.addAll(response);
                        }
                        startActivity(new Intent(BirdSearchByClassActivity.this, BirdSearchResultActivity.class)
                                .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_RESULT)
                                .putExtra(BirdSearchResultActivity.EXTRA_BIRD_RESULT, birds));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoadDialog();
                        showMiddleToast(message);
                    }
                });
    }
}
