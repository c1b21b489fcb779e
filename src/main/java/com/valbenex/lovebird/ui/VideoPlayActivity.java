/*
 * Plays one video in an ExoMedia VideoView with the title bar hidden. onCreate takes the URL from
 * the intent and registers this activity as the prepared listener, so playback starts in
 * onPrepared and loops through restart on completion. onPause and onResume share the
 * pausedByLifecycle flag, so that only playback stopped by the pause is resumed. onDestroy
 * releases the player, and isPortrait reports false to the base activity.
 */
package com.valbenex.lovebird.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPlayActivity extends BaseActivity implements OnPreparedListener {

    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.back_btn)
    ImageView backBtn;

    private String videoUrl;
    private boolean pausedByLifecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        hideTitleBar();

        // API 23 and up get a fully transparent status bar, and API 21 and 22 get a fixed
        // semi-transparent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#40000000"));
        }
        ButterKnife.bind(this);


        videoUrl = getIntent().getStringExtra("extra_video_url");
        // A missing or empty extra falls back to a fixed sample URL, so the player always has a
        // source.
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = "http://www.w3school.com.cn/example/html5/mov_bbb.mp4";
        }

        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.restart();
            }
        });


        // On API 21 and up, the same versions whose status bar colour is changed above, the back
        // button's top margin grows by the status bar height. The += keeps the margin set in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backBtn.getLayoutParams();
            layoutParams.topMargin += CommonUtils.getStatusBarHeight(this);
            backBtn.setLayoutParams(layoutParams);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPrepared() {
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only video that is actually playing is paused and flagged, so video that was already
        // stopped stays stopped on resume.
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down, so it does not outlive the
        // screen.
        videoView.release();
        super.onDestroy();
    }

    @Override
    protected boolean isPortrait() {
        return false;
    }
}
