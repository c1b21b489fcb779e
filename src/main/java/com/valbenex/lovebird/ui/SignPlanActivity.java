/*
 * Shows the signed-photographer plan image fetched from the server and opens an article when the
 * preview button is tapped. onCreate binds the views and attaches the preview listener before
 * starting the request. The response is kept in signPlanInfo and its image is loaded into
 * signPlanIV. Until a response arrives, or when it is null or the request fails, tapping preview
 * does nothing.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.SignPlanInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SignPlanActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.sign_plan_iv)
    ImageView signPlanIV;
    @Bind(R.id.sign_plan_preview_btn)
    View signPlanPreviewBtn;//预览

    /**
     * Null until getSignPlanInfo succeeds. Its linkid is passed as the article id when preview is
     * tapped.
     */
    SignPlanInfo signPlanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_plan);
        setActivityTitle("签约摄影师计划");
        ButterKnife.bind(this);
        setViewListener();
        getSignPlanInfo();
    }

    private void setViewListener() {
        signPlanPreviewBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_plan_preview_btn://预览
                if (signPlanInfo != null)
                    startActivity(new Intent(this, ArticleDetailActivity.class)
                            .putExtra("article_id", signPlanInfo.linkid));
                break;
        }
    }

    private void getSignPlanInfo() {
        // Requests the plan with an empty-string argument. Failures are ignored, so signPlanInfo
        // keeps whatever value it had.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getSignPlanInfo(""), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<SignPlanInfo>() {
                    @Override
                    public void onResponse(SignPlanInfo response) {
                        // Assigned even when the response is null, which makes preview inactive.
                        // The image is loaded only for a non-null response.
                        signPlanInfo = response;
                        if (response != null)
                            ImageLoader.getInstance().displayImage(response.imgUrl, signPlanIV, ImageOptions.pictureOptions);
                    }

                    @Override
                    public void onFailure(int status, String message) {

                    }
                });
    }
}
