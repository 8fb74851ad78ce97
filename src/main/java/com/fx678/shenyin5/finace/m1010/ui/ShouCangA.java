/*
 * Shows the saved news. It adds FavoriteNewsFragment once, with group "1" (the group M1010_NewsA
 * uses when no other is given), under the news_favorites title.
 */
package com.fx678.shenyin5.finace.m1010.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.m1010.fragment.FavoriteNewsFragment;

/**
 * The saved (favourite) news: hosts FavoriteNewsFragment over the news favourites.
 */
public class ShouCangA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.news_favorites);
        // Skipped on re-creation because the fragment manager puts back the fragment it already
        // holds; adding another would stack a second list.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("oid", "1");
            FavoriteNewsFragment favorites = new FavoriteNewsFragment();
            favorites.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, favorites).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
