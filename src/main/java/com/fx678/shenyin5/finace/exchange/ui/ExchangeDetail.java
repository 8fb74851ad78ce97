/*
 * Shows one exchange's detail: a header with banner, name, contact fields and a badge, above a
 * list of member rows. onCreate reads eid from the intent and requests the info.
 * DetailResponseListener passes the body to parseInfo, which keeps the raw data object, builds
 * info, refills members and posts message 1, so that DetailHandler fills the views. onClick later
 * reads website and phone from the kept data object. Pull-to-refresh repeats the same request.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.exchange.adapter.ExchangeListAdapter;
import com.fx678.shenyin5.finace.exchange.model.ExchangeInfo;
import com.fx678.shenyin5.finace.exchange.model.ExchangeMember;
import com.fx678.shenyin5.finace.exchange.model.ExchangeRequest;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExchangeDetail extends BaseActivity implements OnRefreshListener {

	private RequestQueue requestQueue = null;

	ImageView bannerView;
	ImageView flagBadge;
	TextView nameText;

	Button websiteButton;
	AutofitTextView addressText;
	Button phoneButton;
	AutofitTextView weixinText;
	TextView produceText;

	ListView memberList;

	ExchangeListAdapter memberAdapter;
	/**
	 * The list memberAdapter is built with; parseInfo clears and refills it in place.
	 */
	private List<ExchangeMember> members;

	private LayoutInflater inflater;
	private View headerView;
	SwipeRefreshLayout refreshLayout;

	String eid;
	String url;
	/**
	 * Read by DetailHandler to fill the views; replaced on each parse.
	 */
	ExchangeInfo info;
	/**
	 * The raw data object from the last response, kept so onClick can read website and phone; it
	 * stays null until a response is parsed.
	 */
	JSONObject data;

	Handler handler=new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_detail);
		requestQueue = Volley.newRequestQueue(this);
		inflater=LayoutInflater.from(this);

		// Put there by ExchangeA.openDetail; used in the request query and when the header is set
		// up.
		eid=getIntent().getStringExtra("eid");
		// Created before initViews, because the adapter is built with this list.
		members=new ArrayList<>();

		initViews();
		loadData();

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		memberList=(ListView)findViewById(R.id.exchange_list);
		memberAdapter=new ExchangeListAdapter(this,members);

		// Inflated with the list as parent, for its layout params, but not attached to it; it is
		// added as a header on the next line.
		headerView=inflater.inflate(R.layout.exchange_list_head, memberList,false);
		// Added before setAdapter, which older Android versions require for header views.
		memberList.addHeaderView(headerView);
		memberList.setAdapter(memberAdapter);

		// The name is looked up in the activity layout, while every field below is found inside
		// the header view.
		nameText=(TextView)findViewById(R.id.exchange_detail_name);

		websiteButton=(Button)headerView.findViewById(R.id.exchange_website);
		addressText=(AutofitTextView)headerView.findViewById(R.id.exchange_time);
		phoneButton=(Button)headerView.findViewById(R.id.exchange_telephone);
		weixinText=(AutofitTextView)headerView.findViewById(R.id.exchange_weixin);
		produceText=(TextView)headerView.findViewById(R.id.exchange_produce);

		flagBadge=(ImageView)headerView.findViewById(R.id.exchange_name_badge);
		bannerView=(ImageView)headerView.findViewById(R.id.exchange_head_banner);

		refreshLayout=(SwipeRefreshLayout)findViewById(2131558914);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.av_bg_orange));

		ActionUtil.setupHeaderView(this, headerView, "EXCHANGE_EID_", eid);
	}

	private void loadData(){
		String time= CommonUtils.getTimestamp(getHostContext());
		// CommonUtils derives the key from the timestamp and eid, and both are also sent in the
		// query.
		String key= CommonUtils.getDetailKey(time,eid);
		url="http://quotes.example/api/16/exchange/info.php?";
		url=url+"s=YOUR_API_KEY"+"&eid="+eid+"&time="+time+"&key="+key;

		ExchangeRequest request=new ExchangeRequest(url,new DetailResponseListener(this),new DetailErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 处理响应数据
	 */
	void parseInfo(String response){
		try {
			JSONObject dataObject=(JSONObject)new JSONTokener(response).nextValue();
			// Assigned before the fields are read, so if a later key is missing, data already
			// holds the new object even though no message is sent.
			data=dataObject.getJSONObject("data");
			info=new ExchangeInfo();
			info.setId(data.getString("eid"));
			info.setBanner(data.getString("banner"));
			info.setName(data.getString("name"));
			info.setWebsite(data.getString("website"));
			info.setAddress(data.getString("address"));
			info.setPhone(data.getString("phone"));
			info.setWeixin(data.getString("weixin"));
			info.setProduce(data.getString("produce"));
			info.setFlag(data.getString("flag"));

			// If this array is missing, the old members stay; a bad entry partway through leaves a
			// partial list, and in both cases no message is posted.
			JSONArray array=data.getJSONArray("member");
			// a refresh replaces the members instead of appending them again
			members.clear();
			for (int i = 0; i < array.length(); i++) {
				ExchangeMember member=new ExchangeMember();
				JSONObject memberObject=(JSONObject)array.get(i);
				member.setMid(memberObject.getString("mid"));
				member.setFlag(memberObject.getString("flag"));
				member.setName(memberObject.getString("name"));
				member.setWebsite(memberObject.getString("website"));
				member.setPhone(memberObject.getString("phone"));
				members.add(member);
			}
			// Sent only when parsing succeeded. DetailHandler then fills the views from info.
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		loadData();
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

	/**
	 * The clicked view's id picks the action: the website button opens a link and the phone button
	 * starts a call; any other id does nothing.
	 */
	public void onClick(View view){
		// Nothing to open before an answer has arrived.
		if (data == null) {
			return;
		}
		if (view.getId()==R.id.exchange_website) {
			try {
				String url=data.getString("website");
				// A value shorter than two characters is ignored, and a longer one must also pass
				// isHttpUrl.
				if (url.length()>=2) {
					if (isHttpUrl(url)) {
						ActionUtil.openUrl(view.getContext(),data.getString("website"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (view.getId()==R.id.exchange_telephone) {
			try {
				String phone=data.getString("phone");
				// A number shorter than two characters is ignored; there is no other format check.
				if (phone.length()>=2) {
					ActionUtil.callPhone(view.getContext(),data.getString("phone"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private boolean isHttpUrl(String url){
		return url.contains("http://") || url.contains("https://");
	}
}
