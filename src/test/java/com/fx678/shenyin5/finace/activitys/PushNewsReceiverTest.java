/*
 * Sends the push-news broadcast and follows it to the article screen. The receiver stores the
 * title in the "notification" preferences and starts PushNewsFA with the news id. PushNewsFA then
 * starts NewsDetailViewFA with one-element id, title and time lists and "xg_push" as the origin,
 * finishes, and empties those preferences. The test idles the main looper after each step so the
 * broadcast and the landing activity's posted work run first.
 */
package com.fx678.shenyin5.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushNewsReceiverTest extends StubServerTest {

    @Test
    public void pushedNewsOpensItsArticle() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(PushNewsReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("nid", "1008").putExtra("title", "美联储维持利率不变").putExtra("publish", "1765843200"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("美联储维持利率不变", app.getSharedPreferences("notification", Context.MODE_PRIVATE)
                .getString("news_title", ""));
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNewsFA.class.getName(), landing.getComponent().getClassName());
        assertEquals("1008", landing.getStringExtra("nid"));

        PushNewsFA push = Robolectric.buildActivity(PushNewsFA.class, landing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(push).getNextStartedActivity();
        assertEquals(NewsDetailViewFA.class.getName(), article.getComponent().getClassName());
        assertEquals("1008", article.getStringArrayListExtra("newsData_ids").get(0));
        assertEquals("美联储维持利率不变", article.getStringArrayListExtra("newsData_titles").get(0));
        assertEquals("1765843200", article.getStringArrayListExtra("newsData_times").get(0));
        assertEquals("xg_push", article.getStringExtra("come4"));
        assertTrue(push.isFinishing());
        assertTrue(app.getSharedPreferences("notification", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
