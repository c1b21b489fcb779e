/*
 * Exercises the screens around other users and the logged-in user's own account, walking from the
 * main screen's nest tab into the fan and follow lists, the settings screen and the screens it
 * opens. The NestTest helpers open the nest and read the server's copy of the profile, so the
 * tests check both what a screen shows and what the server saved. list waits for a list's first
 * real page, row finds a row by its visible text, and deliver hands a finished picker's result
 * back by request code. Pickers are nested, so results are delivered innermost first.
 */
package com.valbenex;

import static com.valbenex.NestTest.clickText;
import static com.valbenex.NestTest.homeView;
import static com.valbenex.NestTest.openNest;
import static com.valbenex.NestTest.profile;
import static com.valbenex.NestTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valbenex.common.widget.ClearEditText;
import com.valbenex.common.widget.EditMenuView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.ArticleDetailActivity;
import com.valbenex.lovebird.ui.CityListActivity;
import com.valbenex.lovebird.ui.FanListActivity;
import com.valbenex.lovebird.ui.FollowListActivity;
import com.valbenex.lovebird.ui.OrganizationActivity;
import com.valbenex.lovebird.ui.QrCodeActivity;
import com.valbenex.lovebird.ui.SettingActivity;
import com.valbenex.lovebird.ui.SignPlanActivity;
import com.valbenex.lovebird.ui.SupplementPersonInfoActivity;
import com.valbenex.lovebird.ui.ThirdBindActivity;
import com.valbenex.lovebird.ui.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Other users, follows and fans, settings, personal info, QR card, linked accounts, sign plan. */
public class UsersTest extends AppTestCase {

    /** A list screen once its first page is shown (rows of its own, not only a header or footer). */
    private static ListView list(final Activity a, int id) {
        // The list only counts as loaded once its adapter holds more items than its headers and
        // footers and that many rows are laid out; with one header and one footer, at least three
        // items and three child views are needed. Laid-out children matter because row searches
        // only those.
        final ListView l = (ListView) a.findViewById(id);
        waitUntil(() -> {
            int frame = l.getHeaderViewsCount() + l.getFooterViewsCount();
            return l.getAdapter() != null && l.getCount() > frame && l.getChildCount() > frame;
        });
        return l;
    }

    /** The row of a list that shows the given name. */
    private static View row(ListView l, String name) {
        // Only rows currently laid out are searched, so a name that is scrolled out of view is not
        // found and the helper fails with an AssertionError.
        for (int i = 0; i < l.getChildCount(); i++) {
            if (NestTest.findText(l.getChildAt(i), name) != null) {
                return l.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /**
     * Hands the result of a finished picker to the screen that asked for it (two pickers of one class
     * started with the same filter would share one entry in ShadowActivity.receiveResult's lookup).
     */
    private static void deliver(Activity picker, Activity to, int requestCode) {
        // The picker must already be finishing, or its result code and result intent would not be
        // final yet.
        assertTrue(picker.isFinishing());
        // onActivityResult is protected, so it is invoked by reflection with the picker's result
        // code and intent; this feeds the result straight to the waiting screen without any lookup
        // by class.
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
                ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, shadowOf(picker).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()));
    }

    /**
     * Opens settings from the nest's settings button and checks that the screen reached is
     * SettingActivity; the tests below that open settings all go through here.
     */
    private static Activity settings(MainActivity main) {
        homeView(main).findViewById(R.id.mine_setting).performClick();
        Activity s = next(main);
        assertTrue(s instanceof SettingActivity);
        return s;
    }

    @Test
    public void aFanOpensTheirProfileAndIsFollowedBack() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_fan_ll).performClick();
        Activity fans = next(main);
        assertTrue(fans instanceof FanListActivity);
        ListView l = list(fans, R.id.fan_list);
        row(l, "小麻雀").performClick();
        final Activity user = next(fans);
        assertTrue(user instanceof UserActivity);
        // Both the fan's name and the +关注 label must be shown before the tap, so the button is
        // known to be in its not-followed state.
        waitUntil(() -> text(user).contains("小麻雀") && text(user).contains("+关注"));
        user.findViewById(R.id.user_follow_tv).performClick();
        waitUntil(() -> text(user).contains("已关注"));
        // The follow count is read back from the server's profile, so the follow must have been
        // saved, not just shown on the button.
        assertEquals(3, profile().followNum);
    }

    @Test
    public void tappingMyAvatarShowsMyInfoCard() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_head).performClick();
        // The avatar tap shows the info card at once; no wait is used before it is read.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card != null && card.isShowing());
        String shown = screenText(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("林间观鸟人") && shown.contains("Lv.3") && shown.contains("linjian_bird"));
    }

    @Test
    public void unfollowingFromMyFollowListTakesTheUserOffIt() {
        MainActivity main = openNest();
        homeView(main).findViewById(R.id.mine_follow_ll).performClick();
        Activity follows = next(main);
        assertTrue(follows instanceof FollowListActivity);
        final ListView l = list(follows, R.id.follow_list);
        assertTrue(text(follows).contains("飞羽摄影"));
        // The tap is made on the follow toggle inside the 湿地守望者 row, and the wait that follows is
        // on the server's follow count dropping to 1.
        row(l, "湿地守望者").findViewById(R.id.fan_follow_ll).performClick();
        waitUntil(() -> profile().followNum == 1);
        // A fresh follow list started with an empty intent loads again, so it shows what the
        // server kept rather than the old screen's rows.
        Activity again = start(FollowListActivity.class, new Intent());
        list(again, R.id.follow_list);
        assertTrue(text(again).contains("飞羽摄影"));
        assertTrue(!text(again).contains("湿地守望者"));
    }

    @Test
    public void pushSwitchHoldsOnTheServer() {
        MainActivity main = openNest();
        Activity s = settings(main);
        // The comment push flag is taken as 0 or 1, so 1 - before is its flipped value; a flag of
        // 1 must read 0 after the tap.
        int before = profile().comment;
        s.findViewById(R.id.setting_comment_push_switch).performClick();
        waitUntil(() -> profile().comment == 1 - before);
    }

    @Test
    public void clearCacheAndOpenHelp() {
        MainActivity main = openNest();
        Activity s = settings(main);
        // the whole 清除缓存 row asks, as its size label does
        s.findViewById(R.id.setting_clear_cache).performClick();
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要清理缓存吗"));
        ShadowDialog.getLatestDialog().dismiss();
        // The size label opens the same confirmation again; clearing toasts first means the wait
        // below can only pass on the cleanup's own toast.
        s.findViewById(R.id.setting_cache_size).performClick();
        ShadowToast.reset();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> toastText().equals("清理完成"));
        s.findViewById(R.id.setting_help).performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        // The help page opens in a web screen whose URL travels in the bundle extra named extras.
        assertTrue(web.getBundleExtra("extras").getString("url").endsWith("help.html"));
    }

    @Test
    public void logOutGoesBackToDiscoveryAndNestAsksToLogIn() {
        MainActivity main = openNest();
        Activity s = settings(main);
        s.findViewById(R.id.setting_logout).performClick();
        // at once on the tap, with no answer to wait for
        assertTrue(!UserInfo.isLogin());
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Letting the main looper run lets the main screen handle the start it was sent before its
        // tab host is checked.
        idle();
        android.support.v4.app.FragmentTabHost host = (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("发现", host.getCurrentTabTag());
        // The tab spec's shadow is extracted so its indicator view can be clicked like a user's
        // tap.
        ShadowTabHost.ShadowTabSpec nest = Shadow.extract(shadowOf(host).getSpecByTag("鸟窝"));
        nest.getIndicatorAsView().performClick();
        // With the session gone, the nest tab starts the login screen instead of showing the nest.
        assertTrue(next(main) instanceof com.valbenex.lovebird.ui.me.LoginActivity);
    }

    @Test
    public void editedPersonalInfoIsSavedAndShown() {
        final MainActivity main = openNest();
        Activity s = settings(main);
        s.findViewById(R.id.setting_user_info).performClick();
        final Activity info = next(s);
        assertTrue(info instanceof SupplementPersonInfoActivity);
        // region: province, then city
        info.findViewById(R.id.supplement_region).performClick();
        // The request code is peeked before next takes the started activity, because deliver needs
        // it later to hand the picker's result back.
        int provinceAsk = shadowOf(info).peekNextStartedActivityForResult().requestCode;
        Activity provinces = next(info);
        assertTrue(provinces instanceof CityListActivity);
        ListView pl = list(provinces, R.id.list_view);
        // The province row is found by its text, and its index among the laid-out children is
        // passed as the clicked position.
        pl.performItemClick(row(pl, "浙江省"), pl.indexOfChild(row(pl, "浙江省")), 0);
        int cityAsk = shadowOf(provinces).peekNextStartedActivityForResult().requestCode;
        Activity cities = next(provinces);
        ListView cl = list(cities, R.id.list_view);
        // The first city shown is picked and its name kept, so the checks below do not depend on
        // which city the list puts first.
        View city = cl.getChildAt(0);
        String cityName = ((android.widget.TextView) NestTest.findFirstText(city)).getText().toString();
        cl.performItemClick(city, 0, 0);
        // The city picker is delivered to the province picker first, so the info screen then
        // receives a result that shows both province and city, as the region text checks.
        deliver(cities, provinces, cityAsk);
        deliver(provinces, info, provinceAsk);
        // organization
        assertTrue(text(info).contains("浙江省 " + cityName));
        info.findViewById(R.id.supplement_organization).performClick();
        int orgAsk = shadowOf(info).peekNextStartedActivityForResult().requestCode;
        Activity orgs = next(info);
        assertTrue(orgs instanceof OrganizationActivity);
        final android.widget.GridView grid = (android.widget.GridView) orgs.findViewById(R.id.gridview);
        waitUntil(() -> grid.getChildCount() > 0);
        // The third organization cell (position 2) is picked; it is saved as gid 3, as asserted
        // below.
        View org = grid.getChildAt(2);
        grid.performItemClick(org, 2, 0);
        deliver(orgs, info, orgAsk);
        ((EditMenuView) info.findViewById(R.id.supplement_wechat)).setMsg("bird_wx");
        // gender: the word itself is kept
        info.findViewById(R.id.supplement_gender).performClick();
        // The third gender choice is picked; the server is expected to keep 女 for it.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowToast.reset();
        clickText(info.getWindow().getDecorView(), "保存");
        waitUntil(() -> toastText().equals("保存成功"));
        assertEquals("浙江省", profile().province);
        assertEquals(cityName, profile().city);
        assertEquals("3", profile().gid);
        assertEquals("bird_wx", profile().wechat);
        assertEquals("女", profile().gender);
        // the profile-changed event reloads the settings' profile: opened again, the saved fields come back
        waitUntil(() -> {
            s.findViewById(R.id.setting_user_info).performClick();
            String again = text(next(s));
            return again.contains("浙江省 " + cityName) && again.contains("bird_wx") && again.contains("女");
        });
    }

    /** An input field whose layout gives its own right-hand icon keeps that icon as its clear button. */
    @Test
    public void aClearFieldKeepsTheIconItsLayoutGives() {
        // A bare activity serves only as the context for building the field from an attribute set
        // that names its own right-hand icon.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(host, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableRight, "@drawable/fan_follow_icon").build());
        field.setText("林间");
        // With text present, the focus change is called directly so the field updates its clear
        // button; the right-hand compound drawable (index 2) must still come from the layout's
        // icon.
        field.onFocusChange(field, true);
        assertEquals(R.drawable.fan_follow_icon, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void myQrCardShowsAndShares() {
        MainActivity main = openNest();
        Activity s = settings(main);
        s.findViewById(R.id.setting_qr_code).performClick();
        final Activity qr = next(s);
        assertTrue(qr instanceof QrCodeActivity);
        assertTrue(text(qr).contains("林间观鸟人"));
        assertEquals("男", ((android.widget.TextView) qr.findViewById(R.id.qr_code_gender)).getText().toString());
        ImageView code = (ImageView) qr.findViewById(R.id.qr_code_iv);
        // The QR image is set only after it has been made, so the test polls until the image view
        // holds a bitmap.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        // Decoding the shown bitmap must give back the profile's QR code URL, so the image encodes
        // that exact address.
        assertEquals(profile().QRcodeUrl, decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap()));
        // the card is captured as the picture to share
        qr.findViewById(R.id.share_wx).performClick();
        idle();
        // The shared picture is read from the screen's private bitmap field; a size equal to the
        // card view's means the whole card was captured.
        android.graphics.Bitmap card = ReflectionHelpers.getField(qr, "bitmap");
        View cardView = qr.findViewById(R.id.qr_code_ll);
        assertTrue(card != null && card.getWidth() == cardView.getWidth() && card.getHeight() == cardView.getHeight());
    }

    @Test
    public void linkedAccountsShowMyIds() {
        MainActivity main = openNest();
        Activity s = settings(main);
        s.findViewById(R.id.setting_third_bind).performClick();
        Activity bind = next(s);
        assertTrue(bind instanceof ThirdBindActivity);
        String shown = text(bind);
        // The linked accounts screen must show all three identifiers, which the assertion message
        // prints in full if any is missing.
        assertTrue(shown, shown.contains("linjian_bird") && shown.contains("10001001") && shown.contains("13800000000"));
    }

    @Test
    public void signPlanPreviewOpensThePlanArticle() {
        MainActivity main = openNest();
        Activity s = settings(main);
        s.findViewById(R.id.setting_sign_plan).performClick();
        final Activity plan = next(s);
        assertTrue(plan instanceof SignPlanActivity);
        // The preview tap is repeated on each poll round until it starts a screen, so a tap made
        // before the plan screen can act is just retried.
        waitUntil(() -> { plan.findViewById(R.id.sign_plan_preview_btn).performClick(); return shadowOf(plan).peekNextStartedActivity() != null; });
        Activity article = next(plan);
        assertTrue(article instanceof ArticleDetailActivity);
        // Screen text longer than 20 characters is taken as the sign that the plan article's
        // content has loaded.
        waitUntil(() -> text(article).length() > 20);
    }
}
