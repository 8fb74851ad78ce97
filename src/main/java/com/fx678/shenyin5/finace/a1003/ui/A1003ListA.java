/*
 * Shows a fixed list of tool names from the tool_names resource in the shared remote-list layout.
 * Tapping a name starts the activity at the same index of TOOLS.
 */
package com.fx678.shenyin5.finace.a1003.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

/**
 * 工具: the list of the tools of this module; a tap opens the tool.
 */
public class A1003ListA extends BaseActivity implements AdapterView.OnItemClickListener {

    /** The tools' screens, in the order of the tool_names array. */
    static final Class<?>[] TOOLS = {GoldShopListA.class};

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the remote-list layout: its title is replaced and its empty view hidden, since
        // this list is not loaded from anywhere.
        setContentView(R.layout.activity_remote_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.tool_title);
        findViewById(R.id.list_empty).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.remote_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.tool_names)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tool_names must not have more entries than TOOLS, or a tap past the end throws
        // ArrayIndexOutOfBoundsException.
        startActivity(new Intent(this, TOOLS[position]));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
