/*
 * Lets the user pick a bird body shape from a grid of sixteen fixed shapes, of which only those
 * the server names are enabled. setListener takes the search parameters from the intent, or fresh
 * ones, and builds one BirdShapeInfo per entry of three parallel arrays. getDisplayShape then asks
 * the server which shape codes fit the length code and marks those entries enabled before handing
 * the list to the adapter. The selected code is stored in the parameters and passed on: to
 * BirdSearchShapeColorActivity with the next button, or straight to BirdSearchResultActivity in
 * shape mode with 完成.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeRequestInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeResponseInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdShapeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 体型查鸟
 */
public class BirdSearchShapeActivity extends BaseActivity implements View.OnClickListener {
    BirdShapeAdapter adapter;
    @Bind(R.id.bird_shape_gv)
    GridView gridView;
    @Bind(R.id.next)
    TextView nextBtn;

    /**
     * Built in setListener, but the grid receives it only in getDisplayShape's response. The grid
     * stays empty until then, and stays empty if the request fails.
     */
    List<BirdShapeInfo> shapeInfos = new ArrayList<>();
    /**
     * Replaced in setListener by the parameters passed in. The same object is sent on with
     * shape_code filled in.
     */
    BirdShapeRequestInfo birdShapeRequestInfo = new BirdShapeRequestInfo();

    /**
     * Parallel to shapeNames and drawableIds: index i of each array describes the same shape, so
     * all three must keep the same order.
     */
    private int[] shapeCodes = new int[]{
            0x00c9, 0x00ca, 0x00cb, 0x00cc,
            0x00cd, 0x00ce, 0x00cf, 0x00d0,
            0x00d1, 0x00d2, 0x00d3, 0x00d4,
            0x00d5, 0x00d6, 0x00d7, 0x00d8};
    private String[] shapeNames = new String[]{
            "燕子形", "喜鹊形", "山雀形", "啄木鸟形",
            "麻雀形", "海鸥形", "天鹅形", "鸡形",
            "鸭子形", "鹦鹉形", "鸽子形", "猫头鹰形",
            "鹰类", "鹤形", "鸻鹬形", "其他"};
    private int[] drawableIds = new int[]{
            R.drawable.bird_shape_yanzi_selector, R.drawable.bird_shape_xique_selector,
            R.drawable.bird_shape_shanque_selector, R.drawable.bird_shape_zhuomuniao_selector,
            R.drawable.bird_shape_maque_selector, R.drawable.bird_shape_haiou_selector,
            R.drawable.bird_shape_tiane_selector, R.drawable.bird_shape_ji_selector,
            R.drawable.bird_shape_yazi_selector, R.drawable.bird_shape_yingwu_selector,
            R.drawable.bird_shape_gezi_selector, R.drawable.bird_shape_maotouying_selector,
            R.drawable.bird_shape_ying_selector, R.drawable.bird_shape_he_selector,
            R.drawable.bird_shape_xingyu_selector, R.drawable.bird_shape_other_selector};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_bird_shape_shape);
        this.setActivityTitle("体型查鸟");
        this.setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's selection at click time, so the results screen gets whatever
                // shape is selected at that moment.
                birdShapeRequestInfo.shape_code = adapter.getSelectedCode();
                startActivity(new Intent(BirdSearchShapeActivity.this, BirdSearchResultActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo)
                        .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_SHAPE));
            }
        });
        // Must run before setListener, which uses nextBtn and gridView.
        ButterKnife.bind(this);
        setListener();
        getDisplayShape();
    }

    private void setListener() {
        // Parameters from the previous step, if any. Their length_code is what getDisplayShape
        // sends.
        birdShapeRequestInfo = (BirdShapeRequestInfo) getIntent().getSerializableExtra("extra_shape_params");
        if (birdShapeRequestInfo == null) {
            birdShapeRequestInfo = new BirdShapeRequestInfo();
        }
        nextBtn.setOnClickListener(this);
        adapter = new BirdShapeAdapter(this);
        gridView.setAdapter(adapter);

        BirdShapeInfo shapeInfo;
        // The loop is bounded by shapeCodes.length, so shapeNames and drawableIds need at least
        // that many entries.
        for (int i = 0; i < shapeCodes.length; i++) {
            shapeInfo = new BirdShapeInfo();
            shapeInfo.name = shapeNames[i];
            shapeInfo.drawableId = drawableIds[i];
            shapeInfo.code = shapeCodes[i];
            shapeInfos.add(shapeInfo);
        }
    }

    /**
     * 获取鸟类体型
     */
    private void getDisplayShape() {
        RetrofitUtil.CustomSubscriber<BirdShapeResponseInfo> subscriber = new RetrofitUtil.CustomSubscriber<BirdShapeResponseInfo>() {
            @Override
            public void onResponse(BirdShapeResponseInfo response) {
                // A null response or a null shape_code leaves the grid unfilled. Otherwise,
                // entries whose code is in the returned list become enabled and the rest are left
                // as they were.
                if (response != null && response.shape_code != null) {
                    for (BirdShapeInfo info : shapeInfos) {
                        if (response.shape_code.contains(info.code)) {
                            info.isEnable = true;
                        }
                    }
                    adapter.setDatas(shapeInfos);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        };
        // Only the length code from the earlier step is sent.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().displayShape(birdShapeRequestInfo.length_code), this).subscribe(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Takes the selection the same way as the 完成 button, but opens
                // BirdSearchShapeColorActivity with the parameters instead of the results.
                birdShapeRequestInfo.shape_code = adapter.getSelectedCode();
                startActivity(new Intent(this, BirdSearchShapeColorActivity.class).
                        putExtra("extra_shape_params", birdShapeRequestInfo));
                break;
            default:
                break;
        }
    }
}
