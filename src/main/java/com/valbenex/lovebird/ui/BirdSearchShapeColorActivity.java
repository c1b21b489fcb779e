/*
 * Second screen of the shape-based bird search. It takes the request passed by the previous step
 * and shows nine color choices in a grid. It then asks the server which colors are possible for
 * the chosen length and shape, so that matching cells can be enabled. The next button stores the
 * selected color code and hands the request to the bill step; the title-bar action stores it and
 * jumps straight to the result screen. Views must be bound before setListener, and setListener
 * must read the intent and fill shapeInfos before getDisplayColor runs.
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
import com.valbenex.lovebird.data.model.common.BirdColorResponseInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeRequestInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdColorAdapter;

import java.util.ArrayList;
import java.util.List;

public class BirdSearchShapeColorActivity extends BaseActivity
        implements View.OnClickListener {

    @Bind(R.id.bird_shape_color_gv)
    GridView gridView;
    @Bind(R.id.next)
    TextView nextBtn;

    BirdColorAdapter adapter;
    /**
     * The initial fill and the server callback share this list; the callback sets isEnable on
     * these same objects and pushes the list to the adapter again.
     */
    List<BirdShapeInfo> shapeInfos = new ArrayList<>();
    /**
     * This is only a placeholder: setListener replaces it with the request from the intent, or
     * with a fresh one if none was passed.
     */
    BirdShapeRequestInfo birdShapeRequestInfo = new BirdShapeRequestInfo();

    /**
     * colorCodes, colorNames and drawableIds are parallel arrays read by the same index in
     * setListener, so they must keep the same length and order. Cell i shows colorNames[i] with
     * drawableIds[i] and carries colorCodes[i].
     */
    private int[] colorCodes = new int[]{301, 302, 303, 304, 305, 306, 307, 308, 309};
    private String[] colorNames =
            new String[]{"黑色", "灰色", "白色", "红色", "黄色", "褐色", "绿色",
                    "蓝色", "棕色"};
    private int[] drawableIds = new int[]{R.drawable.bird_color_black_selector,
            R.drawable.bird_color_gray_selector, R.drawable.bird_color_white_selector
            , R.drawable.bird_color_red_selector, R.drawable.bird_color_yellow_selector
            , R.drawable.bird_color_brown_selector, R.drawable.bird_color_green_selector
            , R.drawable.bird_color_blue_selector, R.drawable.bird_color_orange_selector};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bird_shape_color);
        setActivityTitle("体型查鸟");
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever code the adapter reports as selected at the moment of the tap, so
                // this handler relies on setListener having already created the adapter.
                birdShapeRequestInfo.color_code = adapter.getSelectedCode();
                startActivity(new Intent(BirdSearchShapeColorActivity.this, BirdSearchResultActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo)
                        .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_SHAPE));
            }
        });

        ButterKnife.bind(this);
        setListener();
        getDisplayColor();
    }

    private void setListener() {

        Intent intent = getIntent();
        birdShapeRequestInfo = (BirdShapeRequestInfo)
                intent.getSerializableExtra("extra_shape_params");
        // Covers the case where this screen starts without the extra, so the later reads of
        // length_code and shape_code and the color_code writes always have a request object.
        if (birdShapeRequestInfo == null)
            birdShapeRequestInfo = new BirdShapeRequestInfo();

        nextBtn.setOnClickListener(this);

        adapter = new BirdColorAdapter(this);
        gridView.setAdapter(adapter);

        for (int i = 0; i < colorCodes.length; i++) {
            BirdShapeInfo info = new BirdShapeInfo();
            info.name = colorNames[i];
            info.drawableId = drawableIds[i];
            info.code = colorCodes[i];
            shapeInfos.add(info);
        }
        adapter.setDatas(shapeInfos);
    }

    private void getDisplayColor() {
        // Queries displayColor with the length and shape codes from the request, wrapped by
        // RetrofitUtil.applySchedulers with this activity. The result arrives in the
        // CustomSubscriber callbacks below.
        RetrofitUtil.applySchedulers(DataController.getNetworkService()
                .displayColor(birdShapeRequestInfo.length_code, birdShapeRequestInfo.shape_code), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<BirdColorResponseInfo>() {
                    @Override
                    public void onResponse(BirdColorResponseInfo birdShapeResponseInfo) {
                        // A null response or a null code list leaves every cell as setListener
                        // built it and skips the adapter refresh.
                        if (birdShapeResponseInfo == null ||
                                birdShapeResponseInfo.color_code == null) return;

                        for (BirdShapeInfo info : shapeInfos) {
                            // This only turns cells on: a cell whose code is absent from the list
                            // keeps its current isEnable value. For example, a response listing
                            // 301 and 303 enables only the first and third cells.
                            if (birdShapeResponseInfo.color_code.contains(info.code)) {
                                info.isEnable = true;
                            }
                        }
                        adapter.setDatas(shapeInfos);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                birdShapeRequestInfo.color_code = adapter.getSelectedCode();
                startActivity(new Intent(BirdSearchShapeColorActivity.this,
                        BirdSearchShapeMouthActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo));
                break;
        }
    }

}
