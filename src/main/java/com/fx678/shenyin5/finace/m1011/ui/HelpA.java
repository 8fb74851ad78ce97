/*
 * Shows the shared m1011_page layout with a fixed title; page_content keeps whatever the layout
 * itself holds.
 */
package com.fx678.shenyin5.finace.m1011.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * 帮助 (help and contact), opened from the account hub: the page with its title.
 */
public class HelpA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1011_page);
        ((TextView) findViewById(R.id.page_title)).setText("帮助");
    }
}
