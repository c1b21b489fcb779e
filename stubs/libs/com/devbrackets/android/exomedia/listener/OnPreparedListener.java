// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia, not served by any registry): the video is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
