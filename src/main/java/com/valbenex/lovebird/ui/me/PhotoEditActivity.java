/*
 * Shows a photo given by URL in a zoomable PhotoView inside a container layout, and when the title
 * bar's right button is tapped, renders that container into a bitmap and saves it. onCreate must
 * inflate the layout before binding, and binding must finish before the click handler or image
 * loader can touch the fields.
 */
package com.valbenex.lovebird.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.lovebird.R;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoEditActivity extends BaseActivity {
    @Bind(R.id.photo_edit_photo_rl)
    RelativeLayout photoRL;
    @Bind(R.id.photo_edit_photo)
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        setActivityTitle("美化");
        ButterKnife.bind(this);
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        String photoUrl = getIntent().getStringExtra("extra_url");
        ImageLoader.getInstance().displayImage(photoUrl, photoView);
        // Turns on PhotoView's touch handling so the photo can be moved and scaled before capture.
        photoView.enable();
    }

    final void capture() {
        // Captures the container rather than the PhotoView itself, so the bitmap holds whatever
        // the container currently draws.
        Bitmap bitmap = DownloadConfig.captureView(photoRL);
        DownloadConfig.saveBitmap(this, bitmap);
    }
}
