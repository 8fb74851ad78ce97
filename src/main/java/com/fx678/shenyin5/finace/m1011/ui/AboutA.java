/*
 * Fills the shared m1011_page layout with a fixed title and, as content, the app name, a space and
 * the version string from CommonUtils.getAppVersion.
 */
package com.fx678.shenyin5.finace.m1011.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * 关于我们 (about), opened from the account hub: the app's name and version.
 */
public class AboutA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1011_page);
        ((TextView) findViewById(R.id.page_title)).setText("关于我们");
        ((TextView) findViewById(R.id.page_content)).setText(getString(R.string.app_name) + " " + CommonUtils.getAppVersion(this));
    }
}
