/*
 * Tests RankingA against the stub server's ranking data. openLoaded starts the screen with no
 * intent and waits until rankings is filled. The first test picks a date through
 * RankingDateSetListener, checks the reloaded rows, and checks where the account button leads with
 * and without saved login credentials. The second shows that a failed refresh stops the spinner,
 * says so in a toast, and keeps the rows already loaded.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.account.ui.MXXXXLoginA;
import com.fx678.shenyin5.finace.trading.TradingTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RankingATest extends TradingTest {

    private RankingA openLoaded() throws InterruptedException {
        RankingA ranking = open(RankingA.class, null).get();
        // rankings stays null until the first load.
        runUntil(() -> ranking.rankings != null);
        return ranking;
    }

    @Test
    public void pickedDateRanksTradersByProfitAndAccountButtonFollowsLogin() throws Exception {
        RankingA ranking = openLoaded();
        assertEquals(4, ranking.rankings.size());

        // The month argument is zero-based, so 11 appears as 12 in the button text.
        new RankingDateSetListener(ranking).onDateSet(null, 2026, 11, 4);
        assertEquals("2026-12-04", ranking.topButton.getText().toString());
        // The new date's list arrives asynchronously, so the test waits for its different first
        // entry.
        runUntil(() -> "Zhang Min".equals(ranking.rankings.get(0).realname));
        ListView list = (ListView) ranking.findViewById(R.id.a108_list);
        View first = list.getAdapter().getView(0, null, list);
        // The first row shows its rankBackground.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rankBackground).getVisibility());
        // The rate is shown with two decimals and a percent sign.
        assertEquals("0.10%", ((TextView) first.findViewById(R.id.rate)).getText().toString());
        View fourth = list.getAdapter().getView(3, null, list);
        // The fourth row shows its rank number "4".
        assertEquals("4", ((TextView) fourth.findViewById(R.id.rankingNumber)).getText().toString());

        ranking.onClick(ranking.findViewById(R.id.h1_3_account_list));
        // With no credentials saved in tlogin_config, the account button starts MXXXXLoginA.
        assertEquals(MXXXXLoginA.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        // commit() writes synchronously, so the next click sees the saved username and password.
        RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").putString("password", "secret").commit();
        ranking.onClick(ranking.findViewById(R.id.h1_3_account_list));
        // With credentials saved, the same button starts TLoginA instead.
        assertEquals(TLoginA.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndSaysSo() throws Exception {
        RankingA ranking = openLoaded();
        serverUnreachable();
        // Sets the spinner as a pull would, so the check below shows that onRefresh turns it off
        // after the failure.
        ranking.swipeLayout.setRefreshing(true);
        ranking.onRefresh();
        runUntil(() -> !ranking.swipeLayout.isRefreshing());
        runUntil(() -> "数据加载失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves the four rows loaded earlier in place.
        assertEquals(4, ranking.rankings.size());
    }
}
