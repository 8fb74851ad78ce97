/*
 * Shows the list of exchanges, grouped under section letters, with a touchable letter strip at the
 * side. loadData queues a Volley request, and GroupResponseListener hands the body to parseGroups.
 * parseGroups rebuilds the groups list in place and posts message 1 to GroupHandler, which
 * rebuilds the strip's letters and refreshes the adapter. A touch on the strip scrolls the list
 * through LetterScrollListener. An item click goes through GroupItemClickListener to openDetail.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.exchange.adapter.ExchangeSectionAdapter;
import com.fx678.shenyin5.finace.exchange.model.ExchangeGroup;
import com.fx678.shenyin5.finace.exchange.model.ExchangeItem;
import com.fx678.shenyin5.finace.exchange.model.ExchangeRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易所列表
 */
public class ExchangeA extends BaseActivity implements OnRefreshListener {

	private RequestQueue requestQueue = null;
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	private String url = null;
	/**
	 * These are the keys read from the response's data object, in this order, so their order fixes
	 * the order of the sections; HOT gets its own title.
	 */
	private String[] letters = {"HOT", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	ExchangeSectionAdapter adapter;
	List<ExchangeItem> items;
	List<ExchangeGroup> groups;
	/**
	 * Receives message 1 after each parse and turns the groups into strip letters and an adapter
	 * refresh.
	 */
	Handler handler=new GroupHandler(this);

	SortView sortView;
	private TextView dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		requestQueue = Volley.newRequestQueue(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.brand));

		ActionUtil.recordPage(getHostContext(), "EXCHANGE");
		// Created before initViews, because the adapter is built with this list and parseGroups
		// later refills it in place.
		groups=new ArrayList<>();
		initViews();
		loadData();
	}

	private void initViews() {
		sortView = (SortView) findViewById(R.id.sortview);
		dialog = (TextView) findViewById(R.id.dialog);
		sortView.setDialog(dialog);
		listView = (ListView) findViewById(R.id.exchanges_list);
		sortView.setOnTouchingLetterChangedListener(new LetterScrollListener(this));
		adapter=new ExchangeSectionAdapter(getHostContext(),groups);
		listView.setAdapter(adapter);
		adapter.setListener(new GroupItemClickListener(this));
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		String time= CommonUtils.getTimestamp(getHostContext());
		// CommonUtils derives the key from the timestamp, and both go into the query.
		String key= CommonUtils.getListKey(time);
		url="http://quotes.example/api/16/exchange/list.php?";
		url=url+"s=YOUR_API_KEY"+"&time="+time+"&key="+key;

		// On success the body goes to parseGroups through GroupResponseListener; on failure the
		// only effect is that the spinner stops.
		ExchangeRequest request = new ExchangeRequest(
				url,new GroupResponseListener(this),new GroupErrorListener(this));

		requestQueue.add(request);
	}

	/**
	 * 响应处理
	 */
	public List<ExchangeGroup> parseGroups(String response){
		JSONObject jsonObject;
		// Cleared first, so a reload replaces the sections instead of appending them. If the body
		// is not JSON or has no data object, the list stays empty.
		groups.clear();
		try {
			jsonObject = new JSONObject(response);

			JSONObject object=(JSONObject)jsonObject.get("data");

			for (int i = 0; i < letters.length; i++) {
				// A letter that is missing from data, or is not an array, throws here and is
				// skipped, so only letters that are present become sections. For example, data
				// with HOT, A and C gives three groups, titled 热门品牌, A and C.
				try {
					JSONArray jsonArray=object.getJSONArray(letters[i]);

					ExchangeGroup group=new ExchangeGroup();
					// A fresh list for each section, so the groups never share an item list.
					items=new ArrayList<>();
					if (jsonArray!=null&&!jsonArray.equals("")) {
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject itemObject=jsonArray.getJSONObject(j);
							ExchangeItem item=new ExchangeItem();
							item.setEid(itemObject.getString("eid"));
							item.setFlag(itemObject.getString("flag"));
							item.setName(itemObject.getString("name"));
							item.setLogo(itemObject.getString("logo"));
							items.add(item);
						}
					}
					if (letters[i].equals("HOT")) {
						group.setTitle("热门品牌");
					}else {
						group.setTitle(letters[i]);
					}
					group.setItems(items);
					groups.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a parse error, so the spinner stops and the handler redraws the strip
		// and list from whatever groups now holds.
		refreshLayout.setRefreshing(false);
		handler.sendEmptyMessage(1);
		return groups;
	}

	/**
	 * The eid travels as the "eid" extra, which ExchangeDetail.onCreate reads back.
	 */
	final void openDetail(String eid) {
		Intent intent = new Intent();
		intent.setClass(this, ExchangeDetail.class);
		intent.putExtra("eid", eid);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isReturn = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				isReturn = super.onOptionsItemSelected(item);
		}
		return isReturn;
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		loadData();
	}

}
