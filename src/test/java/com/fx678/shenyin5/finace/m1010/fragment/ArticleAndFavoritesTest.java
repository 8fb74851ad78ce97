/*
 * Robolectric tests that drive the article detail screen, the favorites screen and the news pager
 * against the stub server that StubServerTest provides, waiting on asynchronous loads with
 * runUntil. articleIntent supplies the extras the detail screen reads, and store() opens a
 * NewsDataStore for oid "1" so the tests can read what the screens saved and seed what they show.
 * The favorites test runs as one chain: seed two records, list them, open one, swipe-delete it,
 * then check that the pager's third tab shows only the record that is left.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a0000.network.ApiClient;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.db.NewsDataStore;
import com.fx678.shenyin5.finace.m1010.ui.M1010_NewsA;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;
import com.fx678.shenyin5.finace.m1010.ui.ShouCangA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleAndFavoritesTest extends StubServerTest {

    /**
     * Each list extra holds exactly one element, so "news_position" "0" indexes the same entry in
     * all five parallel lists, and the column and oid match what the favorites assertions expect
     * back.
     */
    static Intent articleIntent(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailViewFA.class)
                .putStringArrayListExtra("newsData_ids", new ArrayList<>(Arrays.asList(id)))
                .putStringArrayListExtra("newsData_titles", new ArrayList<>(Arrays.asList(title)))
                .putStringArrayListExtra("newsData_times", new ArrayList<>(Arrays.asList("1765839600")))
                .putStringArrayListExtra("newsData_images", new ArrayList<>(Arrays.asList("")))
                .putStringArrayListExtra("newsData_columns", new ArrayList<>(Arrays.asList("NEWS_YAO_WEN")))
                .putExtra("news_position", "0").putExtra("oid", "1");
    }

    /**
     * A new store is built on every call, so the assertions read what the screen's own store
     * persisted rather than an object the screen handed over.
     */
    static NewsDataStore store() {
        return new NewsDataStore(RuntimeEnvironment.getApplication(), "1");
    }

    @Test
    public void articleShowsItsTextAndSavesToFavorites() throws Exception {
        // setup() runs create, start and resume, which is where the detail screen sends its
        // content request.
        NewsDetailViewFA article = Robolectric.buildActivity(NewsDetailViewFA.class,
                articleIntent("1007", "黄金价格小幅回落")).setup().get();
        TextView content = (TextView) article.findViewById(R.id.news_content);
        // The title is asserted before any waiting because it comes from the intent extras, while
        // the body only arrives once the stub server answers.
        assertEquals("黄金价格小幅回落", ((TextView) article.findViewById(R.id.news_title)).getText().toString());
        runUntil(() -> content.getText().length() > 0);
        assertEquals("现货黄金周三小幅回落，市场等待更多经济数据。", content.getText().toString());

        // Saving builds the favorite from the intent extras, which is why id, title, column and
        // oid below all equal the values passed to articleIntent.
        article.findViewById(R.id.news_favorite).performClick();
        assertEquals(1, store().getFavorites().size());
        NewsResponse.News saved = store().getFavorites().get(0);
        assertEquals("1007", saved.getNewsID());
        assertEquals("黄金价格小幅回落", saved.getNewsTitle());
        assertEquals("NEWS_YAO_WEN", saved.getNewsColumn());
        assertEquals("1", saved.getOid());
        // After one save the button is disabled, so a further click cannot add a second record;
        // the size of 1 above relies on this single click.
        assertFalse(article.findViewById(R.id.news_favorite).isEnabled());
    }

    @Test
    public void articleThatFailsToLoadSaysSo() throws Exception {
        // The server is made unreachable before the screen is built, so the first and only content
        // request fails and the content view fills with the failure text instead of staying empty.
        serverUnreachable();
        NewsDetailViewFA article = Robolectric.buildActivity(NewsDetailViewFA.class,
                articleIntent("1007", "黄金价格小幅回落")).setup().get();
        TextView content = (TextView) article.findViewById(R.id.news_content);
        runUntil(() -> content.getText().length() > 0);
        assertEquals("数据加载失败，请稍候重试", content.getText().toString());
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        // The callback runs off the test thread, so the outcome is held in an AtomicReference that
        // runUntil polls; either a response or an error counts as done.
        AtomicReference<Object> answer = new AtomicReference<>();
        // The sign argument does not match, so the stub server refuses the call and Retrofit
        // routes the 403 to failure(); on a success the cast below would throw and fail the test.
        ApiClient.getClient().getNews("YOUR_API_KEY", "1", "NEWS_YAO_WEN", "0", "imei", "bad sign",
                new Callback<NewsResponse>() {
                    @Override
                    public void success(NewsResponse response, Response raw) {
                        answer.set(response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        answer.set(error);
                    }
                });
        runUntil(() -> answer.get() != null);
        assertEquals(403, ((RetrofitError) answer.get()).getResponse().getStatus());
    }

    @Test
    public void favoritesListOpenAndSwipeToDeleteArticles() throws Exception {
        // 1006 is saved with oid "1" and no pid, 1005 with pid "p9" and no oid; 1005, saved second
        // and carrying the earlier time, is expected at the top of the list.
        store().save(new NewsResponse.News("1006", "欧洲央行官员谈通胀前景", "1765836000", "", "NEWS_YAO_WEN", null, "1"));
        store().save(new NewsResponse.News("1005", "原油库存意外下降", "1765832400", "", "NEWS_SHIYOU", "p9", null));
        ShouCangA screen = Robolectric.buildActivity(ShouCangA.class).setup().get();
        // ShouCangA shows FavoriteNewsFragment directly in its container, so lists() returns it as
        // the single element.
        FavoriteNewsFragment favorites = (FavoriteNewsFragment) NewsListsTest.lists(screen).get(0);
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Idling the main looper runs the posted load so the adapter count reflects the store.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的收藏", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("原油库存意外下降", favorites.news.get(0).getNewsTitle());

        // Although 1005 was stored without an oid, the detail intent still carries oid "1", while
        // its pid "p9" is passed through from the record.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailViewFA.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringArrayListExtra("newsData_ids").get(0));
        assertEquals("NEWS_SHOU_CANG", detail.getStringExtra("news_keeped_columns"));
        assertEquals("1", detail.getStringExtra("oid"));
        assertEquals("p9", detail.getStringExtra("pid"));

        // Each row holds its delete menu as its second child, hidden until the row is swiped.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        View menu = row.getChildAt(1);
        assertEquals(View.GONE, menu.getVisibility());
        // Right-to-left swipe from 80% to 20% of the list width, which is what reveals the menu.
        swipe(list, row, list.getWidth() * 0.8f, list.getWidth() * 0.2f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu).getChildAt(0).performClick();
        // Deleting removes the row from the adapter and the record from the store, leaving only
        // 1006.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1006", store().getFavorites().get(0).getNewsID());
        assertEquals(1, store().getFavorites().size());

        M1010_NewsA news = Robolectric.buildActivity(M1010_NewsA.class).setup().get();
        NewsListsTest.loadedList(news, 0);
        ((ViewPager) news.findViewById(R.id.pager)).setCurrentItem(2);
        runUntil(() -> NewsListsTest.lists(news).size() == 3 && ((ColumnNewsListFragment) NewsListsTest.lists(news).get(2)).newsList != null);
        ColumnNewsListFragment column = (ColumnNewsListFragment) NewsListsTest.lists(news).get(2);
        assertEquals(1, column.adapter.getCount());
        // Only 1006 appears, which shows that the deletion made on the favorites screen reaches
        // the pager's favorites column as well.
        assertEquals("欧洲央行官员谈通胀前景", NewsListsTest.title(column, 0));
    }

    /**
     * Sends only a DOWN and an UP 50 ms apart at the row's vertical centre, with no MOVE events
     * between them, so the list's swipe handling has to decide from these two points alone.
     */
    private static void swipe(ListView list, View row, float fromX, float toX) {
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void emptyFavoritesShowNoRows() throws Exception {
        ShouCangA screen = Robolectric.buildActivity(ShouCangA.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was saved in this run, so the list opens with no rows.
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }
}
