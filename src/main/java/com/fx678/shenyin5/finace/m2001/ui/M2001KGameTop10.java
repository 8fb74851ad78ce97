/*
 * Gives RemoteListA a title, a top-ten URL carrying the user's ID and token from LoginChecker, and
 * a row format. On first creation it also adds a HoldingsScreen below the list.
 */
package com.fx678.shenyin5.finace.m2001.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.holdings.ui.HoldingsScreen;
import com.fx678.shenyin5.finace.main.ui.RemoteListA;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The K-line game: its top ten players, and below them the user's own holdings.
 */
public class M2001KGameTop10 extends RemoteListA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Height 0 with weight 1 lets the holdings take whatever height their LinearLayout parent
        // has left.
        findViewById(R.id.holdings_container).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.holdings_container, new HoldingsScreen()).commit();
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.kgame_title;
    }

    @Override
    protected String getUrl() {
        return "http://game.example/m2001/top10.php?user_id=" + LoginChecker.getUserId(this) + "&token="
                + LoginChecker.getToken(this);
    }

    @Override
    protected String[] toRow(JSONObject item) throws JSONException {
        // Each item becomes two cells; for example, rank "1", name "p1" and profit "250" give "1.
        // p1" and "$250". A missing key throws JSONException.
        return new String[]{item.getString("rank") + ". " + item.getString("name"), "$" + item.getString("profit")};
    }
}
