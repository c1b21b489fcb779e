/*
 * Identifies a bird from one photo. The pick button opens the ISNav picker; onActivityResult shows
 * the first returned path and passes it to compressAndUpload. compressAndUpload compresses the
 * photo on an I/O thread, uploads the copy and hands the upload response to identify. The adapter
 * is the only place that shows state: onCreate sets it to initial, compression marks it loading,
 * identify fills it or marks it empty, and every failure path returns it to initial with a toast.
 */
package com.valbenex.lovebird.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdSearchByPicInfo;
import com.valbenex.lovebird.data.model.common.UploadResponse;
import com.valbenex.lovebird.ui.me.adapter.BirdResultByPicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle.ActivityEvent;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拍照识鸟: one photo is picked, compressed and uploaded, then the upload is identified;
 * BirdResultByPicAdapter shows the state (slogan, loading, result rows or "no bird detected").
 */
public class BirdSearchByPicActivity extends BaseActivity {

    /**
     * The request code passed to the picker and matched in onActivityResult. Any other result is
     * passed only to super.
     */
    private static final int REQUEST_CODE_PICK = 20;

    @Bind(R.id.bird_search_pic_img)
    ImageView photoIV;
    @Bind(R.id.bird_search_pic_btn)
    TextView pickBtn;
    @Bind(R.id.bird_result_list)
    ListView listView;

    BirdResultByPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_search_by_pic);
        setActivityTitle("拍照识鸟");
        ButterKnife.bind(this);

        adapter = new BirdResultByPicAdapter(this);
        listView.setAdapter(adapter);
        // Set before any photo is picked so the list has content from the start.
        adapter.setInitialState();
        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        //图片选择器使用的图片加载
        ISNav.getInstance().init(new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageOptions.displayOptions);
            }
        });
    }

    final void pickPhoto() {
        // Single selection with a maximum of one and the camera entry enabled, so at most one path
        // comes back.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnTextColor(Color.parseColor("#333333"))
                .statusBarColor(Color.WHITE)
                .backResId(R.drawable.nav_return_black)
                .titleColor(Color.parseColor("#333333"))
                .titleBgColor(Color.WHITE)
                .needCamera(true)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen paths under the "result" extra. Only the first is
            // used, and a null or empty list does nothing.
            List<String> paths = data.getStringArrayListExtra("result");
            if (paths != null && !paths.isEmpty()) {
                // The preview shows the original file, while the compressed copy is what gets
                // uploaded.
                ImageLoader.getInstance().displayImage("file://" + paths.get(0), photoIV, ImageOptions.displayOptions);
                photoIV.setVisibility(View.VISIBLE);
                compressAndUpload(paths.get(0));
            }
        }
    }

    /**
     * The compressed copy is temporary and deleted after the upload, whatever its outcome. Both
     * steps run until the screen is destroyed (the result arrives while the screen is only
     * started).
     */
    private void compressAndUpload(String path) {
        adapter.setLoading();
        // Compression runs on Schedulers.io(), and its result is observed on the main thread,
        // where the adapter and toasts are touched.
        Observable.just(path)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // An exception thrown here reaches onError, while an empty returned path
                        // is handled in onNext. Both lead to the same failure toast.
                        return DownloadConfig.compressImage(s);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.setInitialState();
                        showMiddleToast("图片处理失败");
                    }

                    @Override
                    public void onNext(final String compressed) {
                        if (TextUtils.isEmpty(compressed)) {
                            adapter.setInitialState();
                            showMiddleToast("图片处理失败");
                            return;
                        }
                        // The upload starts inside onNext with its own DESTROY binding.
                        // doOnUnsubscribe deletes the copy when the subscription ends, which also
                        // covers an upload cut off by DESTROY before either callback runs. The
                        // callbacks below delete it as well; deleting a file that is already gone
                        // just returns false.
                        RetrofitUtil.upload(compressed).doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        new File(compressed).delete();
                                    }
                                }).compose(BirdSearchByPicActivity.this.<RetrofitUtil.Respond<UploadResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new RetrofitUtil.CustomSubscriber<UploadResponse>() {
                                    @Override
                                    public void onResponse(UploadResponse response) {
                                        new File(compressed).delete();
                                        // The local copy is removed before identification starts,
                                        // because only the uploaded attachment is needed from here
                                        // on.
                                        identify(response);
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        new File(compressed).delete();
                                        adapter.setInitialState();
                                        showMiddleToast(message);
                                    }
                                });
                    }
                });
    }

    /**
     * Recognition of the uploaded photo by its attachment id: the rows are the candidate species,
     * best first; no candidate shows "no bird detected".
     */
    final void identify(UploadResponse uploaded) {
        // The aid of the upload response is the search key. The adapter stays in the loading state
        // set by compressAndUpload until this answer arrives.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().searchBirdByPic(uploaded.aid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdSearchByPicInfo>>() {
                    @Override
                    public void onResponse(List<BirdSearchByPicInfo> response) {
                        if (response == null || response.isEmpty()) {
                            adapter.setEmpty();
                        } else {
                            adapter.setDatas(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed recognition returns to the initial state rather than the empty
                        // state, so "no bird detected" appears only for a successful empty answer.
                        adapter.setInitialState();
                        showMiddleToast(message);
                    }
                });
    }
}
