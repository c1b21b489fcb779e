// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia, not served by any registry): a FrameLayout that plays
// no media (no decoder here) but keeps a player's clock: setVideoURI prepares and reports onPrepared on the main
// thread; start() runs the clock and reports onCompletion when it reaches the video's length; restart() plays again
// from the beginning; pause() holds the clock and release() drops the video. The length is the System property
// "stub.video.durationMs" (default 10000). The clock pauses while the view is detached. The view shows a black area
// with the video's name.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private TextView label;
    private Uri uri;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean playing;
    private long durationMs;
    private long positionMs;
    private long playStartedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (playWhenPrepared && !playing) {
                start();
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            playing = false;
            positionMs = durationMs;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Stops what was playing and prepares {@code uri} (onPrepared follows on the main thread). */
    public void setVideoURI(Uri uri) {
        removeCallbacks(prepareTask);
        removeCallbacks(completionTask);
        this.uri = uri;
        prepared = false;
        playing = false;
        playWhenPrepared = false;
        positionMs = 0;
        label.setText(uri != null ? uri.getLastPathSegment() : null);
        if (uri != null) {
            durationMs = Math.max(0L, Long.getLong("stub.video.durationMs", 10000L));
            post(prepareTask);
        }
    }

    /** Plays from the current position; before preparation ends, playback starts once prepared. */
    public void start() {
        if (uri == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        if (playing) {
            return;
        }
        if (positionMs >= durationMs) {
            positionMs = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        postDelayed(completionTask, durationMs - positionMs);
    }

    /** Plays again from the beginning; false when there is no video. */
    public boolean restart() {
        if (uri == null) {
            return false;
        }
        removeCallbacks(completionTask);
        playing = false;
        positionMs = 0;
        start();
        return true;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Holds the clock at the current position; start() goes on from there. */
    public void pause() {
        playWhenPrepared = false;
        if (playing) {
            positionMs = Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playStartedAt);
            removeCallbacks(completionTask);
            playing = false;
        }
    }

    /** Stops and drops the video; nothing plays until setVideoURI is called again. */
    public void release() {
        removeCallbacks(prepareTask);
        removeCallbacks(completionTask);
        uri = null;
        prepared = false;
        playing = false;
        playWhenPrepared = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            playStartedAt = SystemClock.uptimeMillis();
            removeCallbacks(completionTask);
            postDelayed(completionTask, durationMs - positionMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (playing) {
            positionMs = Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playStartedAt);
            removeCallbacks(completionTask);
        }
        super.onDetachedFromWindow();
    }
}
