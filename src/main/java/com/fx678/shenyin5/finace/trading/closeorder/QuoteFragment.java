/*
 * Shows one quote record for a user in eight text views: bid, ask, high, low, open, close, change
 * and volume. While the fragment is resumed, a Timer runs QuoteTask every 4000 ms; the task
 * fetches text through quoteLoader into quoteText on the timer thread and sends 902 to uiHandler.
 * QuoteHandler then calls loadQuote, which parses quoteText with RecordParser and fills the views
 * through showQuote. onCreateView must run before onResume, since it creates the timer, loader and
 * parser that the task and handler use.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.common.QuoteSnapshot;
import com.fx678.shenyin5.finace.trading.server.LoadingDialogHelper;
import com.fx678.shenyin5.finace.trading.server.RecordParser;
import com.fx678.shenyin5.finace.trading.server.TradingClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 报价
 */
public class QuoteFragment extends Fragment {

    private TextView bidView;
    private TextView askView;
    private TextView highView;
    private TextView lowView;
    private TextView openView;
    private TextView closeView;
    private TextView changeView;
    private TextView volumeView;
    TradingClient quoteLoader;

    private RecordParser quoteParser;
    private Timer timer;
    private TimerTask task;

    String quoteText;
    String username;
    private String marketCode;

    /**
     * Built with the fragment, so loadQuote runs on the looper of the constructing thread and not
     * on the timer thread.
     */
    final Handler uiHandler = new QuoteHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        // Each resume needs a new task because a cancelled TimerTask cannot be scheduled again;
        // delay 0 fetches at once.
        task = new QuoteTask(this);
        timer.schedule(task, 0, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further fetches; the timer thread stays alive until onDestroyView cancels the
        // Timer.
        task.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Timer belongs to the view: onCreateView makes a new one.
        timer.cancel();
    }

    private LoadingDialogHelper loadingHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingHelper = new LoadingDialogHelper();
        // The arguments must hold username and marketcode; with no Bundle, getArguments returns
        // null and this throws NullPointerException.
        username = getArguments().getString("username");
        marketCode = getArguments().getString("marketcode");
        View view = inflater.inflate(R.layout.fragment_quoteview, container, false);
        bidView = (TextView) view.findViewById(R.id.current_buy_rate);
        askView = (TextView) view.findViewById(R.id.current_sell_rate);
        highView = (TextView) view.findViewById(R.id.current_max_rate);
        lowView = (TextView) view.findViewById(R.id.current_min_rate);
        openView = (TextView) view.findViewById(R.id.current_open_rate);
        closeView = (TextView) view.findViewById(R.id.last_rate);
        changeView = (TextView) view.findViewById(R.id.change_rate);
        volumeView = (TextView) view.findViewById(R.id.volume_rate);
        timer = new Timer();
        // Replaced by onResume before anything is scheduled.
        task = new QuoteTask(this);
        quoteLoader = new TradingClient(getActivity(), marketCode);
        quoteParser = new RecordParser();
        return view;
    }

    private void showQuote(QuoteSnapshot snapshot) {
        bidView.setText(snapshot.getBid());
        askView.setText(snapshot.getAsk());
        highView.setText(snapshot.getHigh());
        lowView.setText(snapshot.getLow());
        openView.setText(snapshot.getOpen());
        closeView.setText(snapshot.getClose());
        changeView.setText(snapshot.getChange());
        volumeView.setText(snapshot.getVolume());
    }

    void loadQuote(String quoteString) {
        QuoteSnapshot snapshot = quoteParser.parseRecord(quoteString);
        showQuote(snapshot);
    }
}
