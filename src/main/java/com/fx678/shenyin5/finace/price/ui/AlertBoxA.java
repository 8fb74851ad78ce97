/*
 * Reads the stored alerts once in onCreate and lists them with an ArrayAdapter, which shows each
 * item's toString; a tap goes through AlertBoxItemClickListener to selectItem, which fills
 * selectedView.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.alert.data.AlertPriceItem;
import com.fx678.shenyin5.finace.alert.loader.AlertPriceLoader;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;

import java.util.List;

/**
 * The user's price alerts as the alert loader last stored them; tapping one shows it.
 */
public class AlertBoxA extends BaseActivity {

    List<AlertPriceItem> items;
    private TextView selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_box);
        selectedView = (TextView) findViewById(R.id.alert_selected);
        items = AlertPriceLoader.getItems(this);
        ListView list = (ListView) findViewById(R.id.alert_list);
        list.setAdapter(new ArrayAdapter<AlertPriceItem>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AlertBoxItemClickListener(this));
        // With no alerts selectedView shows a placeholder instead of staying blank.
        if (items.isEmpty()) {
            selectedView.setText("暂无预警");
        }
    }

    void selectItem(AlertPriceItem item) {
        // direction "up" gives the rising wording and any other value, null included, the falling
        // one; the line reads name, then (excode|code), then the wording and price.
        selectedView.setText(item.name + " (" + item.excode + "|" + item.code + ") "
                + ("up".equals(item.direction) ? "涨到 " : "跌到 ") + item.price);
    }
}
