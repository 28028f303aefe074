/*
 * Robolectric tests of the Mine tab run end to end against StoreServer. Each test writes a JSON
 * data file and starts through Start.launch, which serves the file, points BASE_URL at it, stores
 * a token and builds MainActivity. Replies arrive on OkHttp threads, so assertions wait through
 * waitFor, which steps the main looper until the screen shows the expected state. StoreServer
 * rereads the file on every request, so a test can rewrite it and then resume or reshow the tab to
 * fetch it again.
 */
package com.example.administrator.mojing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.example.administrator.mojing.Start.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mojing.application.MyApp;
import com.example.administrator.mojing.config.ApiConfig;
import com.example.administrator.mojing.dialog.KefuDialog;
import com.example.administrator.mojing.mvp.view.activity.ErCodeActivity;
import com.example.administrator.mojing.mvp.view.activity.LoginActivity;
import com.example.administrator.mojing.mvp.view.activity.MainActivity;
import com.example.administrator.mojing.mvp.view.fragment.SetFragment;
import com.pst.yidastore.WebViewActivity;
import com.stx.xhb.androidx.XBanner;
import com.zhy.http.okhttp.utils.LoadingCustom;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Robolectric gives each test a fresh application, here MyApp, with empty default
 * SharedPreferences, so a token stored in one test does not carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    /**
     * The baseline member has agentId 2, below the star level, leagueId 5 so the union tag shows,
     * an empty gradeName so the grade tag hides, and points "7". StoreServer replaces ${base} with
     * its own URL, so headImg is fetched from its /img/ path.
     */
    static final String MEMBER = "{'nickname':'Amy','inviteCode':'INV1','phone':'138','leagueId':5,'gradeName':'',"
            + "'region_agent':'华东','agentId':2,'communityStar':2,'agentName':'会员','balance':'9',"
            + "'translate':'1.5','points':'7','ticket':'4','headImg':'${base}img/avatar.png'}";

    /**
     * A new folder for each test, deleted afterwards, so data files never leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Reread by StoreServer on every request, so write() takes effect on the next fetch without a
     * restart.
     */
    File data;
    /**
     * Kept so tests can call pause().resume(), after which the tab fetches its data again.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Writes the store's data (one member, token "t1") and launches the app as the start does. */
    void launch(String details, String orders, String status, String token) throws Exception {
        data = folder.newFile();
        write(details, orders, status);
        // Start.launch also replaces Start.server, which tearDown stops.
        controller = Start.launch(data, token);
        activity = controller.get();
    }

    void write(String details, String orders, String status) throws Exception {
        // Only token "t1" has a member, so any other non-empty token gets {"code":403}. The second
        // banner names an image that StoreServer answers with 404, and the config status is
        // written as a string.
        String json = "{'members':{'t1':{'details':" + details + ",'orders':" + orders + "}},"
                + "'banners':[{'path':'${base}img/banner1.png'},{'path':'${base}img/none.png'}],"
                + "'config':{'NEWRECOMME':'" + status + "'}}";
        // Single quotes let the JSON sit inside Java literals and become double quotes here, e.g.
        // {'a':1} becomes {"a":1}, so the data can hold no literal apostrophe.
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * Both must hold: a hidden view with the right text fails, and so does a visible view with
     * other text.
     */
    boolean shows(int id, String text) {
        return text(id).getVisibility() == View.VISIBLE && text(id).getText().toString().equals(text);
    }

    /**
     * INVISIBLE counts as not gone, and an empty id list gives true.
     */
    boolean gone(int... ids) {
        for (int id : ids) {
            if (activity.findViewById(id).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /** The resource that an image was made from: 0 for none, -1 for a loaded one. */
    static int resourceOf(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        // Robolectric records the resource a drawable was built from; a bitmap loaded over HTTP
        // has none and gives -1.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    Intent next() {
        // Removes and returns the oldest intent started since the last call, or null, so each call
        // checks one new start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Runs what ButterKnife posts to take taps again, which would otherwise be lost at the reset.
        shadowOf(Looper.getMainLooper()).idle();
        // Frees the port and thread of the server the latest launch started.
        Start.server.stop();
    }

    @Test
    public void launcherShowsMineTab() throws Exception {
        // No token is stored, so the tab starts signed out.
        launch(MEMBER, "[]", "1", null);
        // getInstance is set in MyApp.onCreate, so the same object proves Robolectric built the
        // application as MyApp.
        assertSame(MyApp.getInstance(), activity.getApplication());
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof SetFragment);
        assertTrue(activity.findViewById(R.id.xbanner) instanceof XBanner);
    }

    @Test
    public void profileShowsMemberDetails() throws Exception {
        // Empty nickname and balance, points with a fraction, agentId 3 with star 2, leagueId 0,
        // and an avatar URL that StoreServer answers with 404.
        launch("{'nickname':'','balance':'','translate':'3.5','points':'12.75','ticket':'4','agentId':3,"
                + "'communityStar':2,'agentName':'店主','leagueId':0,'gradeName':'VIP','headImg':'${base}img/none.png'}",
                "[]", "1", "t1");
        View avatar = activity.findViewById(R.id.iv_user_image);
        // The avatar is a second request, made only once the details give its URL, so the test
        // waits for both.
        assertTrue(waitFor(() -> shows(R.id.tv_user_name, "未设置昵称") && resourceOf(avatar) != 0));
        // Worked values: empty balance shows "0", "3.5" stays "3.5", points "12.75" shows "12", so
        // the fraction is dropped rather than rounded, and agentName fills the level view.
        assertTrue(shows(R.id.tv_zhanghu, "0") && shows(R.id.tv_yongjin, "3.5") && shows(R.id.tv_daijinquan, "12")
                && shows(R.id.tv_ticket, "4") && shows(R.id.tv_gradeName, "VIP") && shows(R.id.iv_user_level, "店主"));
        // leagueId 0 hides the union tag, a missing region_agent hides its view, and the sign-in
        // tip is hidden for a signed-in member.
        assertTrue(gone(R.id.tv_union, R.id.iv_region_agent, R.id.tv_tip));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which agentId 3 sets to the
        // yellow star.
        assertEquals(R.mipmap.wd_xingji_yellow, shadowOf(text(R.id.iv_user_level).getCompoundDrawables()[2]).getCreatedFromResId());
        // The failed avatar load leaves the default head image in place.
        assertEquals(R.drawable.morentouxiang, resourceOf(avatar));
    }

    @Test
    public void profileBranches() throws Exception {
        // A member below agent 3 gets no star.
        launch(MEMBER, "[]", "1", "t1");
        View avatar = activity.findViewById(R.id.iv_user_image);
        // -1 means avatar.png was loaded over HTTP rather than taken from a resource.
        assertTrue(waitFor(() -> shows(R.id.tv_user_name, "Amy") && resourceOf(avatar) == -1));
        assertTrue(shows(R.id.tv_union, "联盟") && shows(R.id.iv_region_agent, "华东") && shows(R.id.tv_daijinquan, "7"));
        // An empty gradeName hides its tag, and agentId 2 leaves the level view without a
        // right-hand drawable.
        assertTrue(gone(R.id.tv_gradeName) && text(R.id.iv_user_level).getCompoundDrawables()[2] == null);
    }

    @Test
    public void orderBadgesCountStatusBuckets() throws Exception {
        // Statuses 0, 1, 3 and 6 give a to-pay count of 2 and a to-receive count of 1, while the
        // send and finished badges stay hidden.
        launch(MEMBER, "[{'status':0},{'status':1},{'status':3},{'status':6}]", "1", "t1");
        assertTrue(waitFor(() -> shows(R.id.tv_need_pay_number, "2")));
        assertTrue(shows(R.id.tv_need_receive_number, "1") && gone(R.id.tv_need_send_number, R.id.tv_alerdy_finish_number));
    }

    @Test
    public void bannerFillsPagesAndOpensInviteCode() throws Exception {
        // No user info yet: the banner sends to login.
        launch("null", "[]", "1", "t1");
        XBanner banner = activity.findViewById(R.id.xbanner);
        // One page for each of the two banner entries: the first image loads, and the second,
        // answered with 404, falls back to the jiazaishibai resource.
        assertTrue(waitFor(() -> banner.getChildCount() == 2
                && resourceOf(banner.getChildAt(0)) == -1 && resourceOf(banner.getChildAt(1)) == R.drawable.jiazaishibai));
        banner.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Because the file is reread, resuming fetches the member that was just written.
        write(MEMBER, "[]", "1");
        controller.pause().resume();
        assertTrue(waitFor(() -> shows(R.id.tv_user_name, "Amy")));
        // With a profile loaded, the same page opens the invite code screen with MEMBER's
        // inviteCode.
        banner.getChildAt(1).performClick();
        Intent intent = next();
        assertEquals(ErCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("INV1", intent.getStringExtra("code"));
        // Storing null removes the token, so the page sends to login even though the profile on
        // screen is still loaded.
        Start.signIn(null);
        banner.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void privilegeRowFollowsConfigStatus() throws Exception {
        launch(MEMBER, "[]", "1", "t1");
        // Config status "1" shows the privilege row.
        assertTrue(waitFor(() -> !gone(R.id.ll_tequan)));
        // Status "0" must hide it after the next fetch.
        write(MEMBER, "[]", "0");
        reshow();
        assertTrue(waitFor(() -> gone(R.id.ll_tequan)));
    }

    /** Hides and shows the tab again, which asks the store for its data anew. */
    void reshow() {
        Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
        // commitNow runs the hide and then the show at once, so BaseFragment reports invisible and
        // then visible.
        activity.getFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    @Test
    public void signedOutAnd403ShowPlaceholders() throws Exception {
        // One order of status 0 gives the to-pay badge "1", the signed-in baseline that
        // placeholdersAfter checks.
        launch(MEMBER, "[{'status':0}]", "1", "t1");
        // {"code":403} for an unknown token, no token at onResume, and HTTP 403 for a request without one.
        placeholdersAfter("nobody", () -> controller.pause().resume());
        placeholdersAfter(null, () -> controller.pause().resume());
        placeholdersAfter(null, this::reshow);
    }

    void placeholdersAfter(String token, Runnable action) throws Exception {
        // The baseline is restored each time, so every case starts from a fully loaded profile.
        Start.signIn("t1");
        controller.pause().resume();
        // Waiting for the badge and the loaded avatar proves the real data was on screen before
        // the token changes.
        assertTrue(waitFor(() -> shows(R.id.tv_need_pay_number, "1") && resourceOf(activity.findViewById(R.id.iv_user_image)) == -1));
        Start.signIn(token);
        action.run();
        // The placeholder name shows only once the failed reply has been handled.
        assertTrue(waitFor(() -> shows(R.id.tv_user_name, "登录/注册")));
        assertTrue(shows(R.id.tv_tip, "点击登录") && shows(R.id.tv_zhanghu, "--") && shows(R.id.tv_yongjin, "--")
                && shows(R.id.tv_daijinquan, "--") && shows(R.id.tv_ticket, "--"));
        // The level view and the order badge are hidden as well, not just emptied.
        assertTrue(gone(R.id.iv_user_level, R.id.tv_need_pay_number));
        assertEquals(R.drawable.morentouxiang, resourceOf(activity.findViewById(R.id.iv_user_image)));
    }

    @Test
    public void loadingDialogShowsWhileRequestRuns() throws Exception {
        launch(MEMBER, "[{'status':0}]", "1", "t1");
        // Waits until the first load has finished and its dialog has been dismissed.
        assertTrue(waitFor(() -> shows(R.id.tv_need_pay_number, "1") && !ShadowDialog.getLatestDialog().isShowing()));
        // LoginPresenter.get shows the dialog before queuing the request, so it is up right after
        // resume without running the looper.
        controller.pause().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingCustom && loading.isShowing());
        // Not cancelable, so the user cannot dismiss it while a request runs.
        assertFalse(shadowOf(loading).isCancelable());
        // Only one loading dialog shows at a time.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // answer dismisses it once the replies are handled on the main looper.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Taps once the fast-click interval has passed, and gives the screen that the tap opened. */
    Intent tap(int id) throws InterruptedException {
        // ClickUtil lets a click through once 500 ms or more have passed since the last one it
        // accepted, so 500 ms is the shortest safe wait.
        Thread.sleep(500);
        // Runs the posted task that lets ButterKnife take taps again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        return next();
    }

    static boolean opens(Intent intent, String screen) {
        // The leading dot lets screens in any package match, such as OrderActivity outside the
        // app's main package, while "InfoActivity" cannot match "UserInfoActivity".
        return intent.getComponent().getClassName().endsWith("." + screen);
    }

    @Test
    public void signedInTapsOpenScreensWithExtras() throws Exception {
        // agentId 3 earns a star and communityStar 1 becomes the "level" extra.
        launch(MEMBER.replace("'agentId':2,'communityStar':2", "'agentId':3,'communityStar':1"), "[]", "1", "t1");
        assertTrue(waitFor(() -> shows(R.id.tv_user_name, "Amy")));
        assertTrue(opens(tap(R.id.iv_right), "SettingActivity"));
        Intent intent = tap(R.id.ll_need_receive);
        // The to-receive row passes the int type 4.
        assertTrue(opens(intent, "OrderActivity") && intent.getIntExtra("type", 0) == 4);
        // The all-orders row passes its type as the String "all", not as an int.
        assertEquals("all", tap(R.id.ll_all_order).getStringExtra("type"));
        // The password row carries the member's phone.
        assertEquals("138", tap(R.id.ll_mma).getStringExtra("phone"));
        intent = tap(R.id.iv_user_level);
        assertTrue(opens(intent, "StarLevelActivity") && intent.getIntExtra("level", 0) == 1);
        intent = tap(R.id.rl_mofen);
        // FAN_CLASS ends with "token=", so the stored token "t1" is appended to the page URL.
        assertTrue(intent.getStringExtra("webUrl").endsWith(ApiConfig.FAN_CLASS + "t1"));
        // setup runs create, start and resume, so onCreate has loaded the URL by the time it
        // returns.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("星云课堂", web.getTitle());
        // The WebView is the only child of the content area because WebViewActivity sets it as the
        // whole content view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("webUrl"), shadowOf(page).getLastLoadedUrl());
        // A member below agent 3 opens no star level.
        write(MEMBER, "[]", "1");
        controller.pause().resume();
        // Waits for the refetched member, agentId 2, to remove the star.
        assertTrue(waitFor(() -> text(R.id.iv_user_level).getCompoundDrawables()[2] == null));
        // Without a star, tapping the level view starts nothing.
        assertNull(tap(R.id.iv_user_level));
    }

    @Test
    public void signedOutTapsGoToLoginExceptOpenPages() throws Exception {
        // StoreServer has no member for "nobody", so no profile arrives.
        launch(MEMBER, "[]", "1", "nobody");
        // No profile arrives for this token, and then there is no token.
        assertTrue(opens(tap(R.id.ll_shoucang), "LoginActivity"));
        Start.signIn(null);
        assertTrue(opens(tap(R.id.ll_tequan), "LoginActivity"));
        // The help and privacy pages open whether or not a token is stored.
        assertTrue(opens(tap(R.id.ll_bangzhu), "ShopContentActivity"));
        assertTrue(opens(tap(R.id.ll_yinsi), "YinsiActivity"));
        // The customer service row starts no activity; it shows KefuDialog instead.
        assertNull(tap(R.id.ll_huancu));
        assertTrue(ShadowDialog.getLatestDialog() instanceof KefuDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.ll_userAgreement);
        // Screens started for a result sit in a separate queue from the one next() reads.
        ShadowActivity.IntentForResult agreement = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(opens(agreement.intent, "UserAgreementActivity") && agreement.requestCode == 7890);
    }

    @Test
    public void fastRepeatTapIsDropped() throws Exception {
        // Signed out, the help row still opens its page.
        launch(MEMBER, "[]", "1", null);
        assertTrue(opens(tap(R.id.ll_bangzhu), "ShopContentActivity"));
        // Running the looper re-enables ButterKnife, so dropping the next tap is ClickUtil's doing
        // alone.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_bangzhu).performClick();
        // The second tap comes well within 500 ms, so ClickUtil drops it and nothing starts.
        assertNull(next());
    }
}
