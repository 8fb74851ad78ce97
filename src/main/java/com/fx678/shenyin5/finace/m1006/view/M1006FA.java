/*
 * Shows the m1006_main layout and handles only the action bar's home item, closing the screen; all
 * other items go to BaseActivity.
 */
package com.fx678.shenyin5.finace.m1006.view;

import android.os.Bundle;
import android.view.MenuItem;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * The analysis screen that the dashboard's analysis tile opens: its title, nothing more is known
 * of it.
 */
public class M1006FA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1006_main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to whichever screen started this one rather than to a fixed parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
