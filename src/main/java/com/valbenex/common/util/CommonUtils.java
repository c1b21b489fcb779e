/*
 * Static helpers shared across the app: screen and keyboard measurements, version lookups, file
 * and object persistence, timestamp formatting, media Uri lookups, and routing from content
 * records to the matching screen. The two static fields hold the OS release and app version name,
 * and they are only filled once init runs, so reads before that see null. Most navigation helpers
 * switch on an integer status code from a model to choose an Activity and pass the record's id as
 * an Intent extra; codes not listed start nothing. The date helpers take Unix seconds and multiply
 * by 1000 before building a Date.
 */
package com.valbenex.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.BDLocation;
import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.permission.PermissionGroups;
import com.valbenex.common.permission.Permissions;
import com.valbenex.lovebird.data.model.PushData;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ActionInfo;
import com.valbenex.lovebird.data.model.common.ArticleADInfo;
import com.valbenex.lovebird.data.model.common.ArticleExtendInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.MatchMenuInfo;
import com.valbenex.lovebird.data.model.common.TravelInfo;
import com.valbenex.lovebird.ui.ArticleBirdDetailActivity;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.EquipmentActivity;
import com.valbenex.lovebird.ui.MatchDetailActivity;
import com.valbenex.lovebird.ui.MatchWorkActivity;
import com.valbenex.lovebird.ui.PhotographDetailActivity;
import com.valbenex.lovebird.ui.TravelDetailActivity;
import com.valbenex.lovebird.ui.UserActivity;
import com.valbenex.lovebird.ui.h5.H5Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    /**
     * Android release string from Build.VERSION.RELEASE, set by init; null until init has run.
     */
    public static String systemVersion;
    /**
     * Installed version name, or an empty string if the package lookup failed; null until init has
     * run.
     */
    public static String appVersionName;

    /**
     * Must run before systemVersion or appVersionName are read; calling it again just recomputes
     * both values.
     */
    public static void init(Context context) {
        systemVersion = getSystemVersion(context);
        appVersionName = getVersionName(context);
    }

    /**
     * Reads an asset as text, joining lines with no separator, so line breaks are dropped: a file
     * with lines "a" and "b" yields "ab". Any failure, including a missing asset, returns an empty
     * string.
     */
    public static String readAssetFile(Context context, String fileName) {
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // Discards whatever was read before the exception, so a read error never returns part
            // of a file.
            result = "";
        } finally {
            // Close errors are ignored; the text already collected is still returned.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * A swipe to page i acts as a tap on tabs[i]; a page with no tab (past the end, or null)
     * changes nothing.
     */
    public static void clickTabOnSwipe(ViewPager viewPager, final View.OnClickListener listener, final View... tabs) {
        // The listener is added, not replaced, so calling this twice on one pager makes each swipe
        // fire the click listener twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.length && tabs[position] != null) {
                    listener.onClick(tabs[position]);
                }
            }
        });
    }

    /**
     * A fix the map can use: GPS, network, offline or cached. Failed fixes carry placeholder
     * coordinates.
     */
    public static boolean isLocationFix(BDLocation location) {
        // Every other type, including the error codes, returns false.
        int locType = location.getLocType();
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation
                || locType == BDLocation.TypeOffLineLocationNetworkFail;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // -1 signals that the dimension resource was not found, so callers must check for a
        // negative value before using it as a size.
        int result = -1;
        // Looks up the framework's own dimension by name; getIdentifier returns 0 when no such
        // resource exists, which leaves result at -1.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Stays 0 when the real and usable heights match or when a metrics call throws.
        int navigationBarHeight = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            // getRealMetrics overwrites the same DisplayMetrics with the full panel size, while
            // the earlier getMetrics gave only the area usable by the app.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int realHeight = dm.heightPixels;
            // The difference is taken as the bar height: a real height of 2340 and a usable height
            // of 2208 gives 132 px. Only heights are compared, so a bar at the side of the screen
            // in landscape gives 0.
            if(realHeight > height) {
                navigationBarHeight = realHeight -height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion(Context context) {
        // The context is not used; the value comes straight from the build properties.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // density is pixels per dp, for example 1.5 or 3.0 depending on the screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10.5 dp at density
        // 1.5 is 15.75, plus 0.5 is 16.25, giving 16.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 返回版本名。
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package lookup throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    /**
     * 返回版本号。
     */
    public static int getVersionCode(Context context) {
        // Defaults to 1 when the lookup fails, so a failure reads like the first release rather
        // than an error.
        int verCode = 1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /**
     * 打开应用市场。
     */
    public static void openAppMarket(Context context) {
        // A null context does nothing.
        if (context != null) {
            String packageName = context.getPackageName();
            String webMarketUrl = "http://market.android.com/details?id="
                    + packageName;
            String marketUrl = "market://details?id=" + packageName;
            // Tracks whether the store-app Uri launched; startActivity throws when no Activity
            // handles the market scheme, and that switches to the web form.
            boolean opened = true;
            try {
                Uri uri = Uri.parse(marketUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                opened = false;
            }
            // The web fallback opens the same listing in a browser; if that also throws, nothing
            // is shown and no error reaches the caller.
            if (!opened) {
                try {
                    Uri uri = Uri.parse(webMarketUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Needs a focused view in the activity; with none the call does nothing, so focus must be set
     * first.
     */
    public static void showSoftInput(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        }
    }

    /**
     * Hides using the focused view's window token; with no focused view nothing is hidden.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    public static boolean isSoftInputActive(Activity activity) {
        if (activity == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view in this process is the input
        // method's current target, not whether the keyboard is drawn on screen.
        return imm.isActive();
    }

    /**
     * 复制文件
     */
    public static void copyFile(File sourceFile, File targetFile,
                                boolean overwrite) {
        // Returns without copying when the source is missing, is a directory, or is unreadable;
        // the caller gets no signal of this.
        if (!sourceFile.exists() || !sourceFile.isFile()
                || !sourceFile.canRead()) {
            return;
        }
        // Creates missing parent folders first so the output stream can open the target.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // With overwrite true an existing target is deleted and rewritten; with false it is left
        // as is and nothing is copied.
        if (targetFile.exists() && overwrite) {
            targetFile.delete();
        } else if (targetFile.exists()) {
            return;
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(sourceFile);
            fo = new FileOutputStream(targetFile);
            int readLen;
            // Copies in 1 KB chunks until read stops returning a positive byte count at end of
            // file.
            byte[] buffer = new byte[1024];
            while ((readLen = fi.read(buffer)) > 0) {
                fo.write(buffer, 0, readLen);
            }
            // Closing here and again in finally does no harm, as a second close on a file stream
            // has no effect.
            fi.close();
            fo.close();
        } catch (Exception e) {
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Drops the milliseconds by integer division before formatting: 1700000000123 becomes
     * 1700000000 seconds.
     */
    public static String formatDateFromMillis(long time) {
        return formatDate(String.valueOf(time / 1000));
    }

    public static String formatDateFromSeconds(long time) {
        return formatDate(String.valueOf(time));
    }

    /**
     * Null gives an empty string; any other value is treated as Unix seconds.
     */
    public static String formatNullableDate(Long time) {
        return time == null ? "" : formatDate(String.valueOf(time));
    }

    /**
     * Formats a decimal string of Unix seconds as year-month-day in the device's default time
     * zone. Null, empty, or any string with a non-digit such as a minus sign or a space returns an
     * empty string.
     */
    public static String formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            // Date expects milliseconds, hence the multiply: "86400" becomes 86400000 ms, one day
            // after the epoch.
            return !TextUtils.isDigitsOnly(time) ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(time) * 1000));
        }
    }

    public static String formatDateTimeFromSeconds(long time) {
        return formatDateTime(String.valueOf(time));
    }

    /**
     * Same input rules as formatDate, with 24-hour hours and minutes added to the output.
     */
    public static String formatDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            return !TextUtils.isDigitsOnly(time) ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.valueOf(time) * 1000));
        }
    }

    public static String formatTimeAgoFromString(String time) {
        // Unlike formatDate, a null or non-numeric string makes Long.valueOf throw
        // NumberFormatException rather than giving an empty string.
        return formatTimeAgo(Long.valueOf(time));
    }

    // 将秒级时间戳转成"多久以前"，超过一天则显示日期时间
    public static String formatTimeAgo(long theDate) {
        String ago = "";
        // Current time in seconds, so diffMinute below holds seconds despite its name.
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        long diffMinute = currentTime - theDate;
        // Checked from the largest span down so each difference lands in one bucket: 7200 s gives
        // "2小时前", 90 s gives "1分前", 30 s gives "30秒前". Above 86400 s a full date-time is shown
        // instead, and differences of 1 s or less, including future timestamps, give "1秒前".
        if (diffMinute > 24 * 60 * 60) {
            ago = formatDateTime(String.valueOf(theDate));
        } else if (diffMinute > 60 * 60) {
            ago = (int) (diffMinute / (60 * 60)) + "小时前";
        } else if (diffMinute > 60) {
            ago = (int) (diffMinute / 60) + "分前";
        } else if (diffMinute > 1) {
            ago = diffMinute + "秒前";
        } else
            ago = "1秒前";
        return ago;
    }

    /**
     * 保存数据到文件。
     */
    public static boolean saveObject(Context context, String filename,
                                     Object data) {
        ObjectOutputStream oos = null;
        boolean result = false;
        try {
            // A null payload deletes the stored file and still reports success, so saving null
            // clears the slot.
            if (data == null)
                context.deleteFile(filename);
            else {
                // MODE_PRIVATE replaces any earlier contents and keeps the file in app-private
                // storage; data must be Serializable, otherwise writeObject throws and false is
                // returned.
                oos = new ObjectOutputStream(context.openFileOutput(filename,
                        Context.MODE_PRIVATE));
                oos.writeObject(data);
            }
            // true means no exception was raised, not that a file existed before.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 加载文件数据。
     */
    public static Object loadObject(Context context, String filename) {
        ObjectInputStream ois = null;
        Object data = null;
        try {
            // A missing file, an unknown class and corrupt data all end in null, so callers cannot
            // tell an empty slot from a failure; the caller casts the result to the type
            // saveObject wrote.
            ois = new ObjectInputStream(context.openFileInput(filename));
            data = ois.readObject();
        } catch (Exception e) {
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * 如果数据内容为空时，返回一个默认的值。
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Returns true when the path already exists or mkdirs created it; an existing regular file at
     * that path also yields true.
     */
    public static boolean createDirectory(String filePath) {
        boolean result = true;
        File file = new File(filePath);
        if (!file.exists()) {
            result = file.mkdirs();
        }
        return result;
    }

    // 判断本应用是否处于后台
    @SuppressWarnings("deprecation")
    public static boolean isAppInBackground(Context context, String packageName) {
        // Starts as background; only a positive match below flips it to foreground.
        boolean applicationInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Lollipop on, running-task queries expose only the caller's own tasks, so process
        // importance is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // The app counts as foreground when any process of foreground importance lists the
            // context's own package in its package list.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            applicationInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Before Lollipop the most recent task decides: the app is foreground only if that
            // task's top activity belongs to the context's package.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            ComponentName componentInfo = task.topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                applicationInBackground = false;
            }
        }
        return applicationInBackground;
    }

    /**
     * A null action does nothing; otherwise routing goes by the action's view_status and linkid.
     */
    public static void handleActionInfo(ActionInfo actionInfo, Context context) {
        if (actionInfo != null) {
            jumpByViewStatus(actionInfo.view_status, actionInfo.linkid, context);
        }
    }

    // 根据 view_status 跳转到对应页面
    public static void jumpByViewStatus(int viewStatus, String linkId, Context context) {
        // 100 opens ArticleBirdDetailActivity, 200 ArticleDetailActivity, 300 a web page at
        // linkId, 400 MatchDetailActivity, 500 a user profile, 600 PhotographDetailActivity; any
        // other code does nothing.
        switch (viewStatus) {
            case 100:
                context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", linkId));
                break;
            case 200:
                context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", linkId));
                break;
            case 300:

                ArticleEditorUtil.openWebPage(context, linkId);
                break;
            case 400:

                context.startActivity(new Intent(context, MatchDetailActivity.class).putExtra("extra_match_id", linkId));
                break;
            case 500:

                // For 500 linkId is a user id: the signed-in user's own id opens MainActivity at
                // startIdx 4, any other id opens UserActivity. Only this case adds NEW_TASK, which
                // lets it start from a non-Activity context.
                if (!TextUtils.isEmpty(linkId)) {
                    if (linkId.equals(UserInfo.getUserId())) {
                        context.startActivity(new Intent(context, MainActivity.class).putExtra("startIdx", 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        context.startActivity(new Intent(context, UserActivity.class).putExtra("extra_uid", linkId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                break;
            case 600:

                context.startActivity(new Intent(context, PhotographDetailActivity.class).putExtra("article_id", linkId));
                break;
        }
    }

    /**
     * The same numbers mean different screens here than in jumpByViewStatus: 100
     * ArticleDetailActivity, 200 MatchWorkActivity, 300 EquipmentActivity, 400 a web page. A null
     * argument or any other code does nothing.
     */
    public static void jumpByMatchMenu(MatchMenuInfo m, Context context) {
        if (m != null) {
            switch (m.view_status) {
                case 100:
                    context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", m.linkid));
                    break;
                case 200:
                    context.startActivity(new Intent(context, MatchWorkActivity.class).putExtra("extra_match_id", m.linkid));
                    break;
                case 300:
                    context.startActivity(new Intent(context, EquipmentActivity.class).putExtra("extra_match_id", m.linkid));
                    break;
                case 400:
                    ArticleEditorUtil.openWebPage(context, m.linkid);
                    break;
            }
        }
    }

    /**
     * Runs from an Application context, so every Intent started here carries
     * FLAG_ACTIVITY_NEW_TASK, which the framework needs outside an Activity. pushId is the target
     * id for each code and the web address for 400.
     */
    public static void jumpByPush(PushData pushModel, Application context) {
        if (pushModel != null) {
            switch (pushModel.view_status) {
                case 100:
                    context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", pushModel.pushId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 200:
                    context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", pushModel.pushId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 300:
                    context.startActivity(new Intent(context, MatchDetailActivity.class).putExtra("extra_match_id", pushModel.pushId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 400:
                    // H5Activity gets its address from a Bundle stored under the extra key
                    // "extras", not from a top-level extra, so the "url" key must stay inside that
                    // Bundle.
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", pushModel.pushId);
                    intent.putExtra("extras", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case 500:


                    if (!TextUtils.isEmpty(pushModel.pushId)) {
                        if (pushModel.pushId.equals(UserInfo.getUserId())) {
                            context.startActivity(new Intent(context, MainActivity.class).putExtra("startIdx", 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            context.startActivity(new Intent(context, UserActivity.class).putExtra("extra_uid", pushModel.pushId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Each code reads a different field: 100 uses tid, 200 uses aid, 300 uses url; other codes and
     * a null ad do nothing.
     */
    public static void jumpByArticleAd(ArticleADInfo articleADInfo, BaseActivity context) {
        if (articleADInfo != null) {
            switch (articleADInfo.view_status) {
                case 100:
                    context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", articleADInfo.tid));
                    break;
                case 200:
                    context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", articleADInfo.aid));
                    break;
                case 300:
                    ArticleEditorUtil.openWebPage(context, articleADInfo.url);
                    break;
            }
        }
    }

    /**
     * Switches on article_status rather than view_status; only 100 (tid) and 200 (aid) are
     * handled.
     */
    public static void jumpByArticleExtend(ArticleExtendInfo articleExtendInfo, BaseActivity context) {
        if (articleExtendInfo != null) {
            switch (articleExtendInfo.article_status) {
                case 100:
                    context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", articleExtendInfo.tid));
                    break;
                case 200:
                    context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", articleExtendInfo.aid));
                    break;
            }
        }
    }

    public static void jumpByTravel(TravelInfo travelInfo, Context context) {
        if (travelInfo != null) {
            // aid takes precedence over jumpUrl; a tour with neither opens its own detail page.
            if (!TextUtils.isEmpty(travelInfo.aid))
                context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", travelInfo.aid));
            else if (!TextUtils.isEmpty(travelInfo.jumpUrl))
                ArticleEditorUtil.openWebPageWithShare(context, travelInfo.jumpUrl, travelInfo.shareUrl, travelInfo.shareTitle, travelInfo.shareSummary, travelInfo.shareImg);
            else if (!TextUtils.isEmpty(travelInfo.tid))
                context.startActivity(new Intent(context, TravelDetailActivity.class).putExtra(TravelDetailActivity.EXTRA_TRAVEL_TID, travelInfo.tid));
        }
    }

    /**
     * A positive articleStatus picks the target by code; zero or negative falls back to whichever
     * id field is present.
     */
    public static void jumpByArticle(ArticleInfo articleInfo, boolean inputComment, Context context) {
        if (articleInfo != null) {
            if (articleInfo.articleStatus > 0) {
                switch (articleInfo.articleStatus) {
                    // default is written first, but Java still matches 200 and 300 before it, so
                    // every other positive status, 100 included, opens the tid-based screen.
                    default:
                        if (!TextUtils.isEmpty(articleInfo.tid)) {
                            context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", articleInfo.tid).putExtra("extra_input_comment", inputComment));
                        }
                        break;
                    case 200:
                        if (!TextUtils.isEmpty(articleInfo.aid)) {
                            context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", articleInfo.aid).putExtra("extra_input_comment", inputComment));
                        }
                        break;
                    case 300:
                        if (!TextUtils.isEmpty(articleInfo.webView)) {
                            ArticleEditorUtil.openWebPage(context, articleInfo.webView);
                        }
                        break;
                }
            } else {
                // Fallback order is aid, then the webView address, then tid, then pid; a record
                // with none of them opens nothing. inputComment is sent as extra_input_comment to
                // every Activity target but not to web pages.
                if (!TextUtils.isEmpty(articleInfo.aid)) {
                    context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("article_id", articleInfo.aid).putExtra("extra_input_comment", inputComment));
                } else if (!TextUtils.isEmpty(articleInfo.webView)) {
                    ArticleEditorUtil.openWebPage(context, articleInfo.webView);
                } else if (!TextUtils.isEmpty(articleInfo.tid)) {
                    context.startActivity(new Intent(context, ArticleBirdDetailActivity.class).putExtra("article_id", articleInfo.tid).putExtra("extra_input_comment", inputComment));
                } else if (!TextUtils.isEmpty(articleInfo.pid)) {
                    context.startActivity(new Intent(context, PhotographDetailActivity.class).putExtra("article_id", articleInfo.pid).putExtra("extra_input_comment", inputComment));
                }
            }
        }
    }

    //将Uri解析成ID
    public static long getMediaId(Context context, Uri uri) {
        // 0 means no id was found.
        long mediaId = 0;
        //4.4及以上系统处理图片的方法
        boolean haveKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // On KitKat and later, document Uris from the system picker carry the media id inside
        // their document id; any other Uri is queried directly.
        if (haveKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri，则通过document id来处理
            if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "image:42" splits into the table type and the row id, so
                // it queries the images table for _ID = 42.
                String[] split = docId.split(":");
                String type = split[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // _ID has the same column name in the image, video and audio tables, so the image
                // constant serves for all three.
                mediaId = CommonUtils.getIdColumn(context, mediaUri, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                return mediaId;
            }
        } else {
            // 如果是content类型的Uri
            mediaId = CommonUtils.getIdColumn(context, uri, null, null);
            return mediaId;
        }
        return mediaId;
    }

    //将Uri解析成绝对路径
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the DATA column, a file path, of the first matching row; an empty string when
        // the query gives no cursor or no rows.
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null)
                return "";
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks the column, and that
                // exception reaches the caller after the cursor is closed.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            } else
                return "";
        } finally {
            // The finally block closes the cursor on every path, early returns included.
            if (cursor != null)
                cursor.close();
        }
    }

    //将Uri解析成ID
    public static long getIdColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Same pattern as getDataColumn but reads _ID as a long, giving 0 for no cursor or no
        // rows.
        Cursor cursor = null;
        final String column = MediaStore.Images.Media._ID;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null)
                return 0;
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getLong(column_index);
            } else
                return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    //判断Uri是否是ExternalStroageProvider类型的
    public static boolean isExternalStorageDocument(Uri uri) {
        // These checks compare only the Uri's authority; a Uri with a null authority gives false
        // because equals is called on the literal.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    //判断Uri是否是DownloadsProvider类型的
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    //判断Uri是否是MediaProvider类型的
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    //判断Uri是否是GooglePhotos类型的
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 友盟SDK平台参数转换
     */
    public static int getSharePlatformCode(SHARE_MEDIA media) {
        int result = 0;
        // Any platform other than the three listed gives 0.
        switch (media) {
            case WEIXIN:
                result = 1;
                break;
            case SINA:
                result = 2;
                break;
            case QQ:
                result = 3;
                break;
        }
        return result;
    }

    //是否为同一天
    public static boolean isSameDay(Long lastTime, Long nowTime) {
        // Both arguments are Unix seconds; a null on either side returns false.
        boolean result = false;
        if (lastTime != null && nowTime != null) {
            Date date1 = new Date(lastTime * 1000);
            Date date2 = new Date(nowTime * 1000);
            // Fields are read in the device's default time zone, so two times 10 s apart on either
            // side of local midnight count as different days.
            if (date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate()) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isCurrentUser(String userId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches when getUserId also
        // returns null.
        return TextUtils.equals(userId, UserInfo.getUserId());
    }

    public static void jumpToUser(Context context, String userId) {
        // Empty ids do nothing; the signed-in user's id opens MainActivity at startIdx 4, any
        // other opens UserActivity. Unlike the 500 case in jumpByViewStatus, no NEW_TASK flag is
        // added.
        if (!TextUtils.isEmpty(userId)) {
            if (userId.equals(UserInfo.getUserId())) {
                context.startActivity(new Intent(context, MainActivity.class).putExtra("startIdx", 4));
            } else {
                context.startActivity(new Intent(context, UserActivity.class).putExtra("extra_uid", userId));
            }
        }
    }

    public static void requestStoragePermission(BaseActivity context) {
        // Passes the storage permission group with three listener objects, each built with the
        // same activity, for the granted, denied and rationale outcomes.
        Permissions.requestPermissions(context, Arrays.asList(PermissionGroups.storagePermissions), new PermissionGrantedListener(context), new PermissionDeniedListener(context), new PermissionRationaleListener(context));
    }

    public static String getArticleId(ArticleInfo data) {
        // Order is tid unless empty or "0", then aid, then pid; null when none is set. Only tid
        // treats "0" as missing, so an aid of "0" is still returned.
        if (!TextUtils.isEmpty(data.tid) && !TextUtils.equals(data.tid, "0")) {
            return data.tid;
        } else if (!TextUtils.isEmpty(data.aid)) {
            return data.aid;
        } else if (!TextUtils.isEmpty(data.pid)) {
            return data.pid;
        }
        return null;
    }

    public static String intToString(int n) {
        return String.valueOf(n);
    }

    public static String formatBadgeCount(String badgeCount) {
        // Empty or non-digit input shows "0", and 100 or more is capped: "250" becomes "99" while
        // "42" stays "42". A digit string too long for an int makes Integer.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(badgeCount) || !TextUtils.isDigitsOnly(badgeCount)) {
            badgeCount = "0";
        } else if (Integer.valueOf(badgeCount) >= 100) {
            badgeCount = "99";
        }
        return badgeCount;
    }
}
