/*
 * Shows a list of quotes and keeps them current. startLoadTask hands codes to a QuoteLoadTask, and
 * loadPriceData builds a signed request and replaces priceItems with the loader's result.
 * PricelistHandler starts a PriceUpdater feed on message 962 and stops it on 963. A quote arriving
 * as 903 goes through applyQuoteUpdate on a QuoteRefreshThread, which posts 891 to redraw the row;
 * 892 clears its highlight 800 ms later. A popup of radio modes, chosen by the shared
 * PricelistSlidingF.isLoaded flag, sets selectedIndex, and lifecycle callbacks decide when the
 * feed runs.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.a0000.listener.DataLoadListener;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.fx678.shenyin5.finace.a0000.tools.HashUtil;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.a1004.custom.UdpSelector;
import com.fx678.shenyin5.finace.alert.data.MarketUrls;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;
import com.fx678.shenyin5.finace.mxxxx.account.LoginChecker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Quote list fragment. With the "list" controller it shows an exchange list; with "custom" it
 * shows the user's own list. Rows are kept current by a UDP price feed. The host activity must
 * implement PriceDetailListener and DataLoadListener.
 */
public class PricelistFragment extends Fragment {
  public ListView listView;
  LinearLayout containerLayout;
  ImageView footerIcon;
  TextView footerText;

  Button selectorButton;
  private RadioGroup modeGroup;
  /**
   * Replaced by every showListPopup or showCustomPopup call. Both selector click listeners read it
   * at click time.
   */
  PopupWindow pricePopup;
  View listMenuView;
  View customMenuView;

  PriceDetailListener callback;
  DataLoadListener loadListener;

  /**
   * Replaced as a whole by loadPriceData and edited in place by applyQuoteUpdate on a worker
   * thread, while handler messages read it on the UI thread. Its size is also the position of the
   * custom-mode edit footer.
   */
  List<PriceData> priceItems = new ArrayList<>();
  PriceFormatter priceFormatter;
  View rootView;

  /**
   * True only after setUserVisibleHint(true) runs with prefs set. onPause and a hidden hint clear
   * it, and onResume restarts the feed only while it is false.
   */
  private boolean userVisible = false;
  private boolean isResumed;
  private boolean viewCreated;

  LayoutInflater inflater;

  private String[] sortLabels = {"涨跌", "涨跌幅", "开盘", "昨收", "最高价", "最低价"};
  private boolean sortDescending = false;
  private int sortIndex = 0;

  ImageView arrowIcon;

  /**
   * Built with the fragment, on the thread that creates it, so PricelistHandler runs there and
   * worker threads post to it.
   */
  final Handler uiHandler = new PricelistHandler(this);
  /**
   * The setselectedudp preferences, opened in onCreate and null before that, which is why
   * setUserVisibleHint checks for null. The keys selected_udp_hq and selected_udp_yb hold the feed
   * address for each flag.
   */
  SharedPreferences prefs;
  PriceUpdater udpClient;
  public String flag;
  public View placeholderView;
  /**
   * Feed address used by message 962; null or empty means no feed starts.
   */
  String selectedUdp = "";
  /**
   * Comes from the "selected" argument; in custom mode it is reloaded from UdpSelector on each
   * resume. In custom mode it is comma-separated with one entry per row, and an entry's text
   * before its first '|' is the row's type name. In list mode the whole string is also the feed
   * address.
   */
  String selectedCodes;
  String controller;
  /**
   * Each position equals its decimal places, so index 2 holds TWO_DECIMALS.
   */
  private DecimalFormat[] formats = new DecimalFormat[] { DecimalFormats.ZERO_DECIMALS, DecimalFormats.ONE_DECIMAL, DecimalFormats.TWO_DECIMALS, DecimalFormats.THREE_DECIMALS, DecimalFormats.FOUR_DECIMALS };
  PricelistAdapter adapter;
  boolean dataLoaded = false;
  /**
   * Index of the checked mode, shared by both menus. The list menu uses 0 to 5 and the custom menu
   * only 0 and 1, so showCustomPopup clamps it.
   */
  int selectedIndex = 0;
  
  /**
   * Positions match the indexes ListModeCheckListener stores. The last id switches menus and maps
   * to 0, so it is never a stored index; the same holds for customUpdate below.
   */
  int[] listRadioIds = new int[] { R.id.listBuy, R.id.listSell, R.id.setAdvert, R.id.listFreelook, R.id.privateLine, R.id.setUpdate, R.id.listUpdateSet };
  int[] customRadioIds = new int[] { R.id.listBuy, R.id.listSell, R.id.customUpdate };

  /**
   * Set in onCreateView with three entries each, one for each of the states 0, 1 and 2 that
   * applyQuoteUpdate computes.
   */
  int[] trendIcons;
  int[] priceColors;
  int[] changeColors;

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops every pending message, such as a 962 retry loop or a delayed 892, before 963 stops the
    // feed.
    uiHandler.removeCallbacksAndMessages(null);
    uiHandler.sendEmptyMessage(963);

    if ("hq".equals(flag)) {
      String lastSelectedUdp = prefs.getString("selected_udp_hq", "");
      uiHandler.sendEmptyMessage(963);
      // Writes the hq address only when none is saved yet; a saved one is kept.
      if (lastSelectedUdp.equals("")) {
        prefs.edit().putString("selected_udp_hq", selectedUdp).commit();
      }
    }

    this.userVisible = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.viewCreated) {
      // isLoaded true means the custom menu; the two mode listeners set it when they switch menus.
      if (PricelistSlidingF.isLoaded) {
        showCustomPopup();
      } else {
        showListPopup();
      }
    }

    UdpSelector udpSelector;
    // Custom mode reads the address and codes anew from UdpSelector. It saves the address under
    // selected_udp_yb when flag is flag_yb, otherwise under selected_udp_hq.
    if ("custom".equals(controller)) {
      udpSelector = new UdpSelector(getActivity(), flag);
      selectedUdp = udpSelector.getSelectedUdp();
      selectedCodes = udpSelector.getSelectedCodes();
      udpSelector.close();
      prefs.edit().putString("flag_yb".equals(flag) ? "selected_udp_yb" : "selected_udp_hq", selectedUdp).commit();
    } else if ("list".equals(controller)) {
      // List mode uses the exchange code itself as the feed address.
      selectedUdp = selectedCodes;
    }

    // The feed restarts when this page is the visible one or its address equals the saved one. If
    // both are empty, 962 keeps retrying every second until an address appears. 945 redraws the
    // list from the current items.
    if (!this.userVisible) {
      // 963 is queued before 962, so the old PriceUpdater stops before 962 puts a new one in
      // udpClient.
      uiHandler.sendEmptyMessage(963);

      String lastSelectedUdp = "";
      // A flag other than hq or flag_yb compares against an empty saved address. Example: flag hq,
      // saved address x and selectedUdp x start the feed even on a hidden page.
      if (flag.equals("hq")) {
        lastSelectedUdp = prefs.getString("selected_udp_hq", "");
      } else if (flag.equals("flag_yb")) {
        lastSelectedUdp = prefs.getString("selected_udp_yb", "");
      }

      if (lastSelectedUdp.equals(selectedUdp) || getUserVisibleHint()) {
        uiHandler.sendEmptyMessage(962);
      }
      uiHandler.sendEmptyMessage(945);
    }

    if (PricelistSlidingF.isLoaded) {
      showCustomPopup();
    } else {
      showListPopup();
    }

    this.isResumed = true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Becoming visible reloads quotes, saves the address under this flag's key and restarts the
    // feed. Becoming hidden stops the feed. A pager tells a page it is visible before onCreate;
    // onResume then starts that page's feed.
    if (isVisibleToUser && prefs != null) {
      this.userVisible = true;
      startLoadTask(selectedCodes);
      if (flag.equals("hq")) {
        prefs.edit().putString("selected_udp_hq", selectedUdp).commit();
        prefs.getString("selected_udp_hq", "");
      } else if (flag.equals("flag_yb")) {
        prefs.edit().putString("selected_udp_yb", selectedUdp).commit();
        prefs.getString("selected_udp_yb", "");
      }
      uiHandler.sendEmptyMessage(963);
      uiHandler.sendEmptyMessage(962);
    } else if (!isVisibleToUser) {
      this.userVisible = false;
      uiHandler.sendEmptyMessage(963);
    }
  }

  /**
   * Finds the list, adds the edit footer in custom mode when the edit_custom_view flag asks for
   * it, and wires the adapter and the row click listener.
   */
  private void initListView(View view) {
    listView = (ListView) view.findViewById(R.id.lvQuotes);

    if ("custom".equals(controller)) {
      SharedPreferences customViewPrefs = getActivity().getSharedPreferences("edit_custom_view", Context.MODE_MULTI_PROCESS);
      boolean addEditView = customViewPrefs.getBoolean("add_edit_view", false);

      if (addEditView) {
        // Resets the flag at once, so the footer is added only in the first view creation after
        // the flag is set.
        getActivity().getSharedPreferences("edit_custom_view", Context.MODE_MULTI_PROCESS).edit().putBoolean("add_edit_view", false).commit();

        View footerView = inflater.inflate(R.layout.loadmore, null, false);
        footerIcon = (ImageView) footerView.findViewById(R.id.loadmore_iv);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_tv);

        // The footer sits at position priceItems.size(), which ListItemClickListener treats as the
        // edit entry.
        listView.addFooterView(footerView);
      }
    }

    adapter = new PricelistAdapter(this);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ListItemClickListener(this));
  }

  /**
   * Precondition: position < priceItems.size(). In custom mode, selectedCodes must hold an entry
   * for each row, in row order; split with limit -1 keeps empty entries so the indexes line up.
   * Example: selectedCodes A|1,B|2 and position 1 give type name B. The type name is passed as
   * both the fourth and the fifth argument.
   */
  void notifyItemSelected(int position) {
    PriceData priceData = priceItems.get(position);
    String typeName = "";
    if ("list".equals(controller)) {
      typeName = selectedCodes;
    } else if ("custom".equals(controller)) {
      String tmpTypeName = selectedCodes.split(",", -1)[position];
      typeName = tmpTypeName.split("\\|", -1)[0];
    }
    this.callback.openPriceDetail(flag, priceData.getPriceCode(), priceData.getPriceName(), typeName, typeName, priceData.getPriceDecimal(), priceData.getPriceLast(), priceData.getPriceOpen(), priceData.getPriceHigh(), priceData
        .getPriceLow(), priceData.getPriceLastClose(), priceData.getPriceUpdown(), priceData.getPriceUpdownRate(), priceData.getPriceQuoteTime(), priceData.getPStart(), priceData.getPMiddle(), priceData.getPEnd(),
        priceData.getPDraw());
  }

  /**
   * Signs the request with key = hash of the exchange code (or the word custom), the encoded time,
   * the token and the market key. It fills the placeholders and replaces priceItems with what
   * JsonLoader returns. Any other controller leaves priceItems unchanged.
   */
  void loadPriceData(String code) {
    String time = CommonUtils.getTimestamp(getActivity());

    String key;
    if ("list".equals(controller)) {
      String url = MarketUrls.getBaseUrl(flag) + "list.php?excode=PA_EX&time=PA_TIME&token=PA_TOKEN&key=PA_KEY";
      key = HashUtil.hash((code + CommonUtils.encodeTime(time) + MarketUrls.getToken(flag)) + MarketUrls.getMarketKey(flag));
      url = url.replaceFirst("PA_EX", code).replaceFirst("PA_TIME", time).replace("PA_TOKEN", MarketUrls.getToken(flag)).replaceFirst("PA_KEY", key);
      priceItems = new JsonLoader().loadList(url);
    } else if ("custom".equals(controller)) {
      String url = MarketUrls.getBaseUrl(flag) + "custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=PA_TOKEN&key=PA_KEY";
      key = HashUtil.hash(("custom" + CommonUtils.encodeTime(time) + MarketUrls.getToken(flag)) + MarketUrls.getMarketKey(flag));
      // Each '|' in the URL at this point, whether from the base URL or the codes, becomes %7C.
      // Time, token and key are inserted afterwards and are left as they are.
      url = url.replaceFirst("PA_CUSTOMS", code).replace("|", "%7C").replaceFirst("PA_TIME", time).replace("PA_TOKEN", MarketUrls.getToken(flag)).replaceFirst("PA_KEY", key);
      priceItems = new JsonLoader().loadCustom(url);
    }
  }

  /**
   * Runs on QuoteRefreshThread, not the UI thread, and edits items in place, in the list it read
   * first even if a load replaces priceItems meanwhile. Only an item with the same code and a
   * different quote time is updated, so a repeated packet changes nothing.
   * Example: lastClose 100 and newLast 102.5 give diff 2.5 and rate 2.5. A non-numeric field
   * throws NumberFormatException.
   */
  public void applyQuoteUpdate(PriceData updatedQuote) {
    List<PriceData> items = this.priceItems;
    int size = items == null ? 0 : items.size();
    if (size <= 0) {
      return;
    }
    int updateIndex = -1;
    for (int index = 0; index < size; index++) {
      PriceData priceItem = items.get(index);
      if (priceItem.getPriceCode().equals(updatedQuote.getPriceCode()) && !priceItem.getPriceQuoteTime().equals(updatedQuote.getPriceQuoteTime())) {
        // Marks the row highlighted; resetHighlight clears it after the delayed 892.
        priceItem.setEnabled(true);

        double lastClose = Double.parseDouble(priceItem.getPriceLastClose());
        double newLast = Double.parseDouble(updatedQuote.getPriceLast());
        double priceHigh = Double.parseDouble(updatedQuote.getPriceHigh());
        double priceLow = Double.parseDouble(updatedQuote.getPriceLow());
        double diff = newLast - lastClose;
        double diffRate = 0.0D;
        // A last close of zero or below leaves the rate at 0, so there is no division by zero.
        if (lastClose > 0.0D) {
          diffRate = diff / lastClose * 100.0D;
        }
        // priceDecimal "0" to "4" selects the decimal places. Null or any other value uses 4.
        DecimalFormat formatter = DecimalFormats.FOUR_DECIMALS;
        if (priceItem.getPriceDecimal() != null) {
          if ("0".equals(priceItem.getPriceDecimal())) {
            formatter = DecimalFormats.ZERO_DECIMALS;
          } else if ("1".equals(priceItem.getPriceDecimal())) {
            formatter = DecimalFormats.ONE_DECIMAL;
          } else if ("2".equals(priceItem.getPriceDecimal())) {
            formatter = DecimalFormats.TWO_DECIMALS;
          } else if ("3".equals(priceItem.getPriceDecimal())) {
            formatter = DecimalFormats.THREE_DECIMALS;
          } else if ("4".equals(priceItem.getPriceDecimal())) {
            formatter = DecimalFormats.FOUR_DECIMALS;
          }
        }
        priceItem.setPriceUpdown(formatter.format(diff));
        // The rate always uses two decimals, whatever priceDecimal says.
        priceItem.setPriceUpdownRate(DecimalFormats.TWO_DECIMALS.format(diffRate));
        priceItem.setPriceQuoteTime(updatedQuote.getPriceQuoteTime());
        priceItem.setPriceHigh(formatter.format(Double.parseDouble(updatedQuote.getPriceHigh())));
        priceItem.setPriceLow(formatter.format(Double.parseDouble(updatedQuote.getPriceLow())));

        // State 0 means above the last close, 1 below and 2 equal. The same state is written
        // through four setters.
        int changeState;
        if (diff > 0.0D) {
          changeState = 0;
        } else if (diff < 0.0D) {
          changeState = 1;
        } else {
          changeState = 2;
        }

        priceItem.setStatus(changeState);
        priceItem.setSortOrder(changeState);
        priceItem.setSessionStart(changeState);
        priceItem.setSessionEnd(changeState);

        int priceState;
        if (newLast > lastClose) {
          priceState = 0;
        } else if (newLast < lastClose) {
          priceState = 1;
        } else {
          priceState = 2;
        }

        priceItem.setLastState(priceState);
        priceItem.setPriceLast(formatter.format(newLast));
        // The open price comes from the stored item, not from the update, and is compared with the
        // same last close.
        double openPrice = Double.parseDouble(priceItem.getPriceOpen());
        int openState;
        if (openPrice > lastClose) {
          openState = 0;
        } else if (openPrice < lastClose) {
          openState = 1;
        } else {
          openState = 2;
        }

        if (String.valueOf(openPrice).equals(String.valueOf(lastClose))) {
          openState = 2;
        }

        priceItem.setOpenState(openState);
        priceItem.setRefreshInterval(openState);

        int highState;
        if (priceHigh > lastClose) {
          highState = 0;
        } else if (priceHigh < lastClose) {
          highState = 1;
        } else {
          highState = 2;
        }

        priceItem.setHighState(highState);
        priceItem.setPricePrecision(highState);

        int lowState;
        if (priceLow > lastClose) {
          lowState = 0;
        } else if (priceLow < lastClose) {
          lowState = 1;
        } else {
          lowState = 2;
        }

        priceItem.setLowState(lowState);
        priceItem.setPriceStatus(lowState);
        // If several items share the code, only the last matching index is posted.
        updateIndex = index;
      }
    }

    // Message 891 carries the row index for the redraw and the later highlight reset.
    if (updateIndex != -1) {
      Message message = this.uiHandler.obtainMessage();
      message.what = 891;
      message.arg1 = updateIndex;
      this.uiHandler.sendMessage(message);
    }
  }

  /**
   * Clears the highlight of the item at index when 0 <= index < size. It then redraws the whole
   * list from priceItems, even when nothing was cleared.
   */
  public void resetHighlight(int index) {
    List<PriceData> items = this.priceItems;
    int size = items == null ? 0 : items.size();
    if (size > 0 && index > -1) {
      for (int i = 0; i < size; i++) {
        if (index == i) {
          items.get(i).setEnabled(false);
        }
      }
    }

    if (this.adapter != null && this.priceItems != null) {
      this.adapter.setItems(this.priceItems);
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * In custom mode the edit footer, when initListView added one, shows only beside quotes. An
   * empty list leaves the adapter showing its previous items.
   */
  public void refreshView() {
    if ("custom".equals(controller) && footerIcon != null) {
      if (this.priceItems != null && this.priceItems.size() > 0) {
        footerIcon.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
      } else {
        footerIcon.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
      }
    }

    // Skipped once the fragment is detached, when getActivity returns null.
    if (getActivity() != null && this.adapter != null && this.priceItems != null && this.priceItems.size() > 0) {
      this.adapter.setItems(this.priceItems);
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Both fields hold the same activity. A host that lacks either interface gets a
   * ClassCastException naming both.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      this.callback = ((PriceDetailListener) activity);
      this.loadListener = ((DataLoadListener) activity);
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement PriceDetailListener,DataLoadListener");
    }
  }

  /**
   * Needs arguments with flag, selected and controller. flag must not be null, since onResume and
   * setUserVisibleHint may call flag.equals.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.prefs = getActivity().getSharedPreferences("setselectedudp", Context.MODE_MULTI_PROCESS);
    this.flag = getArguments().getString("flag");
    this.selectedCodes = getArguments().getString("selected");
    this.controller = getArguments().getString("controller");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Takes the activity's inflater instead of the one passed in, and keeps it for initListView's
    // footer.
    this.inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    // 趋势图标
    this.trendIcons = new int[] { R.drawable.futures_up, R.drawable.futures_down, R.drawable.futures_equal };
    // 价格变色
    this.priceColors = new int[] { R.color.flash_price_red, R.color.flash_price_green, R.color.flash_price_white };
    this.changeColors = new int[] { R.color.flash_price_red, R.color.flash_price_green, 2131493118 };

    // Inflated once per fragment instance and reused by later calls. The lookups, adapter setup
    // and load below run on every call.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_pricelist, container, false);
    }

    selectorButton = (Button) this.rootView.findViewById(R.id.btnPriceList);
    containerLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_fragment);
    arrowIcon = (ImageView) this.rootView.findViewById(R.id.iv_pricelist_arrow);
    priceFormatter = new PriceFormatter();
    initListView(this.rootView);
    // The first load; setUserVisibleHint starts another each time the page becomes visible.
    startLoadTask(this.selectedCodes);
    viewCreated = true;
    return this.rootView;
  }

  /**
   * From Honeycomb on, the thread-pool executor lets the task run alongside other AsyncTasks
   * instead of waiting in the default serial queue. The codes are its first parameter.
   */
  private void startLoadTask(String codes) {
    QuoteLoadTask quoteLoadTask = new QuoteLoadTask(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      quoteLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, codes, null, null);
    } else {
      quoteLoadTask.execute(codes, null, null);
    }
  }

  final void postMessage(int what) {
    this.uiHandler.sendEmptyMessage(what);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Rebuilds the list menu, with a layout that depends on login state. The listener is set before
   * the selectedIndex button is checked, so selectedIndex must lie within listRadioIds. The popup
   * is a quarter of the screen wide (270 px on a 1080 px screen) and as tall as the RadioGroup's
   * layout height. It is made focusable and outside-touchable and given a background, so a touch
   * outside closes it.
   */
  final void showListPopup() {
    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (LoginChecker.isLoggedIn(getActivity())) {
      this.listMenuView = layoutInflater.inflate(R.layout.actionbar_pricelist_island, null);
    } else {
      this.listMenuView = layoutInflater.inflate(R.layout.actionbar_pricelist_univip, null);
    }
    this.modeGroup = ((RadioGroup) this.listMenuView.findViewById(R.id.switchRg));
    this.modeGroup.setOnCheckedChangeListener(new ListModeCheckListener(this));
    ((RadioButton) this.listMenuView.findViewById(this.listRadioIds[this.selectedIndex])).setChecked(true);
    int menuWidth = DensityUtil.getScreenWidth(getContext()) / 4;
    ViewGroup.LayoutParams layoutParams = this.modeGroup.getLayoutParams();
    layoutParams.width = menuWidth;
    this.modeGroup.setLayoutParams(layoutParams);
    this.pricePopup = new PopupWindow(this.listMenuView, menuWidth, layoutParams.height);
    this.pricePopup.setFocusable(true);
    this.pricePopup.setOutsideTouchable(true);
    this.pricePopup.setBackgroundDrawable(new BitmapDrawable());
    this.selectorButton.setOnClickListener(new ListPopupClickListener(this));
  }

  /**
   * Same as showListPopup, with the custom menu's modes.
   */
  final void showCustomPopup() {
    // Only the first two modes exist in the custom menu; a page left in another mode falls back.
    if (this.selectedIndex > 1) {
      this.selectedIndex = 0;
    }
    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (LoginChecker.isLoggedIn(getActivity())) {
      this.customMenuView = layoutInflater.inflate(R.layout.actionbar_customlist_island, null);
    } else {
      this.customMenuView = layoutInflater.inflate(R.layout.actionbar_customlist_univip, null);
    }
    this.modeGroup = ((RadioGroup) this.customMenuView.findViewById(R.id.switchRg));
    this.modeGroup.setOnCheckedChangeListener(new CustomModeCheckListener(this));
    ((RadioButton) this.customMenuView.findViewById(this.customRadioIds[this.selectedIndex])).setChecked(true);
    int menuWidth = DensityUtil.getScreenWidth(getContext()) / 4;
    ViewGroup.LayoutParams layoutParams = this.modeGroup.getLayoutParams();
    layoutParams.width = menuWidth;
    this.modeGroup.setLayoutParams(layoutParams);
    this.pricePopup = new PopupWindow(this.customMenuView, menuWidth, layoutParams.height);
    this.pricePopup.setFocusable(true);
    this.pricePopup.setOutsideTouchable(true);
    this.pricePopup.setBackgroundDrawable(new BitmapDrawable());
    this.selectorButton.setOnClickListener(new CustomPopupClickListener(this));
  }
}
