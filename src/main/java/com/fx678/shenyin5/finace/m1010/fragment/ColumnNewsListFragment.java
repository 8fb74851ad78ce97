/*
 * Shows one news column in a swipe-refresh list with a load-more footer, or, when an excode
 * argument is given, the news of one instrument. Arguments are read in onViewCreated, which builds
 * the views through initViews and starts the first load; later pages come from the click listener
 * and reloads from onRefresh. Every network answer passes through handleNewsResponse, which
 * replaces or appends to newsList, resets read marks and notifies ColumnNewsAdapter, which reads
 * newsList, priceList and timestamp directly from this fragment. The headline column also fetches
 * a price strip, and the favourites column is read from NewsDataStore instead of the network.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.m1010.api.NewsApi;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse.News;
import com.fx678.shenyin5.finace.m1010.data.Price;
import com.fx678.shenyin5.finace.m1010.data.PriceResponse;
import com.fx678.shenyin5.finace.m1010.db.NewsDataStore;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers itself as the swipe layout's listener in onViewCreated, so a pull calls onRefresh.
 */
public class ColumnNewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Null until onViewCreated reads news_column; initViews, onViewCreated and onResume call
     * equals on it, so they rely on that argument.
     */
    String newsColumn = null;
    /**
     * excode, code and newsCategory are set only for an instrument list and reused by paging and
     * refresh; a non-null excode selects loadHqNews everywhere.
     */
    String excode;
    String code;
    String newsCategory;
    /**
     * Shared with the adapter and the click listener; each answer either becomes it or is appended
     * to it, and null means nothing loaded yet.
     */
    List<News> newsList;
    
    /** 要闻栏目请求的行情代码 */
    private String hqCodes = "WH|USD,WGJS|XAU,NYMEX|CONC";// 外汇、黄金、国际油价
    
    List<Price> priceList; // 行情数据列表
    String timestamp;
    /**
     * onViewCreated sets this from the arguments with an empty default, and getString returns that
     * default for an absent or null value, so oid is never null afterwards.
     */
    public String oid = "";
    private ListView listView;
    /**
     * Doubles as the busy flag: the click listener requests no page while it is visible.
     */
    ProgressBar progressBar;
    private TextView emptyText;
    ColumnNewsAdapter adapter;
    private View footerView; // 列表底部的加载提示view
    private SwipeRefreshLayout swipeRefresh;
    private DataLoadListener listener;
    int titleColor;
    /**
     * Colours for rising and falling quotes, read by the adapter's price strip.
     */
    int upColor, downColor;
    private NewsApi newsApi;
    /** 收藏文章存储 */
    private NewsDataStore newsStore;
    /**主要用于存储已读文章id*/
    private SharedPreferences readPrefs;
    
    /**
     * Set by onCreateView; setUserVisibleHint tests it to know whether loading can start.
     */
    View rootView;

    /**
     * Created on the thread that builds the fragment, so read-mark messages run on that thread's
     * queue in posting order.
     */
    final Handler handler = new ColumnNewsHandler(this);
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	try{
    		// listener stays null when the activity does not implement DataLoadListener.
    		listener = (DataLoadListener) activity;
    	}catch(Exception e){ 
    		
    	}
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	rootView = inflater.inflate(R.layout.f_list, container, false);
		return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// Read here, before initViews creates the adapter, since every news row uses it.
    	titleColor=this.getResources().getColor(R.color.titleColor);
    	readPrefs = getActivity().getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE);
    	newsColumn = getArguments().getString("news_column");
    	
    	oid = getArguments().getString("oid", "");
    	newsStore = new NewsDataStore(getActivity(), oid);
    	
    	upColor = getResources().getColor(R.color.home_news_up);
    	downColor = getResources().getColor(R.color.home_news_down);
    
    	// 设置下拉刷新事件
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
    	// Must run before any load call, since showLoading and showMessage use the footer views
    	// created here, and after newsColumn is read, since initViews checks it.
    	initViews(view);
    	
    	excode = getArguments().getString("excode");
        // A non-null excode means this fragment lists news for one instrument; otherwise the two
        // headline columns and the column shown at once (its setUserVisibleHint came before its
        // view) load now, and other columns wait for setUserVisibleHint.
        if (excode != null) { // 显示某品种的新闻列表
        	code = getArguments().getString("code");
	        newsCategory = getArguments().getString("nc");
	        
	        loadHqNews(excode,code,newsCategory,"0"); // 请求该品种的品种新闻数据
	    } else if (newsColumn.equals("NEWS_YAO_WEN") 
	    		|| newsColumn.equals("OTCB_N_9") || getUserVisibleHint()){ // 要闻栏目
	      // Page "0" starts the list; later pages come from footer taps.
	      loadNews(oid,newsColumn,"0");
	    }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// setUserVisibleHint can be called before the view exists; loading only when the list is
    	// empty avoids refetching on every tab switch.
    	if (isVisibleToUser && rootView != null) { // view已经创建
    		if (newsList == null || newsList.size() == 0)
    			loadNews(oid,newsColumn,"0");// 请求资讯列表数据
    	}
    }
    
    private boolean isSpecialOid() {
    	return  oid.equals("1") || oid.equals("201");
    }

    /**
     * Points the price client at the quotes base url; loadNews builds a new one before each
     * headline price request.
     */
    private void createApi() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(MarketUrls.getBaseUrl(""))
                .build();
        newsApi = adapter.create(NewsApi.class);
    }
    
    /**
     * The literal is the receiver, so a null newsColumn gives false instead of throwing, and the
     * adapter can ask at any time.
     */
    final boolean isYaoWenColumn(){
    	return "NEWS_YAO_WEN".equals(newsColumn);
    }
    
    /**
     * showMessage is the counterpart that stops the spinner, shows the message and hides the
     * activity's progress.
     */
    private void showLoading(){
    	if (listener != null) listener.showProgress();
		emptyText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
    }

	private void showMessage(String message, boolean gone) {
		// Late network callbacks after onDestroy land here with swipeRefresh already nulled, so
		// they return before touching the views.
		if (swipeRefresh == null) return;
		if (gone) {
			// Collapses the footer by giving it a negative top padding equal to its height;
			// onRefresh undoes this with padding 16 and VISIBLE.
			footerView.setVisibility(View.GONE);// 隐藏footer
			footerView.setPadding(0, -footerView.getHeight(), 0, 0);
		}
		if (listener != null) listener.hideProgress();
		swipeRefresh.setRefreshing(false);
		// Every failure path passes an empty message, so the footer then shows blank text with the
		// spinner stopped.
		emptyText.setText(message);
		emptyText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
    
    /**
     * 请求资讯列表
     * @param oid
     * @param newsColumn
     * @param newsPage
     */
    final void loadNews(final String oid, final String newsColumn,
    		final String newsPage) {
    	// Runs before the favourites branch too, which is why loadFavorites hides the listener's
    	// progress itself.
    	showLoading();
    	// 如果是收藏，则显示数据库收藏到的文章
    	if ("NEWS_SHOU_CANG".equals(newsColumn)) {
    		loadFavorites();
    		return;
    	}
    	
    	// The signed string is oid, column, page and device id concatenated in that order; the
    	// same values go out as parameters.
    	String imei = CommonUtils.getDeviceId(getActivity());
    	// 参数签名
        String sign = CommonUtils.hash(oid + newsColumn + newsPage + imei);
    	// oid "101" uses the OTC endpoint; all other oids use the general news endpoint.
    	if (oid.equals("101")){ // oid为101时请求OTC资讯
          ApiClient.getClient().getOTCNews("YOUR_API_KEY", oid,newsColumn,newsPage,imei,sign, new Callback<NewsResponse>() {
              @Override
              public void success(NewsResponse otcNewsResponse, Response response) {
                  handleNewsResponse(otcNewsResponse);
              }
              @Override
              public void failure(RetrofitError error) {
                  // Failure keeps the footer and stops the spinner, so with items already listed a
                  // footer tap asks for that page again.
                  showMessage("", false);
              }
          });
      } else {
          ApiClient.getClient().getNews("YOUR_API_KEY", oid,newsColumn,newsPage,imei,sign, new Callback<NewsResponse>() {
              @Override
              public void success(NewsResponse newsResponse, Response response) {
                  handleNewsResponse(newsResponse);
              }
              @Override
              public void failure(RetrofitError error) {
                  showMessage("", false);
              }
          });
          if (isYaoWenColumn()) { // 要闻，需要请求行情数据
        	  // newsApi is only built here, so loadPrices must never be called before createApi.
        	  createApi();
              // The device id goes in as typeKey, which loadPrices also encodes into the hash.
              loadPrices("custom", hqCodes, CommonUtils.getDeviceId(getActivity()));
          }
      }
    	
    }
    
	final void loadHqNews(String excode, String code, String nc, final String newsPage) {
		// Records doHQNewsTask through MyApplication on every instrument request, later pages and
		// refreshes included.
		MyApplication.instance.recordEvent("doHQNewsTask");
		showLoading();
    	String imei = CommonUtils.getDeviceId(getActivity());
		// Same signing scheme as loadNews, over excode, code, nc, page and device id in this
		// order.
		String sign = CommonUtils.hash(excode+code+nc+newsPage+imei);
        ApiClient.getClient().getHQNews("YOUR_API_KEY", excode,code,nc,newsPage,imei,sign, new Callback<NewsResponse>() {

            @Override
            public void success(NewsResponse newsResponse, final Response response) {
                handleNewsResponse(newsResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                showMessage("", false);
            }
        });
    }
    
    private void handleNewsResponse(NewsResponse newsResponse) {
		// Only "0" counts as success; any other code shows an empty message and leaves newsList as
		// it was.
		if (newsResponse.code.equals("0")) {
			// A page with fewer than 30 items is treated as the last page, so the "load more"
			// footer is hidden.
			if (newsResponse.getList().size() < 30) {
		  		showMessage("加载更多...", true);
			} else {
				showMessage("加载更多...", false);
			}
			// onRefresh clears the list rather than nulling it, so a refresh takes the else branch
			// and replaces the list instead of appending.
			if (newsList != null && newsList.size() > 0) {
				// Example: 30 items held plus a full page of 30 give 60, so the next footer tap
				// asks for page "2".
				newsList.addAll(newsResponse.getList());// 把新数据追加到数据源中
			} else {
				// The answer's own list object becomes newsList, so later pages grow that object.
				newsList = newsResponse.getList(); // 当原有数据源数据为空时，复用新获取的数据源
			}
			timestamp = newsResponse.timestamp;
			// Every item, old and new, is reset to unread here; applyReadStates then marks again
			// the ids stored in readPrefs.
			for (News news : newsList) { // 设置数据源的column和已读状态
				// For oid "1" or "201" items are tagged with the column name; for every other oid
				// they are tagged with the oid itself.
				news.setNewsColumn(isSpecialOid() ? newsColumn : oid);
				news.setReadState(0);
			}
			applyReadStates();// 设置数据源中已读文章icon
			if (adapter != null){
			   adapter.notifyDataSetChanged();
			}
		} else {
        	showMessage("", false);
		}		
	}

    /**
     * Hash parts are the codes literal, the encoded typeKey, the token and the market key,
     * concatenated in that order.
     */
    private void loadPrices(String codes, String hqCodes, String typeKey) {
        // The hash input hardcodes "custom" rather than using the codes argument, so the two only
        // agree while callers pass "custom".
        newsApi.priceResponse(codes, hqCodes, typeKey,MarketUrls.getToken(""),
        		HashUtil.hash("custom" + 
        				CommonUtils.encode(typeKey) + 
        				MarketUrls.getToken("") + 
        				MarketUrls.getMarketKey("")), 
        				new Callback<PriceResponse>() {

            @Override
            public void success(PriceResponse priceResponse, Response response) {

                // A non-zero code or a failure leaves priceList unchanged, so the strip keeps its
                // last quotes or stays hidden.
                if (priceResponse.code == 0) {
                    // 将得到的行情数据数进行处理
                    formatPrices(priceResponse.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
    
    // 下标为小数位数
    private DecimalFormat[] decimalFormats = { DecimalFormats.ZERO_DECIMALS,
    		DecimalFormats.ONE_DECIMAL, 
    		DecimalFormats.TWO_DECIMALS, 
    		DecimalFormats.THREE_DECIMALS, 
                                              DecimalFormats.FOUR_DECIMALS };

    /**
     * 格式化行情数据，保留相应的数位；计算涨跌幅等
     * @param priceList
     */
    private synchronized void formatPrices(ArrayList<Price> priceList) {
        // The answer's list becomes priceList and its items are rewritten in place, turning raw
        // numbers into display strings.
        this.priceList = priceList;
        for (Price p : this.priceList) {
            int decimal = p.getDecimal();
            // getDecimal() indexes decimalFormats, so it must be 0 to 4 or this throws.
            p.setUpDown(String.valueOf(decimalFormats[decimal].format(Double.parseDouble(p.getUpDown()))));
            // The rate uses upDown after it was rounded above but last before it is rounded below,
            // so reordering these lines changes the result. Example: upDown 0.5 and last 100 give
            // "0.50".
            p.setUpDownRate(String.valueOf(decimalFormats[2].format(Double.parseDouble(p.getUpDown()) / Double.parseDouble(p.getLast()) * 100)));
            p.setLast(String.valueOf(decimalFormats[decimal].format(Double.parseDouble(p.getLast()))));

            // Only these three codes get a display name; any other code keeps the exName it came
            // with.
            if ("USD".equals(p.getCode())) {
                p.setExName("外汇");
            } else if ("XAU".equals(p.getCode())) {
                p.setExName("黄金");
            } else if ("CONC".equals(p.getCode())) {
                p.setExName("NYMEX");
            }
        }
    }
    
    private void loadFavorites() {
    	// Reads the whole table at once, newest saved first, and replaces any earlier list;
    	// favourites have no paging.
    	newsList = newsStore.getFavorites();
    	if (listener != null) listener.hideProgress();
		// swipeRefresh is used here without the check showMessage has, so this must run only while
		// the view fields are set.
		swipeRefresh.setRefreshing(false);
		if (adapter != null){
	   	   adapter.notifyDataSetChanged();
		}
    }
    
    /**
     * 将看过的文章id记录到SharedPreferences
     * @param id
     */
    public void markNewsRead(String id) {
        // The click listener only sends a mark while the adapter and newsList exist, so this check
        // passes for its messages.
        if (adapter != null && newsList != null) {
            // Ids are kept as one comma-joined string; the first id is stored as ",<id>" because
            // the stored default is empty.
            String readIds = readPrefs.getString("read_news_id", "");
            // Example: stored ",12,34" is tested as ",12,34," for ",3,", so 3 does not match
            // inside 34 and is appended, giving ",12,34,3".
            if (!(readIds + ",").contains("," + id + ",")) {
                String newReadIds = readIds + "," +id;
                // commit writes synchronously; the row turns read only when applyReadStates runs,
                // which onResume queues on return from the detail screen.
                readPrefs.edit().putString("read_news_id", newReadIds).commit();
            }
        }
    }
    
    /**
     * 将文章列表中看过的进行标识
     */
    public synchronized void applyReadStates() {
    	// Before initViews has created the adapter this does nothing, so read states are only
    	// applied once the list exists.
    	if (adapter != null && newsList != null && newsList.size() > 0) {
            // The added comma lets the last stored id match the ",id," pattern too.
            String readIds = readPrefs.getString("read_news_id", "") + ",";
            for (int i = 0; i < newsList.size(); i++) {
                if (readIds.contains("," + newsList.get(i).getNewsID() + ",")) {
                    // Only ever sets 1, so items not found keep whatever state they had before.
                    newsList.get(i).setReadState(1);
                }
            }
            adapter.notifyDataSetChanged();
    	}
    }

    @Override
	public void onResume() {
		super.onResume();
		try{
		// Favorites are reloaded on every resume so the list reflects changes made on other
		// screens. Any exception here, including a null newsColumn, is dropped.
		if (newsColumn.equals("NEWS_SHOU_CANG")) {
	        this.loadFavorites();
        }   
		// Posted rather than called, so marks are applied after onResume returns, including the
		// one stored for the item tapped before the detail screen opened.
		this.handler.sendEmptyMessage(ColumnNewsHandler.MSG_APPLY_READ_STATES);
		}catch(Exception ex){
		}
	}    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The view fields are nulled here, and the null check in showMessage relies on
    	// swipeRefresh being cleared.
    	emptyText = null;
    	progressBar = null;
    	listView = null;
    	swipeRefresh = null;
    }

    @Override
    public void onPause() {
    	super.onPause();
    }
    
    private void initViews(View rootView) {
    	// From here on the adapter exists, which markNewsRead and applyReadStates require.
    	adapter = new ColumnNewsAdapter(this);
    		
	    	listView = (ListView) rootView.findViewById(R.id.list);
	        footerView = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_news_footer, null, false);
	        emptyText = (TextView) footerView.findViewById(R.id.empty_text);
	        progressBar = (ProgressBar) footerView.findViewById(R.id.list_load_progress);
	        emptyText.setVisibility(View.GONE);
	        // The favorites list has no paging, so it gets no load-more footer.
	        if (!newsColumn.equals("NEWS_SHOU_CANG")) { // 收藏列表不添加footer
	        	// Added before setAdapter, since some Android releases accept footers only then.
	        	listView.addFooterView(footerView);
	        }
	        listView.setAdapter(adapter);
	        // The footer takes the list position right after the last news row, which is how the
	        // click listener recognises it.
	        listView.setOnItemClickListener(new ColumnNewsItemClickListener(this));
    }
    
    /**
      * 打开新闻详细内容页
      * @param newsListData, 新闻列表数据源
      * @param position，访问的文章位置，第一条为0
      */
     public void openNewsDetail(List<News> newsListData, int position) {
		// 获取listView数据表的IDs
		ArrayList<String> ids = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> times = new ArrayList<String>();
		ArrayList<String> images = new ArrayList<String>();
		ArrayList<String> columns = new ArrayList<String>();
		// Each list holds only the tapped item, so news_position "0" refers to that single entry.
		ids.add(newsListData.get(position).getNewsID());
		titles.add(newsListData.get(position).getNewsTitle());
		times.add(newsListData.get(position).getNewsTime());
		images.add(newsListData.get(position).getFirstColImage());
		columns.add(newsListData.get(position).getNewsColumn());
					
		// The detail screen gets parallel one-item lists plus the oid and, for three item columns,
		// this fragment's own column.
		Intent intent = new Intent(getActivity(), NewsDetailViewFA.class);
		Bundle intentData = new Bundle();
		intentData.putStringArrayList("newsData_ids", ids);
		intentData.putStringArrayList("newsData_titles",titles);
		intentData.putStringArrayList("newsData_times",times);
		intentData.putStringArrayList("newsData_images", images);
		intentData.putStringArrayList("newsData_columns",columns);
		// The oid is read from the first item of the list, not from the tapped one.
		intentData.putString("oid", newsListData.get(0).getOid());

		// Only these three item columns pass the fragment's column on to the detail page.
		if ("NEWS_SHIYOU".equals(newsListData.get(position).getNewsColumn())){
			intentData.putString("news_keeped_columns",newsColumn);
		} else if ("column_hq_news".equals(newsListData.get(position).getNewsColumn())){
			intentData.putString("news_keeped_columns",newsColumn);
		} else if ("column_hq_news_yb".equals(newsListData.get(position).getNewsColumn())){
			intentData.putString("news_keeped_columns",newsColumn);
		}
		intentData.putString("news_position","0");
		intent.putExtras(intentData);
		startActivity(intent);
     }

		@Override
		public void onRefresh() {
			// Restores the footer that showMessage collapsed, with 16 pixels of padding above and
			// below.
			footerView.setVisibility(View.VISIBLE);
			footerView.setPadding(0, 16, 0, 16);
			// Clearing in place keeps the adapter's data source; the reload then fills from page
			// "0".
			if (newsList != null) {
        		newsList.clear();
        		if (adapter != null){
        			adapter.notifyDataSetChanged();
        		}
			}
			// Picks the request the same way as the click listener's paging.
			if (excode != null) { // 品种新闻
				loadHqNews(excode,code,newsCategory,"0");// 重新获取品种新闻数据
			} else {
				loadNews(oid,newsColumn,"0");
			}
		}
}
