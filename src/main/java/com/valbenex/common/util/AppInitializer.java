/*
 * Configures the process-wide Universal Image Loader once, with its disk cache in the app's cache
 * dir.
 */
package com.valbenex.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 应用启动时的初始化：图片加载器（Universal Image Loader）。
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    /**
     * Guarded by the synchronized init, so two callers cannot configure the loader twice.
     */
    private boolean initialized;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once; later calls do nothing. Images are cached in memory and on disk under
     * cacheDir/imageCache, which CacheUtil counts and clears.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The application context keeps the loader from holding on to an activity; the given
        // context is used only when it has none.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File cacheDir = new File(appContext.getCacheDir(), "imageCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Lower thread priority, one decoded size per image in memory, an unlimited disk cache
        // with MD5 file names, and LIFO order so the newest requests load first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator()))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(ImageOptions.DEFAULT)
                .build();
        ImageLoader.getInstance().init(configuration);
        // Set only after the loader was initialised, so a build that throws leaves a later call
        // free to try again.
        initialized = true;
    }
}
