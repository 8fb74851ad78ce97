/*
 * Loads the stored codes into a list that the adapter shows directly, so changing that list and
 * calling notifyDataSetChanged redraws it. The up and delete buttons carry their row's position as
 * a tag. Nothing is written until the save button, which joins the list back with commas and
 * closes the screen.
 */
package com.fx678.shenyin5.finace.a1004.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ExchangeHelper;
import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the custom list of the quote set in extra "flag": its codes in order, each of which can be
 * moved up or removed. Saving stores the list as shown, which the custom quotes then show.
 */
public class EditCustomDragA extends BaseActivity implements View.OnClickListener {

    CustomCodeStore store;
    final List<String> codes = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_custom);
        store = new CustomCodeStore(this, getIntent().getStringExtra("flag"));
        // Skipped when empty, because splitting "" would add one empty code.
        if (!store.getCodes().isEmpty()) {
            codes.addAll(Arrays.asList(store.getCodes().split(",")));
        }
        adapter = new ArrayAdapter<String>(this, R.layout.edit_custom_item, R.id.edit_custom_code, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Limit -1 keeps empty parts, and the code shown is the last part: "WH|EURUSD"
                // shows the exchange name of "WH", then "EURUSD".
                String[] code = getItem(position).split("\\|", -1);
                ((TextView) row.findViewById(R.id.edit_custom_code))
                        .setText(ExchangeHelper.getExchangeName(code[0]) + "  " + code[code.length - 1]);
                // Tags are reset on every bind, so after a move or a delete they hold the current
                // positions.
                row.findViewById(R.id.edit_custom_up).setTag(position);
                row.findViewById(R.id.edit_custom_up).setOnClickListener(EditCustomDragA.this);
                row.findViewById(R.id.edit_custom_delete).setTag(position);
                row.findViewById(R.id.edit_custom_delete).setOnClickListener(EditCustomDragA.this);
                return row;
            }
        };
        ((ListView) findViewById(R.id.edit_custom_list)).setAdapter(adapter);
        findViewById(R.id.edit_custom_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_custom_save) {
            store.setCodes(TextUtils.join(",", codes));
            finish();
            return;
        }
        // Only the up and delete buttons reach here, and both carry an Integer tag.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.edit_custom_delete) {
            codes.remove(position);
        } else if (position > 0) {
            // For [A, B, C], up on 2 removes C and inserts it at 1, giving [A, C, B]; up on the
            // first row does nothing.
            codes.add(position - 1, codes.remove(position));
        }
        adapter.notifyDataSetChanged();
    }
}
