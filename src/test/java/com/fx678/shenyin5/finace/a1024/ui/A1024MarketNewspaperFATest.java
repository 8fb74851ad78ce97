/*
 * Tests the market newspaper screen against stub data, once logged in and once logged out with the
 * server down. The logged-in test checks the title, the rows, row and advert clicks, and the
 * header height. The logged-out test checks the login redirect, the hidden advert button and the
 * failure text.
 */
package com.fx678.shenyin5.finace.a1024.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class A1024MarketNewspaperFATest extends StubServerTest {

    @Test
    public void loggedInShowsNewspaperGifHeaderAndAdvertButton() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Saved login credentials make the screen treat the user as logged in.
        app.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "13800138000").putString("password", "secret1").commit();
        // Advert entries keyed by STOCK supply the button's title and url.
        app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit()
                .putString("keySTOCK", "STOCK").putString("titleSTOCK", "开户").putString("urlSTOCK", "http://ad.example/stock").commit();
        A1024MarketNewspaperFA activity = Robolectric.buildActivity(A1024MarketNewspaperFA.class).setup().get();
        // When logged in, no login screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ListView list = (ListView) activity.findViewById(R.id.newspaper_list);
        // The adapter is set only once the load answers.
        runUntil(() -> list.getAdapter() != null);
        assertEquals("市场早报  2026-12-16", ((TextView) activity.findViewById(R.id.newspaper_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second row, whose url the web screen must receive.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_baseA.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.finance.example/paper/2.html", web.getStringExtra("web_url"));

        View gif = activity.findViewById(R.id.gif1);
        // Compared in pixels, converted with the app's own density helper.
        assertEquals(DensityUtil.dpToPx(activity, 9), gif.getMeasuredHeight());
        Button advert = (Button) activity.findViewById(R.id.action_btn);
        assertEquals("开户", advert.getText().toString());
        advert.performClick();
        assertEquals("http://ad.example/stock", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void loggedOutResumeOpensLoginAndFailedLoadSaysSo() throws Exception {
        // Set before the screen starts, so its load fails.
        serverUnreachable();
        A1024MarketNewspaperFA activity = Robolectric.buildActivity(A1024MarketNewspaperFA.class).setup().get();
        assertEquals("com.fx678.shenyin5.finace.account.ui.MXXXXLoginA",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No advert prefs were written in this test.
        assertEquals(View.GONE, activity.findViewById(R.id.action_btn).getVisibility());
        TextView title = (TextView) activity.findViewById(R.id.newspaper_title);
        // The title stays empty until the failed load reports.
        runUntil(() -> title.getText().length() > 0);
        assertEquals(activity.getString(R.string.newspaper_failed), title.getText().toString());
    }
}
