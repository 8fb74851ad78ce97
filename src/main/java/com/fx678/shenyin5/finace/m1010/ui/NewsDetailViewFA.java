/*
 * Builds one NewsResponse.News from the entry at news_position in each parallel list extra and
 * shows its title and formatted time at once. It then calls getNewsDetail, signed with a hash of
 * the news ID plus the device ID. A successful answer replaces the title with the server's title
 * and fills the content; anything else puts news_load_failed in the content. loadArticle and
 * onClick both use news, so onCreate must build it before either runs.
 */
package com.fx678.shenyin5.finace.m1010.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.main.ui.BaseActivity;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.db.NewsDataStore;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One news article. The news lists hand it parallel lists (newsData_ids, _titles, _times, _images,
 * _columns) and news_position, the entry to show; it shows the title and time at once, loads the
 * article's text from the news API, and can save the article to the favourites (NewsDataStore).
 */
public class NewsDetailViewFA extends BaseActivity {

    NewsResponse.News news;
    String oid;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    Button favoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        titleText = (TextView) findViewById(R.id.news_title);
        timeText = (TextView) findViewById(R.id.news_time);
        contentText = (TextView) findViewById(R.id.news_content);
        favoriteButton = (Button) findViewById(R.id.news_favorite);

        Bundle extras = getIntent().getExtras();
        // news_position arrives as a decimal string, and an absent value means 0; for example, "3"
        // picks the fourth entry of every list.
        int position = Integer.parseInt(extras.getString("news_position", "0"));
        oid = extras.getString("oid");
        // pid and oid come from single extras, not lists, so every position shares them.
        news = new NewsResponse.News(entry(extras, "newsData_ids", position), entry(extras, "newsData_titles", position),
                entry(extras, "newsData_times", position), entry(extras, "newsData_images", position),
                entry(extras, "newsData_columns", position), extras.getString("pid"), oid);
        titleText.setText(news.getNewsTitle());
        timeText.setText(CommonUtils.formatTime(news.getNewsTime()));
        loadArticle();
    }

    private static String entry(Bundle extras, String key, int position) {
        ArrayList<String> list = extras.getStringArrayList(key);
        // A missing list, or a position past its end, gives null for that field instead of
        // throwing, so the title, time or image can be absent.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    void loadArticle() {
        String imei = CommonUtils.getDeviceId(this);
        String sign = CommonUtils.hash(news.getNewsID() + imei);
        ApiClient.getClient().getNewsDetail("YOUR_API_KEY", news.getNewsID(), imei, sign,
                new Callback<NewsResponse>() {
                    @Override
                    public void success(NewsResponse response, Response raw) {
                        // Only code "0" with at least one article counts as success; the first
                        // article is used and any others are ignored.
                        if ("0".equals(response.code) && response.getList() != null && !response.getList().isEmpty()) {
                            NewsResponse.News article = response.getList().get(0);
                            titleText.setText(article.getNewsTitle());
                            contentText.setText(article.getNewsContent());
                        } else {
                            contentText.setText(R.string.news_load_failed);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        contentText.setText(R.string.news_load_failed);
                    }
                });
    }

    /** The favourite button (android:onClick in the layout): saves the article. */
    public void onClick(View view) {
        // The store is opened on each tap with this screen's oid. After saving, the button is
        // disabled, so this screen cannot save the same article twice.
        new NewsDataStore(this, oid).save(news);
        favoriteButton.setText(R.string.news_saved);
        favoriteButton.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
