/*
 * Shows the user's pending limit orders in an expandable list and keeps it current. While resumed,
 * a Timer runs OrdersRefreshTask every four seconds; it fetches raw lines into rawLines on the
 * timer thread and posts 902. OpenOrdersHandler then calls refreshOrderList, which parses the
 * lines into the orders maps that OrdersAdapter reads. A tapped cancel link leads to
 * startCancelTask, whose CancelOrderTask posts 902 again on success. The view reads username,
 * token and marketcode from the arguments when it is created.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.model.Order;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.trading.server.ErrorMessages;
import com.fx678.shenyin5.finace.trading.server.LoadingDialogHelper;
import com.fx678.shenyin5.finace.trading.server.RecordParser;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OpenOrdersFragment extends Fragment implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	String username;
	String marketCode;
	String token;
	private ExpandableListView listView; // 显示指价单列表
	private OrdersAdapter adapter; // 指价单列表适配器

	/**
	 * One map per order, keyed by lowercase field names, and replaced whole on each refresh; it is
	 * null until the first one, which the adapter counts as no rows.
	 */
	List<Map<String, String>> orders;
	private Timer timer;
	private TimerTask refreshTask;
	/**
	 * Written by OrdersRefreshTask on the Timer thread and read by refreshOrderList on the
	 * handler's thread.
	 */
	ArrayList<String> rawLines;
	TradingClient tradingClient;
	ErrorMessages errorMessages;
	ProgressDialog progressDialog;
	LoadingDialogHelper dataHelper;
	/**
	 * Created with the fragment, so it is bound to the Looper of the thread that creates the
	 * fragment.
	 */
	final Handler handler = new OpenOrdersHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		// A cancelled TimerTask cannot be scheduled again, so each resume needs a new one; delay 0
		// runs the first fetch at once.
		refreshTask = new OrdersRefreshTask(this);
		timer.schedule(refreshTask, 0, 4 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the task stops; the Timer thread lives on until onDestroyView.
		refreshTask.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Timer belongs to the view: onCreateView makes a new one.
		timer.cancel();
	}

	private ArrayList<Order> openOrders;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		username = getArguments().getString("username");
		token = getArguments().getString("token");
		marketCode = getArguments().getString("marketcode");

		View ret = inflater.inflate(R.layout.a0066_tab_open_orders, container,
				false);

		listView = (ExpandableListView) ret.findViewById(R.id.order_list);
		adapter = new OrdersAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);

		dataHelper = new LoadingDialogHelper();
		progressDialog = new ProgressDialog(getActivity());
		tradingClient = new TradingClient(getActivity(), marketCode);

		timer = new Timer();
		refreshTask = new OrdersRefreshTask(this);
		errorMessages = new ErrorMessages();

		return ret;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;// false则继续展开
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	public void refreshOrderList() {
		// A null rawLines leaves orders and the list as they were.
		if (rawLines != null) {
			openOrders = new ArrayList<Order>();

			RecordParser parser = new RecordParser();

			for (String row : rawLines) {

				// Only rows with a separator after the first character are parsed; blank rows and
				// rows starting with it are skipped.
				int colonIndex = row.indexOf("|");
				if (colonIndex > 0) {
					openOrders.add(parser.parseOrder(row));
				}
			}

			orders = new ArrayList<Map<String, String>>();
			for (int i = 0; i < openOrders.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				Order p = openOrders.get(i);
				p.getCode();
				p.getBuySell();

				map.put("id", p.getId());
				map.put("tradeid", p.getTradeId());
				map.put("ticketid", p.getTicketId());
				map.put("ordertype", p.getOrderType());
				map.put("opentime", p.getOpenTime());
				map.put("code", p.getCode());
				map.put("buysell", p.getBuySell());
				map.put("units", p.getUnits());
				// Prices and frozen amounts must parse as doubles, or a NumberFormatException ends
				// the refresh; the stored text is formatted with TWO_DECIMALS.
				map.put("limitprice", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(p.getLimitPrice())));
				map.put("sl", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(p.getStopLoss())));
				map.put("tp", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(p.getTakeProfit())));
				map.put("frozenmargin", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(p.getFrozenMargin())));
				map.put("frozencommission", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(p.getFrozenCommission())));

				orders.add(map);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	final void startCancelTask(String cmd, String code, String units,
			String price, String buysell, String ticketid, String userName,
			String token) {
		CancelOrderTask t = new CancelOrderTask(this);
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool lets
		// this cancel run beside other tasks. The eight values keep the order submitOrder takes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
					cmd, code, units, price, buysell, ticketid, userName, token});
		} else {
			t.execute(new String[]{cmd, code, units, price, buysell,
					ticketid, userName, token});
		}
	}
}
