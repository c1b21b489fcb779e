// Stand-in for ImageSelector 2.x (com.yuyh.library.imgsel, not served by any registry): the app's image loader used to show thumbnails.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
