/*
 * Shows the shared m1011_page layout under its fixed title and sets no content, so page_content
 * stays as the layout defines it.
 */
package com.fx678.shenyin5.finace.m1011.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * 意见反馈 (feedback), opened from the account hub: the page with its title.
 */
public class SuggestA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1011_page);
        ((TextView) findViewById(R.id.page_title)).setText("意见反馈");
    }
}
