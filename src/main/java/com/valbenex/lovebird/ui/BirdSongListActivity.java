/*
 * Plays bird recordings one at a time. SongAdapter reports start and pause through its listener;
 * play builds a fresh MediaPlayer for each start, and releaseMedia tears it down. The player field
 * and the progress runnable are shared state. releaseMedia removes pending progress callbacks
 * before dropping the player, and every stop path (pause, completion, error, failed setup,
 * destroy) goes through it.
 */
package com.valbenex.lovebird.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.ui.me.adapter.SongAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 鸟音: the recordings passed in "bird_song_list". SongAdapter starts and stops rows; one
 * MediaPlayer plays the chosen one and its progress is pushed to the row twice a second.
 */
public class BirdSongListActivity extends BaseActivity {

    /**
     * Milliseconds between progress updates.
     */
    private static final int PROGRESS_INTERVAL = 500;

    @Bind(R.id.list_view)
    ListView listView;

    SongAdapter songAdapter;
    private MediaPlayer mMediaPlayer;
    private final Handler handler = new Handler();

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The runnable stops rescheduling itself once the player is gone or no longer playing,
            // so any release ends the loop.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int duration = mMediaPlayer.getDuration();
                int position = mMediaPlayer.getCurrentPosition();
                // The played percentage is computed in int arithmetic. For example, position 45000
                // of duration 180000 gives 25 and the label 00:45. A duration of zero or less
                // gives 0 instead of dividing by zero.
                songAdapter.setProgress(duration > 0 ? position * 100 / duration : 0, formatTime(position));
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_song_list);
        setActivityTitle("鸟音");
        ButterKnife.bind(this);

        songAdapter = new SongAdapter(this);
        listView.setAdapter(songAdapter);
        songAdapter.setOnPlayStateChangeListener(new SongAdapter.OnPlayStateChangeListener() {
            @Override
            public void onPlayStart(String url) {
                play(url);
            }

            @Override
            public void onPause() {
                // A pause releases the player entirely, so starting that row again plays the
                // recording from the beginning.
                releaseMedia();
            }
        });
        // Unchecked cast; a missing extra leaves the list empty.
        List<BirdDetailInfo.Song> songs = (List<BirdDetailInfo.Song>) getIntent().getSerializableExtra("bird_song_list");
        if (songs != null) {
            songAdapter.setDatas(songs);
        }
    }

    /**
     * Any earlier recording is released first. The source is prepared off the main thread, and a
     * recording that cannot be played resets its row.
     */
    final void play(String url) {
        releaseMedia();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Progress polling starts only once the source is prepared and playing.
                handler.post(progressTask);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseMedia();
                // The row is reset after releaseMedia has removed the progress task, so the task
                // cannot update the row again.
                songAdapter.setFinish();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releaseMedia();
                songAdapter.setFinish();
                showToast("播放失败");
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(this, Uri.parse(url));
            mMediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
            releaseMedia();
            songAdapter.setFinish();
            showToast("播放失败");
        }
    }

    final void releaseMedia() {
        handler.removeCallbacks(progressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            // Nulling the field makes the progress check and any later release see that no player
            // is left.
            mMediaPlayer = null;
        }
    }

    /**
     * Formats whole seconds as mm:ss, with Locale.US keeping ASCII digits. For example, 125400 ms
     * gives 02:05. Minutes do not wrap, so 100 minutes shows as 100:00.
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        // Released before super so the sound stops with the screen.
        releaseMedia();
        super.onDestroy();
    }
}
