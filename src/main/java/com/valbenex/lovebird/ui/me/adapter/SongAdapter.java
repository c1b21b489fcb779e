/*
 * Lists recordings of a bird with play/stop controls, allowing only one playing row at a time,
 * tracked by playingPosition. The play icon flips that position and tells
 * OnPlayStateChangeListener to start a URL or pause; the host then pushes playback time back
 * through setProgress and ends it with setFinish. Progress and current time are stored on the Song
 * objects themselves so every rebind redraws them.
 */
package com.valbenex.lovebird.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.valbenex.common.base.BaseListAdapter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;

public class SongAdapter extends BaseListAdapter<BirdDetailInfo.Song> {
    public SongAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bird_song;
    }

    public interface OnPlayStateChangeListener {
        void onPlayStart(String url);

        void onPause();
    }

    @Override
    public void setViewContent(final ViewHolder holder, final BirdDetailInfo.Song song, final int position) {
        holder.setText(R.id.bird_song_total_time, song.playback_length);
        holder.setText(R.id.bird_song_author, "Recorded by " + song.author);
        holder.setImageResource(R.id.bird_song_play_icon, playingPosition == position ? R.drawable.stop : R.drawable.play);
        holder.setVisibility(R.id.bird_song_progress_ll, playingPosition == position ? View.VISIBLE : View.GONE);
        holder.setText(R.id.bird_song_cur_time, song.curTime);
        ProgressBar progressBar = ((ProgressBar) holder.findView(R.id.bird_song_progress_bar));
        progressBar.setProgress(song.progress);
        holder.setOnClickListener(R.id.bird_song_play_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playingPosition == position) { //停止播放
                    playingPosition = -1;
                    if (onPlayStateChangeListener != null) onPlayStateChangeListener.onPause();
                } else { //开始播放
                    playingPosition = position;
                    if (onPlayStateChangeListener != null)
                        onPlayStateChangeListener.onPlayStart(song.song_url);
                    // Runs after playingPosition is set, so the reset to zero lands on the newly
                    // started song rather than the one that was playing before.
                    setProgress(0, "00:00");
                }
                notifyDataSetChanged();
            }
        });
    }

    OnPlayStateChangeListener onPlayStateChangeListener;
    /**
     * -1 means no song is playing.
     */
    int playingPosition = -1;

    public void setProgress(int progress, String curTime) {
        // With nothing playing, progress updates are dropped.
        if (playingPosition != -1) {
            ((BirdDetailInfo.Song) getItem(playingPosition)).progress = progress;
            ((BirdDetailInfo.Song) getItem(playingPosition)).curTime = curTime;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the playing row and redraws; unlike a stop tap, it does not call onPause.
     */
    public void setFinish() {
        if (playingPosition != -1) {
            playingPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.onPlayStateChangeListener = onPlayStateChangeListener;
    }
}
