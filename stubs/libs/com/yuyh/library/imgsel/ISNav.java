// Stand-in for ImageSelector 2.x (com.yuyh.library.imgsel, not served by any registry): opens the stand-in image list
// screen (ui.ISListActivity) for a result; the chosen paths come back under the Intent extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static ISNav instance;

    private ImageLoader imageLoader;

    private ISNav() {
    }

    public static synchronized ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Used by the stand-in's ISListActivity to show thumbnails. */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** {@code source} is the Activity or (support or framework) Fragment that receives the result. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        Context context;
        if (source instanceof Activity) {
            context = (Activity) source;
        } else if (source instanceof android.support.v4.app.Fragment) {
            context = ((android.support.v4.app.Fragment) source).getActivity();
        } else if (source instanceof android.app.Fragment) {
            context = ((android.app.Fragment) source).getActivity();
        } else {
            throw new IllegalArgumentException("source must be an Activity or a Fragment");
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
        if (source instanceof Activity) {
            ((Activity) source).startActivityForResult(intent, requestCode);
        } else if (source instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) source).startActivityForResult(intent, requestCode);
        } else {
            ((android.app.Fragment) source).startActivityForResult(intent, requestCode);
        }
    }
}
