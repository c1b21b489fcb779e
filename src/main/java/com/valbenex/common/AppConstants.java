/*
 * Shared constants: string keys for intent extras and bundles, millisecond durations, groups of
 * integer codes, a channel id and two directory paths. The string and int constants are fixed
 * literals. The two path fields are computed in the class initializer, which calls
 * BaseApplication.getInstance().getCacheDir(). So the first read of either path must happen after
 * the application instance exists.
 */
package com.valbenex.common;

import android.os.Environment;

import com.valbenex.BaseApplication;

public class AppConstants {

    /**
     * Each value is the key under which the value is written and read back, so changing a string
     * breaks any reader that still uses the old key.
     */
    public static final String EXTRA_IMAGE_INDEX = "extra_image_index";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_BIRDS = "extra_birds";
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_LAT_LNG = "extra_lat_lng";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_ADDRESS_STRING = "extra_address_string";
    public static final String EXTRA_CSP_CODE = "extra_csp_code";
    public static final String EXTRA_ORGANIZATION = "extra_organization";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_SORT_ID = "extra_sort_id";
    public static final String EXTRA_COVER = "extra_cover";
    public static final String EXTRA_SELECTED_COVER = "extra_selected_cover";
    public static final String EXTRA_VIDEO_LIST = "extra_video_list";
    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    public static final String EXTRA_UP_ID = "extra_up_id";
    public static final String EXTRA_PROVINCE = "extra_province";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_IS_OWN = "extra_is_own";

    public static final String EXTRAS_KEY = "extras";

    public static final String SPLASH_AD_JUMP_URL_KEY = "splash_ad_jump_url";

    public static final String CONFIG_KEY = "config";

    /**
     * 1000 * 60 = 60 000 ms in one minute, and 1 000 ms in one second; both fit easily in an int.
     */
    public static final int ONE_MINUTE_MS = 1000 * 60;
    public static final int ONE_SECOND_MS = 1000;

    /**
     * These codes are plain numbers, and the A and B groups below reuse the same values
     * (CODE_A_100 == CODE_B_100 == CODE_100 == 100), so a code only has meaning within its own
     * group.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_200 = 200;
    public static final int CODE_300 = 300;
    public static final int CODE_400 = 400;
    public static final int CODE_500 = 500;

    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;


    /**
     * Kept as a String, not an int, so it compares with equals against other strings.
     */
    public static final String CHANNEL_ID_1001 = "1001";

    public static final int CODE_A_100 = 100;
    public static final int CODE_A_200 = 200;
    public static final int CODE_A_300 = 300;
    public static final int CODE_A_400 = 400;

    public static final int CODE_B_100 = 100;
    public static final int CODE_B_200 = 200;
    public static final int CODE_B_300 = 300;

    public static final String EXTRA_SHAPE_PARAMS = "extra_shape_params";

    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_LID = "extra_lid";
    public static final String EXTRA_MATCH_ID = "extra_match_id";

    public static final String ARTICLE_ID = "article_id";

    public static final String EXTRA_PERSON_INFO = "extra_person_info";

    public static final String EXTRA_IMAGE_LIST = "extra_image_list";

    /**
     * 拍照默认目录
     */
    public static String IMAGE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/lovebird/image";
    /**
     * IMAGE_DIR points at "/lovebird/image" under shared external storage, while this one sits in
     * the app's private cache directory; both are non-final and can be reassigned at runtime.
     */
    public static String IMAGE_CACHE_DIR = BaseApplication.getInstance().getCacheDir().getAbsolutePath() + "/imageCache";
}
