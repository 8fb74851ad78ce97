/*
 * Shows the user's open positions and keeps them current by polling. While the fragment is
 * resumed, a Timer runs RefreshTask every 4 seconds on its own thread; the task stores raw order
 * strings in rawOrders and posts message 902. PositionHandler then calls refreshRows on the
 * handler's thread, which parses those strings into display maps in positionRows and notifies
 * PositionAdapter. The package-visible fields (credentials, market code, trade client, handler)
 * are shared with those helpers and with CloseOrderClickListener, which sends orders through
 * placeOrder.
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
import com.fx678.shenyin5.finace.trading.model.OrderRecord;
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

public class PositionFragment extends Fragment implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private ExpandableListView listView;
	String username;
	String token;
	String marketCode;
	private PositionAdapter adapter;
	/**
	 * One string map per parsed position, keyed by lower-case field names. It is null until the
	 * first refresh, and refreshRows replaces it as a whole.
	 */
	List<Map<String, String>> positionRows;
	private ArrayList<OrderRecord> orderRecords;
	/**
	 * Written on the Timer thread by RefreshTask and read on the handler's thread by refreshRows.
	 */
	ArrayList<String> rawOrders;
	LoadingDialogHelper loadingHelper;
	ProgressDialog progressDialog;
	ErrorMessages errorMessages;
	TradingClient tradeService;
	private Timer timer;
	private RefreshTask refreshTask;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment, which is where message 902
	 * is handled.
	 */
	final Handler handler = new PositionHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		// Creates a new task on each resume because a cancelled TimerTask cannot be scheduled
		// again. The zero delay makes the first fetch start at once.
		refreshTask = new RefreshTask(this);
		// Depends on the timer made in onCreateView, which runs before onResume.
		timer.schedule(refreshTask, 0, 4000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops this task's future runs only; the Timer thread stays alive until onDestroyView.
		this.refreshTask.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Timer belongs to the view: onCreateView makes a new one.
		timer.cancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry username, token and marketcode; if there are no arguments, the
		// next line throws.
		Bundle data = getArguments();
		username = data.getString("username");
		token = data.getString("token");
		marketCode = data.getString("marketcode");
		View root = inflater.inflate(R.layout.frag_positionlistview, container,
				false);
		listView = (ExpandableListView) root.findViewById(R.id.exlist_position);
		adapter = new PositionAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		loadingHelper = new LoadingDialogHelper();
		progressDialog = new ProgressDialog(getActivity());
		tradeService = new TradingClient(getActivity(), marketCode);
		timer = new Timer();
		// This task is replaced in onResume before anything is scheduled.
		refreshTask = new RefreshTask(this);
		errorMessages = new ErrorMessages();
		return root;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the list's default expand and collapse behaviour.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	public void refreshRows() {
		// Does nothing until the first fetch has stored a list.
		if (rawOrders != null) {
			orderRecords = new ArrayList<OrderRecord>();
			RecordParser parser = new RecordParser();
			for (String statement : rawOrders) {
				// Only strings with a "|" after their first character are parsed as positions; the
				// others are skipped.
				if (statement.indexOf("|") > 0) {
					orderRecords.add(parser.parsePosition(statement));
				}
			}

			positionRows = new ArrayList<Map<String, String>>();
			for (int i = 0; i < orderRecords.size(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				OrderRecord record = orderRecords.get(i);
				item.put("id", record.id());
				item.put("tradeid", record.tradeId());
				item.put("ticketid", record.ticketId());
				item.put("ordertype", record.orderType());
				item.put("opentime", record.openTime());
				item.put("code", record.code());
				item.put("buysell", record.buySell());
				item.put("units", record.units());
				// Prices and levels are stored as two-decimal strings, and
				// CloseOrderClickListener's unset checks compare against these strings. A value
				// that fails to parse throws and ends the refresh before positionRows is rebuilt.
				item.put(
						"limitprice",
						DecimalFormats.TWO_DECIMALS.format(Double
								.parseDouble(record.limitPrice())));
				item.put("sl", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
						.stopLoss())));
				item.put("tp", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
						.takeProfit())));
				item.put(
						"keepprice",
						DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
								.keepPrice())));
				item.put(
						"lastprice",
						DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
								.lastPrice())));
				item.put("floatpl", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
						.floatPl())));
				// earnrstcoef is stored as received, without number formatting.
				item.put("earnrstcoef", record.earnRstCoef());
				item.put("usedmargin", DecimalFormats.TWO_DECIMALS.format(Double.parseDouble(record
						.usedMargin())));
				positionRows.add(item);
			}
			// Guards the case where rows arrive before onCreateView has set up the adapter.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The argument order must match the indices 0-9 that PositionOrderTask.submitOrder passes to
	 * TradingClient.placeOrder.
	 */
	final void placeOrder(String type, String code, String units, String price,
			String ways, String lossPrice, String winPrice, String ticketId,
			String username, String userToken) {
		PositionOrderTask task = new PositionOrderTask(PositionFragment.this);
		// From Honeycomb on, runs the task on the thread-pool executor so it does not wait behind
		// other AsyncTasks on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
					type, code, units, price, ways, lossPrice, winPrice,
					ticketId, username, userToken });
		} else {
			task.execute(new String[] { type, code, units, price, ways,
					lossPrice, winPrice, ticketId, username, userToken });
		}
	}

}
