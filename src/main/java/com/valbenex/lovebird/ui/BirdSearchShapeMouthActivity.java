/*
 * Third screen of the shape-based bird search. It receives the request carrying the length, shape
 * and color codes and lists bill-proportion choices in a grid. It asks the server which bill codes
 * remain possible for those three codes, so the matching cells can be enabled. Both the next
 * button and the title-bar action write the adapter's selected code into bill_code and open the
 * result screen with the shape search type. Views are bound before setListener, which reads the
 * intent and fills shapeInfos before getDisplayBill sends its query.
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
import com.valbenex.lovebird.data.model.common.BirdMouthResponseInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeRequestInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdMouthAdapter;

import java.util.ArrayList;
import java.util.List;

public class BirdSearchShapeMouthActivity extends BaseActivity
        implements View.OnClickListener {

    @Bind(R.id.bird_shape_mouth_gv)
    GridView gridView;
    @Bind(R.id.next)
    TextView nextBtn;

    BirdMouthAdapter adapter;
    List<BirdShapeInfo> shapeInfos = new ArrayList<>();
    BirdShapeRequestInfo birdShapeRequestInfo = new BirdShapeRequestInfo();

    /**
     * The three arrays are indexed together in setListener and must stay the same length. The
     * sixth entry pairs code 0 with a null name and drawable id 0, so the grid receives six items
     * and the last one carries no label and no drawable resource.
     */
    private int[] mouthCodes = new int[]{401, 402, 403, 404, 405, 0};
    private String[] mouthNames = new String[]{"≤1比3",
    "≤1比2", "≤1比1", "≤2比1", "＞2比1", null};
    private int[] drawableIds = new int[]{R.drawable.bird_mouth_1_selector,R.drawable.bird_mouth_2_selector
            ,R.drawable.bird_mouth_3_selector, R.drawable.bird_mouth_4_selector
            , R.drawable.bird_mouth_5_selector, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bird_shape_mouth);
        setActivityTitle("体型查鸟");
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has the same effect as the next button below; both rely on the adapter having
                // been created in setListener before any tap.
                birdShapeRequestInfo.bill_code = adapter.getSelectedCode();
                startActivity(new Intent(BirdSearchShapeMouthActivity.this, BirdSearchResultActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo)
                        .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_SHAPE));
            }
        });

        ButterKnife.bind(this);
        setListener();
        getDisplayBill();
    }

    private void setListener() {

        Intent intent = getIntent();
        birdShapeRequestInfo = (BirdShapeRequestInfo) intent.getSerializableExtra("extra_shape_params");
        // Falls back to an empty request when the screen starts without the extra, so the query
        // below and the bill_code writes always have an object to use.
        if (birdShapeRequestInfo == null)
            birdShapeRequestInfo = new BirdShapeRequestInfo();


        nextBtn.setOnClickListener(this);

        adapter = new BirdMouthAdapter(this);
        gridView.setAdapter(adapter);

        for (int i = 0; i < mouthCodes.length; i++) {
            BirdShapeInfo info = new BirdShapeInfo();
            info.name = mouthNames[i];
            info.drawableId = drawableIds[i];
            info.code = mouthCodes[i];
            shapeInfos.add(info);
        }

        adapter.setDatas(shapeInfos);
    }

    private void getDisplayBill() {
        // Sends the length, shape and color codes together, so the enabled bills reflect all three
        // earlier choices.
        RetrofitUtil.applySchedulers(DataController.getNetworkService()
                .displayBill(birdShapeRequestInfo.length_code, birdShapeRequestInfo.shape_code
                        ,birdShapeRequestInfo.color_code), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<BirdMouthResponseInfo>() {
                    @Override
                    public void onResponse(BirdMouthResponseInfo birdShapeResponseInfo) {
                        // On a null response or a null list, returns without touching any cell or
                        // refreshing the adapter.
                        if(birdShapeResponseInfo == null ||
                                birdShapeResponseInfo.bill_code == null)return;

                        for (BirdShapeInfo info: shapeInfos) {
                            // Cells only switch on here; the code-0 entry is enabled only when the
                            // response list itself contains 0.
                            if(birdShapeResponseInfo.bill_code.contains(info.code)){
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
                // The next button ends the sequence: it opens the result screen with the same
                // extras as the title-bar action instead of another selection step.
                birdShapeRequestInfo.bill_code = adapter.getSelectedCode();
                startActivity(new Intent(BirdSearchShapeMouthActivity.this,
                        BirdSearchResultActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo)
                        .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_SHAPE));
                break;
        }
    }


}
