/*
 * Tests the account hub screen in both login states. Logged out, it checks the "not logged in"
 * name, the default avatar, each menu entry's target screen, url, title or market link, and the
 * update dialog. Logged in, it checks the stored name and that the login button opens the profile.
 * Static helpers open the hub and read what it shows; showsBitmap is static for use from other
 * tests.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.m1010.ui.ShouCangA;
import com.fx678.shenyin5.finace.m1011.ui.AboutA;
import com.fx678.shenyin5.finace.m1011.ui.HelpA;
import com.fx678.shenyin5.finace.m1011.ui.SuggestA;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MXXXXListATest extends StubServerTest {

    static MXXXXListA openHub() {
        return Robolectric.buildActivity(MXXXXListA.class).setup().get();
    }

    static String shownName(MXXXXListA hub) {
        return ((TextView) hub.findViewById(R.id.text_view_username)).getText().toString();
    }

    static int shownDrawable(ImageView view) {
        // The resource id the drawable was created from, or 0 if it was not created from a
        // resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Intent click(MXXXXListA hub, int id) {
        hub.findViewById(id).performClick();
        // Returns the intent started by the click, or null if none was started.
        return shadowOf(hub).getNextStartedActivity();
    }

    private static void assertOpens(MXXXXListA hub, int id, Class<?> screen) {
        assertEquals(screen.getName(), click(hub, id).getComponent().getClassName());
    }

    @Test
    public void loggedOutHubShowsNotLoggedInAndItsMenuOpensEachScreen() throws Exception {
        MXXXXListA hub = openHub();
        assertEquals("未登录", shownName(hub));
        assertEquals(R.drawable.ic_default_avatar, shownDrawable((ImageView) hub.findViewById(R.id.image_view_avatar)));

        assertOpens(hub, R.id.btn_login, MXXXXLoginA.class);
        assertOpens(hub, R.id.button_settings, MXXXXSettingA.class);
        assertOpens(hub, R.id.button_collect, ShouCangA.class);
        assertOpens(hub, R.id.button_suggestion, SuggestA.class);
        assertOpens(hub, R.id.button_help, HelpA.class);
        assertOpens(hub, R.id.button_about, AboutA.class);
        Intent page = click(hub, R.id.servial);
        assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
        assertEquals("http://pages.example/static/app/app_introduce.php", page.getStringExtra("web_url"));
        assertEquals("应用推荐", click(hub, R.id.client_reccommond).getStringExtra("web_title"));
        assertEquals("http://pages.example/static/disclaimer/disclaimer.html", click(hub, R.id.statement).getStringExtra("web_url"));
        assertEquals("market://details?id=com.fx678.shenyin5.finace", click(hub, R.id.button_market).getDataString());

        hub.findViewById(R.id.button_update).performClick();
        // The update check answers asynchronously, so the test waits for the dialog to appear.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loggedInHubShowsTheNameAndOpensTheProfile() throws Exception {
        // Logs in before the hub opens, so the hub reads the stored name when it starts.
        login("13800138000", "secret1");
        MXXXXListA hub = openHub();
        assertEquals("张三", shownName(hub));
        assertOpens(hub, R.id.btn_login, MXXXXUserA.class);
    }

    static boolean showsBitmap(ImageView view) {
        // True only for a bitmap drawable that was not created from the default avatar resource.
        return view.getDrawable() instanceof BitmapDrawable && shownDrawable(view) != R.drawable.ic_default_avatar;
    }
}
