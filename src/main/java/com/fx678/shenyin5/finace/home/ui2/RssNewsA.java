/*
 * Activity shell that hosts one news fragment chosen from its launching intent, with a tinted
 * status bar and a toolbar that has a back arrow. onCreate sets up the window and toolbar, then
 * puts the chosen fragment into fragmentContainer. It passes that fragment either the intent's
 * extras or a fresh bundle, in both cases with a "news_column" value. The DataLoadListener
 * progress callbacks are left empty, and the back arrow finishes the activity.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.m1010.fragment.NewsColumnFragment;
import com.fx678.shenyin5.finace.m1010.fragment.NewsListFragment;
import com.fx678.shenyin5.finace.m1010.fragment.ColumnNewsListFragment;

/**
 * 给新闻栏目提供一个外壳，根据Intent参数加载不同的新闻Fragment
 */
public class RssNewsA extends BaseActivity implements DataLoadListener {

    /**
     * Set from the "oid" extra only in the branch where neither "excode" nor "cid" is present.
     */
    private String orderId;
    private String title;

    /**
     * Picks one of three fragments from the intent extras. With "excode" set it uses
     * ColumnNewsListFragment. Otherwise, with "cid" set, it uses NewsListFragment. With neither, it
     * uses NewsColumnFragment for "oid".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.layout_news);


        // --------- tint the status bar for android 4.4+ ---------

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check; it lets content
            // draw under the status bar, and the tint manager then paints that band with
            // tool_top_bg.
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.tool_top_bg);
        }



        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        String excode = getIntent().getStringExtra("excode");
        // The "name" extra is shown in the toolbar's own TextView, so the action bar title is
        // switched off below to avoid showing it twice.
        title = getIntent().getStringExtra("name");
        mTitle.setText(title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detailed_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.top_back_white);

        // excode takes priority over cid, and cid over oid, so an intent carrying several of them
        // gets the first match.
        if (excode == null) {
            if (getIntent().getStringExtra("cid") != null) {
                //直接添加栏目
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                NewsListFragment mNewsListFragment = new NewsListFragment();
                // Non-null here because the intent carries a "cid" extra; the fragment receives
                // every extra plus news_column.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("news_column", "column_hq_news_yb");
                mNewsListFragment.setArguments(bundle);
                transaction.replace(R.id.fragmentContainer, mNewsListFragment);
                transaction.commit();
            } else {

                orderId = getIntent().getStringExtra("oid");

                //订阅列表栏目
                Bundle bundle = new Bundle();
                // Only oid and news_column reach this fragment; other intent extras are not
                // forwarded.
                bundle.putString("oid", orderId);
                bundle.putString("news_column", "0");
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                NewsColumnFragment newsColumnFragment = new NewsColumnFragment();
                newsColumnFragment.setArguments(bundle);
                transaction.replace(R.id.fragmentContainer, newsColumnFragment);
                transaction.commit();
            }
        } else {
            //直接添加栏目
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            ColumnNewsListFragment mNewsListFragment = new ColumnNewsListFragment();
            Bundle bundle = getIntent().getExtras();
            bundle.putString("news_column", "column_hq_news");
            mNewsListFragment.setArguments(bundle);
            transaction.replace(R.id.fragmentContainer,mNewsListFragment);
            transaction.commit();

        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the call in onPause to open and close the analytics session for this screen.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Empty: this shell shows no progress indicator of its own.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; other items fall through to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }
}
