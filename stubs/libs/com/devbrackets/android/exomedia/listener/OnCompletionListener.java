// Stand-in for ExoMedia 4.x (com.devbrackets.android.exomedia, not served by any registry): playback reached the end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
