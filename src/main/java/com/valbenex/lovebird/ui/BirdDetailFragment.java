/*
 * Shows one bird's detail screen. The code passed as the "extra_csp_code" argument drives two
 * independent network requests: one for the bird's details and one for photographer users. Their
 * results fill the bound views. detailInfo is the shared state: it stays null until the detail
 * request succeeds, and updateUi, the click handlers and play() check it before use. A single
 * MediaPlayer field holds voice playback. releaseMedia clears it on stop, completion, error and
 * destroy, and the voice icon switches between play and stop images to match.
 */
package com.valbenex.lovebird.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.PhotographerView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.bird.Banner;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick method handles all five views registered
 * in setViewListener, dispatching on view id.
 */
public class BirdDetailFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.bird_detail_banner)
    Banner convenientBanner;//顶部图片轮播
    @Bind(R.id.bird_name)
    TextView birdNameTV;
    @Bind(R.id.bird_voice)
    ImageView birdVoiceIV;
    @Bind(R.id.bird_name_pinyin)
    TextView birdNamePinyinTV;
    @Bind(R.id.bird_name_latin)
    TextView birdNameLatinTV;
    @Bind(R.id.bird_song_count)
    TextView birdSongCountTV;
    @Bind(R.id.bird_song_fl)
    FrameLayout birdSongFL;
    @Bind(R.id.bird_video_ll)
    LinearLayout birdVideoLL;
    @Bind(R.id.bird_video_count)
    TextView birdVideoCountTV;
    @Bind(R.id.bird_obs_record_fl)
    FrameLayout birdObsRecordFL;

    @Bind(R.id.bird_detail_photo_grapher_view)
    PhotographerView photographerView;//摄影师
    @Bind(R.id.bird_obs_count)
    TextView birdObsCountTV;//观察笔记数量

    @Bind(R.id.bird_detail_class)
    TextView birdClassTV;//鸟纲
    @Bind(R.id.bird_detail_alias)
    TextView birdAliasTV;//别名
    @Bind(R.id.bird_detail_protect_cite)
    TextView birdProtectCITETV;//CITES保护清单
    @Bind(R.id.bird_detail_protect_iucn)
    TextView birdProtectIUCNTV;//IUCN红色名录
    @Bind(R.id.bird_detail_protect_china)
    TextView birdProtectChinaTV;//中国鸟类新红录
    @Bind(R.id.bird_detail_describe)
    TextView birdDescribeTV;//形态描述
    @Bind(R.id.bird_detail_voice_tv)
    TextView birdVoiceTV;//鸣声描述
    @Bind(R.id.bird_detail_habit_tv)
    TextView birdHabbitTV;//栖息环境
    @Bind(R.id.bird_detail_bio_proper_tv)
    TextView birdBioProperTV;//生物地理区系属性
    @Bind(R.id.bird_detail_po_ch_proper_tv)
    TextView birdPoChProperTV;// 中国生物地理区系属性
    @Bind(R.id.bird_detail_color)
    TextView birdColorTV;//色彩特征
    @Bind(R.id.bird_detail_dis_range)
    TextView birdDisRangeTV;//分布区域
    @Bind(R.id.bird_detail_dis_status)
    TextView birdDisStatusTV;//世界行系分布
    @Bind(R.id.bird_detail_dis_status_china)
    TextView birdDisStatusChinaTV;//中国分布情况
    @Bind(R.id.bird_detail_hand_draw)
    ImageView birdHandDrawIV;// 手绘图

    @Bind(R.id.bird_detail_class_ll)
    LinearLayout birdClassLL;
    @Bind(R.id.bird_detail_alias_ll)
    LinearLayout birdAliasLL;
    @Bind(R.id.bird_detail_voice_ll)
    LinearLayout birdVoiceLL;
    @Bind(R.id.bird_detail_habit_ll)
    LinearLayout birdHabbitLL;
    @Bind(R.id.bird_detail_bio_proper_ll)
    LinearLayout birdBioProperLL;
    @Bind(R.id.bird_detail_po_ch_proper_ll)
    LinearLayout birdPoChProperLL;
    @Bind(R.id.bird_detail_color_ll)
    LinearLayout birdColorLL;
    @Bind(R.id.bird_detail_dis_range_ll)
    LinearLayout birdDisRangeLL;
    @Bind(R.id.bird_detail_dis_status_ll)
    LinearLayout birdDisStatusLL;
    @Bind(R.id.bird_detail_dis_status_china_ll)
    LinearLayout birdDisStatusChinaLL;
    @Bind(R.id.photoview)
    PhotoView photoView;

    @Bind(R.id.bird_explain)
    TextView explainTV;

    @Bind(R.id.bird_detail_region_ll)
    LinearLayout regionFL;
    @Bind(R.id.bird_detail_region_iv)
    ImageView regionIV;

    /**
     * Package-private and also returned by getDetailInfo. Callers get null until the detail
     * request has succeeded.
     */
    BirdDetailInfo detailInfo;

    /**
     * Set once in setData from the arguments. It is also used by getPhotographer and passed on to
     * BirdRecordActivity.
     */
    private String birdCode;//鸟的唯一编码

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must run before setViewListener and setData, since both
        // use the bound fields. setData starts requests whose callbacks write to those fields too.
        View view = inflater.inflate(R.layout.fragment_bird_detail, container, false);
        ButterKnife.bind(this, view);
        hideTitle();
        setViewListener();
        setData();
        return view;
    }

    /**
     * 为传递进来的鸟的唯一编码赋值；
     */
    private void setData() {
        // With no arguments, birdCode stays null and falls into the empty branch below.
        if (getArguments() != null) {
            birdCode = getArguments().getString("extra_csp_code");
        }
        // A missing or empty code cannot be requested, so the user sees an error toast and the
        // host activity is finished. getActivity() is null if the fragment is no longer attached.
        if (TextUtils.isEmpty(birdCode)) {
            showMiddleToast("出了点问题，请稍后再试～");
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // The two requests run independently. The photographers may arrive before or after the
            // details, and neither waits for the other.
            getBirdDetail(birdCode);
            getPhotographer();
        }
    }

    private void setViewListener() {
        birdSongFL.setOnClickListener(this);
        birdVoiceIV.setOnClickListener(this);
        birdObsRecordFL.setOnClickListener(this);
        birdVideoLL.setOnClickListener(this);

        // Tapping photoView hides it (see onClick), so the enlarged region image is dismissed with
        // a single tap.
        photoView.setOnClickListener(this);
        photoView.enable();
    }

    private void getBirdDetail(String birdCode) {
        // Skipped entirely when the host is not a BaseActivity, because applySchedulers takes one.
        // In that case no dialog appears and detailInfo stays null.
        if (getActivity() instanceof BaseActivity) {
            showLoadDialog();
            RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdDetail(birdCode), (BaseActivity) getActivity()).subscribe(new RetrofitUtil.CustomSubscriber<BirdDetailInfo>() {
                @Override
                public void onResponse(BirdDetailInfo birdDetailInfo) {
                    // Both success and failure hide the loading dialog, so either outcome closes
                    // it.
                    hideLoadDialog();
                    // Must be stored before updateUi, because updateUi and initBanner read the
                    // field, not this parameter.
                    detailInfo = birdDetailInfo;
                    updateUi();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    // On failure detailInfo stays null, so song and video taps and play() do
                    // nothing afterwards.
                    showMiddleToast(msg);
                }
            });
        }
    }

    private void getPhotographer() {
        if (getActivity() instanceof BaseActivity) {
            // Only birdCode narrows this request. No loading dialog is shown, and a failure shows
            // only a plain toast while photographerView keeps whatever it had.
            RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographer(null, null, null, birdCode, 1), (BaseActivity) getActivity()).subscribe(new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
                @Override
                public void onResponse(List<CommonUserInfo> commonUserInfos) {
                    photographerView.setUsers(commonUserInfos);
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Fills every detail view from detailInfo. It does nothing when detailInfo is null or the
     * fragment has no activity, since the sizing and image loading below use the activity.
     */
    final void updateUi() {
        if (detailInfo != null && getActivity() != null) {
            initBanner();
            birdNameTV.setText(detailInfo.name);
            birdNamePinyinTV.setText(detailInfo.pinyin);
            birdNameLatinTV.setText(detailInfo.name_latin);
            // Null and empty song lists both show "0种"; for example, a list of three songs shows
            // "3种".
            if (detailInfo.song != null && !detailInfo.song.isEmpty()) {
                birdSongCountTV.setText(detailInfo.song.size() + "种");
            } else {
                birdSongCountTV.setText("0种");
            }

            // With no videos the whole video row is hidden rather than showing zero; two videos
            // show "2条".
            if (detailInfo.video != null && !detailInfo.video.isEmpty()) {
                birdVideoLL.setVisibility(View.VISIBLE);
                birdVideoCountTV.setText(detailInfo.video.size() + "条");
            } else {
                birdVideoLL.setVisibility(View.GONE);
            }
            birdObsCountTV.setText(detailInfo.obs_times + "条");
            birdClassTV.setText(detailInfo.bird_class);
            birdProtectCITETV.setText(detailInfo.protect_cites);
            birdProtectIUCNTV.setText(detailInfo.protect_iucn);
            birdProtectChinaTV.setText(detailInfo.protect_china);
            birdDescribeTV.setText(detailInfo.describe);
            birdColorTV.setText(detailInfo.color);
            birdVoiceTV.setText(detailInfo.song_describe);
            birdDisRangeTV.setText(detailInfo.dis_range);
            birdDisStatusTV.setText(detailInfo.dis_status);
            birdAliasTV.setText(detailInfo.alias);
            birdHabbitTV.setText(detailInfo.habit);
            birdBioProperTV.setText(detailInfo.bi_property);
            birdPoChProperTV.setText(detailInfo.po_ch_property);
            birdDisStatusChinaTV.setText(detailInfo.dis_status_china);
            if (TextUtils.isEmpty(detailInfo.hand_drawing_img)) {
                birdHandDrawIV.setVisibility(View.GONE);
            } else {
                birdHandDrawIV.setVisibility(View.VISIBLE);
                // The cast requires the drawing's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) birdHandDrawIV.getLayoutParams();
                // Scales the drawing to the screen width minus 44dp while keeping its aspect
                // ratio, in int arithmetic because the result goes into params.height. Example: a
                // 1080px screen at density 3 gives 44dp = 132px. A 800x600 drawing then gives
                // (1080 - 132) * 600 / 800 = 568800 / 800 = 711px. Multiplying before dividing
                // keeps the truncation to the final step.
                params.height = (CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dp2px(getActivity(), 44.0F))
                        * detailInfo.hand_drawing_height / detailInfo.hand_drawing_width;
                birdHandDrawIV.setLayoutParams(params);
            }
            // Runs in both branches. When the URL is empty the view is already GONE.
            ImageLoader.getInstance().displayImage(detailInfo.hand_drawing_img, birdHandDrawIV, ImageOptions.birdImageOptions, null);

            if (!TextUtils.isEmpty(detailInfo.region_img)) {
                regionFL.setVisibility(View.VISIBLE);
                // The same URL goes into both the small regionIV and the full-size photoView, so
                // the enlarged copy is ready whenever photoView is made visible.
                ImageLoader.getInstance().displayImage(detailInfo.region_img, regionIV, ImageOptions.regionImageOptions);
                ImageLoader.getInstance().displayImage(detailInfo.region_img, photoView, ImageOptions.regionImageOptions);
            } else {
                regionFL.setVisibility(View.GONE);
            }
            explainTV.setText(detailInfo.explain);

            //如果TextView内容是null 或则 空字符串，都做隐藏处理，提高体验度
            if (TextUtils.isEmpty(detailInfo.bird_class)) {
                // Rows are only ever set to GONE here, never back to VISIBLE. The three protection
                // texts and the description are filled even when empty, because only these ten
                // rows and the explain text are checked.
                birdClassLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.color)) {
                birdColorLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.song_describe)) {
                birdVoiceLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.dis_range)) {
                birdDisRangeLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.dis_status)) {
                birdDisStatusLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.alias)) {
                birdAliasLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.habit)) {
                birdHabbitLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.bi_property)) {
                birdBioProperLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.po_ch_property)) {
                birdPoChProperLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.dis_status_china)) {
                birdDisStatusChinaLL.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailInfo.explain)) {
                explainTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guarantees the banner at least one page: a null or empty image list gets one empty Img. This
     * changes detailInfo.img itself, so getDetailInfo callers see that added entry too.
     */
    private void initBanner() {
        if (detailInfo != null) {
            if (detailInfo.img == null) {
                detailInfo.img = new ArrayList<>();
            }
            if (detailInfo.img.size() == 0) {
                // Written as detailInfo.new Img() because Img is an inner, non-static class of
                // BirdDetailInfo and needs an enclosing instance.
                detailInfo.img.add(detailInfo.new Img());
            }
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            // The banner calls this for each page it needs, and each page gets its
                            // own NetworkImageHolderView.
                            return new NetworkImageHolderView();
                        }
                    }, detailInfo.img)
                    .setPageIndicator(new int[]{R.drawable.dot_default, R.drawable.dot_select})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
            // With two or more images the banner advances every 3000 ms. With exactly one, the dot
            // indicator (the loPageTurningPoint view inside the banner) is hidden and manual
            // swiping is turned off.
            if (detailInfo.img.size() > 1) {
                convenientBanner.startTurning(3000);
            } else {
                convenientBanner.findViewById(R.id.loPageTurningPoint).setVisibility(View.GONE);
                convenientBanner.setManualPageable(false);  // 设置手动影响（设置了该项无法手动切换）
            }
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bird_voice:
                // The voice button toggles. While preparing or playing it stops and restores the
                // play icon; otherwise it starts the first song.
                if (mMediaPlayer != null) {
                    releaseMedia();
                    birdVoiceIV.setImageResource(R.drawable.bird_voice);
                } else {
                    play();
                }
                break;
            case R.id.bird_song_fl:
                // The song list travels to BirdSongListActivity as an intent extra. An empty or
                // missing list opens nothing.
                if (detailInfo != null && detailInfo.song != null && !detailInfo.song.isEmpty()) {
                    startActivity(new Intent(getActivity(), BirdSongListActivity.class).putExtra("bird_song_list", detailInfo.song));
                }
                break;
            case R.id.bird_video_ll:
                // The video row is visible only when the list is non-empty (see updateUi), so taps
                // normally arrive with videos to show.
                if (detailInfo != null && !detailInfo.video.isEmpty()) {
                    startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("extra_video_list", detailInfo.video));
                }
                break;
            case R.id.bird_obs_record_fl:
                // Needs only birdCode, so this works even before the details have loaded.
                startActivity(new Intent(getActivity(), BirdRecordActivity.class).putExtra("extra_csp_code", birdCode));
                break;
            case R.id.photoview:
                // Back does the same through onBackPressed.
                photoView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Non-null while a sound is preparing or playing. onClick uses that to choose between stop and
     * play.
     */
    private MediaPlayer mMediaPlayer;

    private void play() {
        // Plays nothing unless the fragment is attached and at least one song exists. Releasing
        // first keeps at most one player alive.
        if (getActivity() != null && detailInfo != null && detailInfo.song != null && !detailInfo.song.isEmpty()) {
            releaseMedia();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseMedia();
                    birdVoiceIV.setImageResource(R.drawable.bird_voice);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releaseMedia();
                    birdVoiceIV.setImageResource(R.drawable.bird_voice);
                    showMiddleToast("出了点问题，请稍后再试～");
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // Only the first song's URL is played. prepareAsync() prepares in the background,
                // and start() runs in the prepared callback once the source is ready.
                mMediaPlayer.setDataSource(getActivity(), Uri.parse(detailInfo.song.get(0).song_url));
                mMediaPlayer.prepareAsync();
                // The stop icon is set before preparation finishes, so a tap during preparation
                // already stops and releases the player.
                birdVoiceIV.setImageResource(R.drawable.bird_voice_stop);
            } catch (Throwable e) {
                e.printStackTrace();
                releaseMedia();
                showMiddleToast("出了点问题，请稍后再试～");
            }
        }
    }

    /**
     * Frees the player and nulls the field, so the voice button and play() see that nothing is
     * active. Does nothing when the field is already null.
     */
    final void releaseMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player before the fragment goes away so that sound does not keep playing after
        // the screen closes.
        releaseMedia();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes the enlarged image when it is showing and reports the press as
        // consumed. Otherwise BaseFragment decides what back does.
        if (photoView.getVisibility() == View.VISIBLE) {
            photoView.setVisibility(View.GONE);
            return true;
        } else return super.onBackPressed();
    }

    /**
     * Returns null until the detail request has succeeded. After initBanner, the image list holds
     * at least one entry.
     */
    public BirdDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * 轮播图中的网络图片及作者
     */
    public static class NetworkImageHolderView implements Holder<BirdDetailInfo.Img> {
        /**
         * Both views are set in createView and reused by UpdateUI, so createView has to run first
         * on each holder.
         */
        private ImageView imageView;
        private TextView authorNameTV;

        @Override
        public View createView(Context context) {
            // Inflated with no parent, so the root's own layout_ attributes are not applied. The
            // banner attaches the returned view itself.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_bird_detail_banner, null);
            imageView = (ImageView) frameLayout.findViewById(R.id.bird_img);
            authorNameTV = (TextView) frameLayout.findViewById(R.id.bird_img_author);
            // FIT_XY stretches the picture to fill the view without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return frameLayout;
        }

        @Override
        public void UpdateUI(Context context, int position, BirdDetailInfo.Img data) {
            if (data != null) {
                // The URL is trimmed of surrounding whitespace before loading, and the author is
                // shown after a "by：" prefix.
                ImageLoader.getInstance().displayImage(data.img_url.trim(), imageView, ImageOptions.birdImageOptions);
                authorNameTV.setText("by：" + data.author);
            }
        }
    }
}
