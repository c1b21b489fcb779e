/*
 * Shows a person's avatar, name and gender from the PersonInfo passed as the "extra_person_info"
 * intent extra, and renders its QRcodeUrl as a QR image. Its share buttons send a screenshot of
 * the card to WeChat, QQ or Weibo through the Umeng share SDK. onCreate inflates and binds the
 * views before updateView fills them and before the click listeners are attached. share captures
 * qrCodeLL once and keeps the bitmap and its UMImage wrapper for later shares. onDestroy recycles
 * that bitmap and releases the share API, and onActivityResult hands activity results to the SDK.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.QrCodeEncoder;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * @description 个人二维码
 */
public class QrCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.qr_code_head)
    ImageView headIV;
    @Bind(R.id.qr_code_name)
    TextView nameTV;
    @Bind(R.id.qr_code_gender)
    TextView genderTV;
    @Bind(R.id.qr_code_iv)
    ImageView qrCodeIV;
    @Bind(R.id.share_wx)
    ImageView wxBtn;
    @Bind(R.id.share_qq)
    ImageView qqBtn;
    @Bind(R.id.share_weibo)
    ImageView weiboBtn;
    @Bind(R.id.qr_code_ll)
    LinearLayout qrCodeLL;
    private PersonInfo personInfo;
    private Bitmap bitmap;
    private UMImage image;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setActivityTitle("我的二维码");
        // Binding must follow setContentView because the lookups search the inflated layout;
        // updateView and setViewListener below need these fields set.
        ButterKnife.bind(this);
        // updateView reads this object's fields with no null check, so the extra is expected to be
        // present.
        personInfo = (PersonInfo) getIntent().getSerializableExtra("extra_person_info");
        updateView();
        setViewListener();
    }
    private void setViewListener() {
        wxBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
    }

    private void updateView(){
        ImageLoader.getInstance().displayImage(personInfo.head,headIV, ImageOptions.displayOptions);
        nameTV.setText(personInfo.username);
        genderTV.setText(personInfo.gender);
        try {
            // Width and height use the same 193 dp converted to pixels, so the generated code is
            // square.
            final int qrWidth = CommonUtils.dp2px(this,193.0F);
            final Bitmap qrCodeBitmap = QrCodeEncoder.createQrBitmap(personInfo.QRcodeUrl, qrWidth, qrWidth);
            qrCodeIV.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("二维码生成失败");
        }


    }


    /**
     * Only the three share buttons are registered in setViewListener, and each maps to one
     * SHARE_MEDIA platform; other ids do nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_weibo:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void share(SHARE_MEDIA type){
        // An empty image view means QR encoding failed in updateView, so the same message is shown
        // instead of sharing a card with no code.
        if(qrCodeIV.getDrawable() == null){
            showToast("二维码生成失败");
            return;
        }
        // The card is captured only when there is no cached bitmap, it was recycled, or the
        // UMImage was never built; otherwise the first capture is reused as is.
        if(bitmap == null || bitmap.isRecycled() || image == null){
            bitmap = DownloadConfig.captureView(qrCodeLL);
            image = new UMImage(QrCodeActivity.this,bitmap);
            // The same captured bitmap serves as both the shared image and its thumbnail.
            UMImage thumb =  new UMImage(this, bitmap);
            image.setThumb(thumb);
        }
        new ShareAction(this).withMedia(image)
                             .setPlatform(type)
                             .setCallback(new UMShareListener() {
                                 @Override public void onStart(SHARE_MEDIA share_media) {

                                 }

                                 @Override public void onResult(SHARE_MEDIA share_media) {

                                 }

                                 @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                 }

                                 @Override public void onCancel(SHARE_MEDIA share_media) {

                                 }
                             })
                             .share();
    }

    @Override
    protected void onDestroy() {
        // Recycles only the cached card capture; the isRecycled check keeps a second recycle from
        // being attempted.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from activities the share platforms launched on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
