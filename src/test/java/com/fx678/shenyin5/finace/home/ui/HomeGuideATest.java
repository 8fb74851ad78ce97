/*
 * Opens the guide screen as the logo screen would start it, with come4 set to logo and an empty
 * AdvertItem, and walks its three pages. Only the last page shows the enter button. Clicking that
 * button starts MainA with the advert carried along and finishes the guide.
 */
package com.fx678.shenyin5.finace.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.main.ui.MainA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeGuideATest extends StubServerTest {

    @Test
    public void guidePagesEndWithButtonThatOpensDashboardWithTheSplashAdvert() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGuideA.class).putExtra("come4", "logo")
                .putExtra("advertising", new AdvertItem());
        HomeGuideA guide = Robolectric.buildActivity(HomeGuideA.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.guide_enter).getVisibility());

        // Jumping to page 2 without smooth scrolling and idling the looper lays out the last page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // The pager can keep other pages as children too, so the last page is found by its 3/3
        // number text rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = (TextView) pager.getChildAt(i).findViewById(R.id.guide_page_number);
            if (number.getText().toString().equals("3/3")) {
                last = pager.getChildAt(i);
            }
        }
        View enter = last.findViewById(R.id.guide_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainA.class.getName(), main.getComponent().getClassName());
        // The advertising extra passed in must still be present on the intent that starts MainA.
        assertNotNull(main.getSerializableExtra("advertising"));
        assertTrue(guide.isFinishing());
    }
}
