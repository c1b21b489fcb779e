/*
 * Shows a swipeable full-screen gallery of work images passed in by the launching Intent, with
 * overlay bars for the author, bird tags, page index and EXIF text. onCreate binds the views and
 * stretches the top bar under the status bar. It then calls setListener to wire the clicks and
 * page changes, and setData to read the list from the Intent, install the pager adapter and jump
 * to the starting index. workImageInfoList and mPager's current item are the shared state. The
 * page-change listener refreshes the overlays from them, and the share, like, download, article
 * and comment actions all act on the image at the current item.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.permission.PermissionGroups;
import com.valbenex.common.permission.Permissions;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.util.UrlUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.WorkImageInfo;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 图片查看界面
 */

public class PhotoBrowseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Boolean extra. When it is true, the article and comment buttons finish this screen and
     * return to the caller instead of opening the article page.
     */
    public final static String EXTRA_FROM_ARTICLE = "extra_from_article";

    @Bind(R.id.pager)
    ViewPager mPager;

    @Bind(R.id.photo_close)
    ImageView closeBtn;
    @Bind(R.id.photo_share)
    TextView shareBtn;
    @Bind(R.id.photo_download)
    TextView downloadBtn;
    @Bind(R.id.photo_like)
    TextView likeBtn;
    @Bind(R.id.exif_btn)
    ImageView exifBtn;
    @Bind(R.id.photo_params_equipment)
    TextView equipmentTV;
    @Bind(R.id.photo_params_glass)
    TextView glassTV;
    @Bind(R.id.photo_params_params)
    TextView paramsTV;
    @Bind(R.id.photo_to_article)
    TextView toArticleBtn;
    @Bind(R.id.photo_comment)
    TextView toCommentBtn;

    /**
     * Top overlay bar. On KitKat and later onCreate grows its height and top padding by the status
     * bar height, and toggleExtraView shows and hides it together with the two bottom containers.
     */
    @Bind(R.id.photo_top_fl)
    FrameLayout topFL;
    @Bind(R.id.photo_bottom_action_fl)
    FrameLayout bottomActionFL;
    @Bind(R.id.photo_bottom_params_ll)
    LinearLayout bottomParamsLL;
    /**
     * EXIF row, shown or hidden by exif_btn apart from the other overlays.
     */
    @Bind(R.id.photo_exif_ll)
    LinearLayout exifLL;

    @Bind(R.id.photo_index)
    TextView indexTV;
    @Bind(R.id.photo_bird_name)
    TextView birdNameTV;

    @Bind(R.id.photo_author_ll)
    LinearLayout authorLL;
    @Bind(R.id.photo_author_head)
    ImageView authorHeadIV;
    @Bind(R.id.photo_author_name)
    TextView authorNameTV;

    /**
     * Read from the "extra_image_list" extra. It stays null when the extra is absent, and the
     * pager then gets no adapter.
     */
    List<WorkImageInfo> workImageInfoList;

    /**
     * Starting page from "extra_image_index", which defaults to 0.
     */
    private int defaultIndex;
    private boolean fromArticle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        hideTitleBar();
        ButterKnife.bind(this);

        // The added top padding keeps the bar's content below the status bar while its background
        // extends under it. For a fixed 48-pixel bar and a 24-pixel status bar, the bar becomes 72
        // pixels tall with 24 pixels of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = topFL.getLayoutParams();
            layoutParams.height += statusBarHeight;
            topFL.setLayoutParams(layoutParams);
            topFL.setPadding(0, statusBarHeight, 0, 0);
        }

        // setListener must come before setData. setCurrentItem there fires onPageSelected for a
        // nonzero start index, and that refreshes the overlays only if the listener is already
        // attached.
        setListener();
        setData();
    }

    private void setListener() {
        closeBtn.setOnClickListener(this);
        mPager.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        exifBtn.setOnClickListener(this);
        toArticleBtn.setOnClickListener(this);
        toCommentBtn.setOnClickListener(this);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The shown index is 1-based. Position 2 of a 5-image list reads "3/5".
                indexTV.setText((position + 1) + "/" + workImageInfoList.size());
                birdNameTV.setText(workImageInfoList.get(position).tags);
                // The avatar loads asynchronously through ImageLoader with the avatar display
                // options.
                ImageLoader.getInstance().displayImage(workImageInfoList.get(position).head, authorHeadIV, ImageOptions.avatarOptions);
                authorNameTV.setText(workImageInfoList.get(position).author);
                equipmentTV.setText(workImageInfoList.get(position).imgExifModel);
                glassTV.setText(workImageInfoList.get(position).imgExifLen);
                paramsTV.setText(workImageInfoList.get(position).imgExifParameter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        authorLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks that the list exists and that the current item is in range
                // before opening UserActivity with that image's authorid.
                if (workImageInfoList != null && mPager.getCurrentItem() < workImageInfoList.size())  {
                    startActivity(new Intent(PhotoBrowseActivity.this, UserActivity.class).putExtra("extra_uid", workImageInfoList.get(mPager.getCurrentItem()).authorid));
                }
            }
        });
    }

    private void setData() {
        // Unchecked cast of the serialized extra. The result is null when the extra is missing.
        workImageInfoList = (List<WorkImageInfo>) getIntent().getSerializableExtra("extra_image_list");
        defaultIndex = getIntent().getIntExtra("extra_image_index", 0);
        fromArticle = getIntent().getBooleanExtra(EXTRA_FROM_ARTICLE, false);

        if (workImageInfoList != null) {
            // The adapter builds a fresh PhotoView for each page the pager asks for, and removes
            // it again in destroyItem.
            mPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return workImageInfoList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as its key, so an identity
                    // comparison is enough here.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    PhotoView imageView = new PhotoView(PhotoBrowseActivity.this);
                    imageView.enable();
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The photo covers the page, so taps land on the PhotoView rather than on the
                    // pager. This listener gives a tap on the photo the same overlay toggle as the
                    // pager's own click case.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleExtraView();
                        }
                    });

                    ImageLoader.getInstance().displayImage(workImageInfoList.get(position).imgUrl, imageView, ImageOptions.photoOptions);
                    // Adding the view to the container and returning it pairs with destroyItem's
                    // removeView. Only pages the pager keeps alive hold a view.
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });

            // Page 0's text is filled directly because setCurrentItem to item 0 does not fire
            // onPageSelected. For a nonzero defaultIndex the listener then overwrites these
            // values. The list must be non-empty here.
            equipmentTV.setText(workImageInfoList.get(0).imgExifModel);
            glassTV.setText(workImageInfoList.get(0).imgExifLen);
            paramsTV.setText(workImageInfoList.get(0).imgExifParameter);
            birdNameTV.setText(workImageInfoList.get(0).tags);
            indexTV.setText("1/" + workImageInfoList.size());
            ImageLoader.getInstance().displayImage(workImageInfoList.get(0).head, authorHeadIV, ImageOptions.avatarOptions);
            authorNameTV.setText(workImageInfoList.get(0).author);
            // Passing false jumps to the start page without a scroll animation.
            mPager.setCurrentItem(defaultIndex, false);
        }
    }

    final void toggleExtraView() {
        // topFL's visibility decides the direction. The three containers always switch together,
        // so they stay in step.
        if (topFL.getVisibility() == View.VISIBLE) {
            topFL.setVisibility(View.GONE);
            bottomActionFL.setVisibility(View.GONE);
            bottomParamsLL.setVisibility(View.GONE);
        } else {
            topFL.setVisibility(View.VISIBLE);
            bottomActionFL.setVisibility(View.VISIBLE);
            bottomParamsLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog and sends the like request for article tid. Both the response path
     * and the failure path hide the dialog again before showing a toast.
     */
    private void upArticle(String tid) {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().upArticle(tid)).subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
            @Override
            public void onResponse(List<HintInfo> hintInfos) {
                hideLoadDialog();
                // The server's own text is shown only when the first HintInfo has a non-empty
                // showMessage. An empty list or a blank message falls back to the fixed success
                // text.
                if (hintInfos != null && !hintInfos.isEmpty() && !TextUtils.isEmpty(hintInfos.get(0).showMessage)) {
                    showToast(hintInfos.get(0).showMessage);
                } else {
                    showToast("点赞成功了");
                }
            }

            @Override
            public void onFailure(int status, String message) {
                hideLoadDialog();
                showToast(message);
            }
        });
    }

    @Override
    protected boolean needStatusDark() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // One dispatcher serves every view registered in setListener, chosen by view id. authorLL
        // has its own listener and does not come through here.
        switch (view.getId()) {
            case R.id.pager:
                toggleExtraView();
                break;
            case R.id.photo_close:
                finish();
                break;
            case R.id.photo_share:
                ShareHelper.shareImageUrl(this, workImageInfoList.get(mPager.getCurrentItem()).imgUrl);
                break;
            case R.id.exif_btn:
                // Toggles the EXIF row and switches bottomParamsLL's background between black when
                // the row is shown and black_transparent_60 when it is hidden.
                if (exifLL.getVisibility() == View.VISIBLE) {
                    exifLL.setVisibility(View.GONE);
                    bottomParamsLL.setBackgroundColor(getResources().getColor(R.color.black_transparent_60));
                } else {
                    exifLL.setVisibility(View.VISIBLE);
                    bottomParamsLL.setBackgroundColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.photo_to_article:
                // When opened from an article, finishing returns to that article instead of
                // stacking a new copy of it.
                if (fromArticle) {
                    finish();
                } else {
                    startActivity(new Intent(PhotoBrowseActivity.this, ArticleBirdDetailActivity.class).putExtra("article_id", workImageInfoList.get(mPager.getCurrentItem()).tid));
                }
                break;
            case R.id.photo_like:
                // The like goes to the current image's article tid, so images of one article share
                // the same like target.
                upArticle(workImageInfoList.get(mPager.getCurrentItem()).tid);
                break;
            case R.id.photo_comment:
                if (fromArticle) {
                    // Reports RESULT_OK to the caller before finishing. The article button
                    // finishes without setting a result, which lets the caller tell the two exits
                    // apart.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    startActivity(new Intent(PhotoBrowseActivity.this, ArticleBirdDetailActivity.class)
                            .putExtra("article_id", workImageInfoList.get(mPager.getCurrentItem()).tid)
                            .putExtra("extra_input_comment", true));
                }
                break;
            case R.id.photo_download:
                // The URL is captured as final for use inside the permission callback. An empty
                // URL makes the button do nothing.
                final String imgUrl = workImageInfoList.get(mPager.getCurrentItem()).imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The download starts only in the first callback. The two other callbacks both
                    // show the same hint about enabling storage permission.
                    Permissions.requestPermissions(PhotoBrowseActivity.this, Arrays.asList(PermissionGroups.storagePermissions), new Action0() {
                        @Override
                        public void call() {
                            final String name = UrlUtils.getNameFromUrl(imgUrl);
                            // Whatever getNameFromUrl returns gets a ".jpg" suffix and is saved
                            // under the download directory. A name "abc" becomes "abc.jpg" there.
                            final String fileName = name + ".jpg";
                            showLoadDialog();
                            RetrofitUtil.download(imgUrl, DownloadConfig.getDownloadPath() + fileName)
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String path) {
                                            hideLoadDialog();
                                            showToast("下载成功");
                                            // Asks the media scanner to index the saved file at
                                            // the path that download reports, so gallery apps can
                                            // list it.
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable e) {
                                            hideLoadDialog();
                                            showToast("下载失败" + e.getMessage());
                                        }
                                    });
                        }
                    }, new Action1<List<String>>() {
                        @Override
                        public void call(List<String> strings) {
                            showMiddleToast("请先开启存储权限");
                        }
                    }, new Action2<List<String>, List<String>>() {
                        @Override
                        public void call(List<String> strings, List<String> strings2) {
                            showMiddleToast("请先开启存储权限");
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, so the flows it started receive their
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI's resources for this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }
}
