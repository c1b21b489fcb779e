/*
 * Lets the user pick one image from the `PostInfo` list passed as the serialized "extra_images"
 * extra. The entry whose `aid` equals the "extra_selected_cover" string is preselected. Pressing
 * the right title button returns the chosen `PostInfo` under "extra_cover" with `RESULT_OK` and
 * closes the screen.
 */
package com.valbenex.lovebird.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.PostInfo;
import com.valbenex.lovebird.ui.me.adapter.ImageUploadedSelectAdapter;

import java.util.List;

import android.content.Intent;
import android.view.View;

public class ImageUploadedSelectActivity extends BaseActivity {

	private final static String EXTRA_SELECT_IMAGES = "extra_images";
	private final static String EXTRA_SELECT_COVER = "extra_selected_cover";

	@Bind(R.id.gridview)
	GridView gridView;

	ImageUploadedSelectAdapter adapter;

	private List<PostInfo> postInfoList;
	private String selectedImgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_uploaded_select);
		setActivityTitle("选择照片");
		ButterKnife.bind(this);

		setRightTxt("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostInfo contentImgInfo = adapter.getSelectImage();
				// With nothing selected, a toast is shown and the screen stays open, so no result
				// is set.
				if (contentImgInfo == null) {
					showToast("请选择一张图片");
				} else {
					Intent i = new Intent();
					i.putExtra("extra_cover", contentImgInfo);

					setResult(Activity.RESULT_OK, i);
					finish();

				}
			}
		});

		// This unchecked cast requires the extra to hold a `List` of `PostInfo`. A missing extra
		// gives null, which `setViewListener` handles.
		postInfoList = (List<PostInfo>) getIntent().getSerializableExtra(EXTRA_SELECT_IMAGES);
		selectedImgId=getIntent().getStringExtra(EXTRA_SELECT_COVER);

		setViewListener();

	}

	private void setViewListener() {

		// Without a list, no adapter is created and the grid stays empty.
		if (null == postInfoList) {
			return;
		}

		adapter = new ImageUploadedSelectAdapter(this);

		gridView.setAdapter(adapter);

		adapter.setDatas(postInfoList);

		// Selects only the first entry whose non-empty `aid` equals `selectedImgId`. For example,
		// with aids "a", "b" and a selection of "b", position 1 is selected. A null
		// `selectedImgId` never matches, so nothing is preselected.
		for (int i=0; i<postInfoList.size(); i++) {

			PostInfo image = postInfoList.get(i);

			if(!TextUtils.isEmpty(image.aid)){
				if(image.aid.equals(selectedImgId)){
					adapter.setSelectedPosition(i);
					break;
				}
			}
		}

	}
}
