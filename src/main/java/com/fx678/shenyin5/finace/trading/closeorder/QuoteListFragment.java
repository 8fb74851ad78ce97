package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.trading.server.RecordParser;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists quotes for one market. Between onResume and onPause a Timer runs QuoteListRefreshTask every
 * four seconds.
 */
public class QuoteListFragment extends Fragment {

	String selected;// 选中的品种代码
	private QuoteAdapter adapter;
	int exchangeType = 0;
	private ProgressBar progressBar;
	private ListView listView;
	private String marketCode;

	private Timer timer;
	private TimerTask refreshTask;

	PriceData quote;
	List<PriceData> quotes;
	List<Map<String, Object>> quoteMaps;
	PriceFormatter helper = new PriceFormatter();

	private ArrayList<String> lines;

	LayoutInflater inflater;
	int highlightColor;

	// 加载布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getArguments() must be non-null, so "selected", "ex" and "marketcode" have to be set
		// before this fragment is shown.
		selected = getArguments().getString("selected");
		exchangeType = getArguments().getInt("ex");
		marketCode = getArguments().getString("marketcode");

		highlightColor = Color.rgb(0x45, 0xa6, 0x0b);

		this.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View ret = inflater.inflate(R.layout.a0066_order_quote_list, container,
				false);
		bindViews(ret);
		timer = new Timer();
		// This task is replaced in onResume before anything is scheduled.
		refreshTask = new QuoteListRefreshTask(this);

		return ret;
	}

	private void bindViews(View ret) {
		progressBar = (ProgressBar) ret.findViewById(R.id.progressBar1);
		listView = (ListView) ret.findViewById(R.id.quote_list_view);

		adapter = new QuoteAdapter(this);
		listView.setAdapter(adapter);
	}

	private int[] keyCodes = { -518712043, -519106801 };

	// 加载数据
	void loadQuotes(String productCode) {
		// A new list is filled and then put in place, so the main thread never reads one being
		// filled; a fetch that returns null leaves it empty.
		List<PriceData> loaded = new ArrayList<PriceData>();
		TradingClient client = new TradingClient(getActivity(), marketCode);

		lines = client.getNewPrices();

		if (lines != null) {
			RecordParser parser = new RecordParser();

			for (String row : lines) {
				int colonIndex = row.indexOf("|");
				// Only rows with a "|" after at least one character are parsed; any other row is
				// skipped.
				if (colonIndex > 0) {
					loaded.add(parser.parseWithPrice(getActivity(), productCode,
							row));
				}
			}
		}
		quotes = loaded;
	}

	// timer定时任务调用
	public void refreshQuotes() {

		// Timer callbacks can arrive after the fragment is detached; getActivity() is then null,
		// so nothing is touched.
		if (this.getActivity() == null) {
			return;
		}
		progressBar.setVisibility(View.GONE);

		quoteMaps = new ArrayList<Map<String, Object>>();
		// quotes must already have been filled by loadQuotes, and quoteMaps is rebuilt from it on
		// every call. It is read once, as the timer thread may put a new list in its place.
		List<PriceData> quotes = this.quotes;
		for (int i = 0; i < quotes.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			PriceData quote = quotes.get(i);

			String moneytype = quote.getPriceDecimal();

			// The price-money code is the number of decimal places, "0" to "4". Null or any other
			// code keeps two.
			DecimalFormat formatter;
			formatter = DecimalFormats.TWO_DECIMALS;
			if (moneytype != null) {
				if ("0".equals(moneytype) == true) {
					formatter = DecimalFormats.INTEGER;
				} else if ("1".equals(moneytype) == true) {
					formatter = DecimalFormats.ONE_DECIMAL;
				} else if ("2".equals(moneytype) == true) {
					formatter = DecimalFormats.TWO_DECIMALS;
				} else if ("3".equals(moneytype) == true) {
					formatter = DecimalFormats.THREE_DECIMALS;
				} else if ("4".equals(moneytype) == true) {
					formatter = DecimalFormats.FOUR_DECIMALS;
				}
			}

			map.put("Name", quote.getPriceName());
			map.put("Code", quote.getPriceCode());

			// 取空格之后的时间部分
			String quoteTime = quote.getPriceQuoteTime();
			// Keeps the text from the first space onward, space included, so "a 10:15:00" becomes
			// " 10:15:00". The time must contain a space.
			int quoteTimeIndex = quoteTime.indexOf(" ");
			map.put("QuoteTime", quoteTime.substring(quoteTimeIndex,
					quoteTime.length()));

			// Buy comes from getPriceBuy and Sell from getPriceSell. All four prices must parse
			// as float and are rounded by the formatter chosen above.
			map.put("Buy", formatter.format(Float.parseFloat(quote
					.getPriceBuy())));
			map.put("Sell", formatter.format(Float.parseFloat(quote
					.getPriceSell())));
			map.put("High", formatter.format(Float.parseFloat(quote
					.getPriceHigh())));
			map.put("Low", formatter.format(Float.parseFloat(quote
					.getPriceLow())));

			quoteMaps.add(map);
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	// 定时器
	@Override
	public void onResume() {
		super.onResume();
		refreshTask = new QuoteListRefreshTask(this);
		// A TimerTask can be scheduled only once, hence the fresh task above. The first run is
		// immediate, then one every 4000 ms.
		timer.schedule(refreshTask, 0, 4 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the task is cancelled; the Timer is kept and reused on the next resume.
		refreshTask.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The Timer belongs to the view: onCreateView makes a new one.
		timer.cancel();
	}

	OrderCallback listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement OrderCallback, or attaching fails with a
		// ClassCastException naming the activity.
		try {
			listener = (OrderCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OrderCallback");
		}
	}

	// timer定时任务 调用
	final Handler handler = new QuoteListHandler(this);

}
