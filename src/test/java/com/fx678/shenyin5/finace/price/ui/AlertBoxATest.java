/*
 * Checks that AlertPriceS, run for a user id stored in tlogin_config, fetches that user's price
 * alerts into AlertPriceLoader's store, and that AlertBoxA then lists those alerts and shows the
 * one tapped.
 */
package com.fx678.shenyin5.finace.price.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a1006.services.AlertPriceS;
import com.fx678.shenyin5.finace.alert.loader.AlertPriceLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AlertBoxATest extends StubServerTest {

    @Test
    public void serviceLoadsTheUsersAlertsAndTheBoxShowsThePickedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user id is written before the service starts, so the service finds it when it loads;
        // the server data then yields two alerts.
        app.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putString("user_id", "1001").commit();
        Robolectric.buildService(AlertPriceS.class).create().startCommand(0, 1);
        runUntil(() -> AlertPriceLoader.getItems(app).size() == 2);

        AlertBoxA box = Robolectric.buildActivity(AlertBoxA.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        // The second row is clicked. The summary must begin with the quote's name, its code pair,
        // the direction and the target price to two decimals.
        list.performItemClick(list.getChildAt(1), 1, 0);
        String shown = ((TextView) box.findViewById(R.id.alert_selected)).getText().toString();
        assertTrue(shown, shown.startsWith("现货黄金 (WGJS|XAU) 跌到 2000.00"));
    }
}
