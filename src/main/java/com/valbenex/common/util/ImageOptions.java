/*
 * Builds the app's shared Universal Image Loader display settings once, as static constants made
 * from the private cached builder. Each preset fixes the scale type, the bitmap config and whether
 * the view is cleared before loading. The cover and banner presets also add a 300 ms fade. Every
 * extra field is an alias that points at the same instance, so any screen using an alias gets
 * identical caching and decoding.
 */
package com.valbenex.common.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载配置（Universal Image Loader）。Several names stand for the same option set, as the
 * screens call them: head, default, cover, content, banner and full-quality bird pictures.
 */
public class ImageOptions {

    /** Memory and disk cache, EXIF orientation, the given decoding; the sets below add to it. */
    private static DisplayImageOptions.Builder cached(ImageScaleType scaleType, Bitmap.Config config,
                                                      boolean resetViewBeforeLoading) {
        // A new builder is made on each call, so adding a displayer to one preset leaves the
        // others untouched.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(resetViewBeforeLoading)
                .imageScaleType(scaleType)
                .bitmapConfig(config);
    }

    /**
     * 通用：内存 + 磁盘缓存，按控件尺寸解码，RGB_565。
     */
    public static final DisplayImageOptions DEFAULT = cached(ImageScaleType.EXACTLY, Bitmap.Config.RGB_565, true)
            .build();
    /**
     * These aliases must stay below DEFAULT: static fields initialise in textual order, so an
     * alias placed above it would be null.
     */
    public static final DisplayImageOptions DEFAULT_OPTIONS = DEFAULT;
    public static final DisplayImageOptions defaultOptions = DEFAULT;
    public static final DisplayImageOptions commonOptions = DEFAULT;
    public static final DisplayImageOptions displayOptions = DEFAULT;

    /**
     * 头像：保留透明通道，不做渐显（圆形头像控件不支持过渡动画）。
     */
    public static final DisplayImageOptions HEAD = cached(ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, true)
            .build();
    /**
     * ARGB_8888 takes four bytes per pixel against two for RGB_565, and it is kept here for the
     * alpha channel.
     */
    public static final DisplayImageOptions HEAD_OPTIONS = HEAD;
    public static final DisplayImageOptions headOptions = HEAD;
    public static final DisplayImageOptions avatarOptions = HEAD;
    public static final DisplayImageOptions AVATAR_OPTIONS = HEAD;

    /**
     * 封面：渐显 300 ms。
     */
    public static final DisplayImageOptions coverOptions = cached(ImageScaleType.EXACTLY, Bitmap.Config.RGB_565, true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
    /**
     * winnerImageOptions is the same instance as coverOptions, so it also fades in over 300 ms.
     */
    public static final DisplayImageOptions coverImageOptions = coverOptions;
    public static final DisplayImageOptions COVER_IMAGE_OPTIONS = coverOptions;
    public static final DisplayImageOptions winnerImageOptions = coverOptions;

    /**
     * 正文及列表图片：按 2 的幂缩小解码，省内存。
     */
    public static final DisplayImageOptions contentImageOptions = cached(ImageScaleType.IN_SAMPLE_POWER_OF_2, Bitmap.Config.RGB_565, true)
            .build();
    /**
     * Decoding steps down by halves while the result stays at least the view size, e.g. a 4000 px
     * source for a 900 px view decodes at 1000 px.
     */
    public static final DisplayImageOptions BODY_IMAGE_OPTIONS = contentImageOptions;
    public static final DisplayImageOptions IMAGE = contentImageOptions;
    public static final DisplayImageOptions ITEM_IMAGE = contentImageOptions;
    public static final DisplayImageOptions photoOptions = contentImageOptions;
    public static final DisplayImageOptions pictureOptions = contentImageOptions;
    public static final DisplayImageOptions OPTIONS_3 = contentImageOptions;

    /**
     * 轮播图和广告：渐显，保持上一张直到新图加载完成。
     */
    public static final DisplayImageOptions BANNER_OPTIONS = cached(ImageScaleType.EXACTLY, Bitmap.Config.RGB_565, false)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
    /**
     * adOptions shares this instance, so ads also keep the old picture until the new one fades in.
     */
    public static final DisplayImageOptions adOptions = BANNER_OPTIONS;

    /**
     * 鸟类手绘图和分布图：全质量解码（可缩放查看）。
     */
    public static final DisplayImageOptions birdImageOptions = cached(ImageScaleType.NONE_SAFE, Bitmap.Config.ARGB_8888, true)
            .build();
    /**
     * NONE_SAFE keeps the source size and only scales down a bitmap larger than the maximum
     * texture size; with ARGB_8888 these are the largest bitmaps among the presets.
     */
    public static final DisplayImageOptions regionImageOptions = birdImageOptions;
}
