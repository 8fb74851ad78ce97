/*
 * Tests for the splash LogoA and the launch advert StartAdvertA. runSplash builds LogoA, waits
 * until it starts something, checks that it finished with its logo faded out, and returns the
 * started intent from the application's queue. A launch without the htsetting flag is a first
 * launch: it turns night mode on, stores the adverts and opens the guide. Later launches open
 * MainA, or StartAdvertA when a launch advert exists for the screen size. StartAdvertA counts down
 * three seconds before opening MainA, and each way out starts MainA once and nothing else.
 */
package com.fx678.shenyin5.finace.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.home.ui.HomeGuideA;
import com.fx678.shenyin5.finace.main.ui.MainA;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

public class LogoATest extends StubServerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the splash and lets it run until it opens the next screen, which it returns. */
    private static Intent runSplash() throws InterruptedException {
        LogoA logo = Robolectric.buildActivity(LogoA.class).setup().get();
        // The start is seen on the activity, but the intent is read from the application. The
        // sleep and idle let the splash finish its fade and exit before the checks.
        runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logo.isFinishing());
        // A logo alpha of 0 shows the fade ran to its end.
        assertEquals(0, logo.topLogo.getImageAlpha());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen opened is the dashboard, with the home advert that the splash loaded. */
    private static void assertDashboardWithHomeAdvert(Intent main) {
        assertEquals(MainA.class.getName(), main.getComponent().getClassName());
        assertEquals("开户送好礼", ((AdvertItem) main.getSerializableExtra("advertising")).getTitle());
    }

    private static void notFirstLaunch() {
        // This flag makes the splash treat the launch as a later one, skipping the guide and the
        // night-mode default.
        app().getSharedPreferences("htsetting", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("firstset_nightmode_V3.0.2", true).commit();
    }

    @Test
    public void firstLaunchTurnsNightModeOnStoresAdvertsAndShowsGuideThenLaterLaunchOpensDashboardWithHomeAdvert()
            throws Exception {
        Intent guide = runSplash();
        assertEquals(HomeGuideA.class.getName(), guide.getComponent().getClassName());
        // The guide also receives the home advert G1.
        assertEquals("ADVERT_HOME_G1", ((AdvertItem) guide.getSerializableExtra("advertising")).getKey());
        assertTrue(app().getSharedPreferences(LoginChecker.PREFS, Context.MODE_MULTI_PROCESS).getBoolean("night_mode", false));
        // Adverts are stored with the field name in front of each key, as in keyADVERT_HOME_G9 and
        // titleADVERT_HOME_G9, along with a countdown per screen size: 3 for 720x1280.
        SharedPreferences adverts = app().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS);
        assertEquals("ADVERT_HOME_G9", adverts.getString("keyADVERT_HOME_G9", ""));
        assertEquals("黄金课堂", adverts.getString("titleADVERT_HOME_G9", ""));
        assertEquals("3", adverts.getString("time720x1280", ""));

        Intent main = runSplash();
        assertEquals(MainA.class.getName(), main.getComponent().getClassName());
        AdvertItem advert = (AdvertItem) main.getSerializableExtra("advertising");
        assertEquals("ADVERT_HOME_G1", advert.getKey());
        assertEquals("开户送好礼", advert.getTitle());
    }

    @Test
    public void withServerDownSplashOpensDashboardWithoutAdvertAndKeepsStoredAdverts() throws Exception {
        notFirstLaunch();
        app().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS).edit()
                .putString("keyADVERT_HOME_T1", "ADVERT_HOME_T1").commit();
        // With the server down, the extra is still sent but holds null, and the adverts stored
        // earlier are kept.
        serverUnreachable();
        Intent main = runSplash();
        assertEquals(MainA.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getExtras().containsKey("advertising"));
        assertNull(main.getSerializableExtra("advertising"));
        assertEquals("ADVERT_HOME_T1", app().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS)
                .getString("keyADVERT_HOME_T1", ""));
    }

    /** 720x1280 pixels: the stub server lists a launch advert for this screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launchAdvertShowsCachedImageCountsDownThenOpensDashboardAndEachExitOpensItAtOnce() throws Exception {
        // Mounted storage lets the cached advert image be read; a non-null adBitmap shows that it
        // was.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        notFirstLaunch();
        Intent launch = runSplash();
        assertEquals(StartAdvertA.class.getName(), launch.getComponent().getClassName());
        assertEquals("720x1280", launch.getStringExtra("screen_size"));

        StartAdvertA advert = Robolectric.buildActivity(StartAdvertA.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(advert.adBitmap);
        // Nothing has started at 2.9 s and MainA has started by 3.1 s, which matches the stored
        // countdown of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(advert).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertDashboardWithHomeAdvert(shadowOf(advert).getNextStartedActivity());
        assertTrue(advert.isFinishing());

        // Hidden during the countdown, it waits and goes on from where it was when shown again.
        ActivityController<StartAdvertA> hidden = Robolectric.buildActivity(StartAdvertA.class, launch).setup();
        // Stopped after 1.5 s, it starts nothing during 5 s hidden. Once resumed, it opens MainA
        // between 1.9 and 2.1 s later, so it goes on from the second it had reached instead of
        // starting the full three over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        hidden.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(hidden.get()).getNextStartedActivity());
        hidden.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(hidden.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertDashboardWithHomeAdvert(shadowOf(hidden.get()).getNextStartedActivity());

        advert = Robolectric.buildActivity(StartAdvertA.class, launch).setup().get();
        // A down and up at the same point count as a tap on the advert, which starts two
        // activities.
        advert.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        advert.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The latest start comes first: the advert's page, over MainA.
        Intent page = shadowOf(advert).getNextStartedActivity();
        assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.adpartner.example/launch/spring.html", page.getStringExtra("web_url"));
        assertDashboardWithHomeAdvert(shadowOf(advert).getNextStartedActivity());

        // Each of four exits (the skip text, back, the skip button and a 200 px leftward swipe)
        // must start MainA once and nothing else.
        for (int exit = 0; exit < 4; exit++) {
            advert = Robolectric.buildActivity(StartAdvertA.class, launch).setup().get();
            if (exit == 0) {
                advert.findViewById(R.id.skip_text).performClick();
            } else if (exit == 1) {
                advert.onBackPressed();
            } else if (exit == 2) {
                advert.findViewById(R.id.advert_skip).performClick();
            } else {
                // The swipe goes from x 300 to x 100, which the screen handles as an exit, not as
                // a tap.
                advert.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
                advert.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
                advert.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 100, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertDashboardWithHomeAdvert(shadowOf(advert).getNextStartedActivity());
            assertNull(shadowOf(advert).getNextStartedActivity());
        }
    }

    @Test
    public void withNoLaunchAdvertStoredForTheScreenStartAdvertGoesStraightToDashboard() {
        // With no advert stored for 720x1280, StartAdvertA opens MainA at once instead of counting
        // down.
        Intent intent = new Intent(app(), StartAdvertA.class).putExtra("screen_size", "720x1280");
        StartAdvertA advert = Robolectric.buildActivity(StartAdvertA.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainA.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }
}
