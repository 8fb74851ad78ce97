/*
 * Drives the exchange directory screen against the StubServerTest server's data. It covers the
 * grouped list, which has a hot section and then one section per letter, and the side bar's letter
 * bubble and scrolling. It also covers empty and unreachable answers, an advert stored in shared
 * preferences, and how WrapContentListView measures itself. Most tests start from openLoaded,
 * which builds the activity and waits until the side bar has letters. Tests that swap the server's
 * data must stop the running server and start a new one from a temporary folder before they open
 * the screen.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.exchange.model.ExchangeGroup;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExchangeATest extends StubServerTest {

    /**
     * Each test gets its own folder, removed afterwards; the tests that rewrite data.json put
     * their file here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns only once sortView.letters is no longer null, which the tests treat as the sign that
     * the groups have loaded and both the list and the side bar are filled.
     */
    private static ExchangeA openLoaded() throws InterruptedException {
        ExchangeA activity = Robolectric.buildActivity(ExchangeA.class).setup().get();
        runUntil(() -> activity.sortView.letters != null);
        return activity;
    }

    @Test
    public void listShowsHotBrandsAndLetterSectionsAndOpensDetail() throws Exception {
        ExchangeA activity = openLoaded();
        List<String> titles = new ArrayList<>();
        for (ExchangeGroup group : activity.groups) {
            titles.add(group.getTitle());
        }
        // The hot section comes first, then the letter sections in alphabetical order.
        assertEquals(Arrays.asList("热门品牌", "A", "B", "D", "S", "T"), titles);

        // Row 0 of the outer list is the hot section, laid out as a grid; each later row holds a
        // nested ListView for one letter.
        GridView hot = (GridView) activity.listView.getChildAt(0).findViewById(R.id.section_item_gv);
        assertEquals(3, hot.getCount());
        TextView name = (TextView) hot.getChildAt(1).findViewById(R.id.exchange_grid_cell_tv);
        assertEquals("Beijing Commodity Exchange", name.getText().toString());
        // Clicking the second cell must start ExchangeDetail with that exchange's eid passed as a
        // string extra, here "2".
        hot.performItemClick(hot.getChildAt(1), 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("eid"));

        // Row 1 is section A, and its first entry carries eid "1".
        ListView sectionA = (ListView) activity.listView.getChildAt(1).findViewById(R.id.section_item_lv);
        sectionA.performItemClick(sectionA.getChildAt(0), 0, 0);
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("eid"));

        // After a refresh the adapter still has 6 groups, so a refresh replaces the groups rather
        // than appending to them.
        activity.onRefresh();
        runUntil(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(6, activity.adapter.getCount());
    }

    @Test
    public void sideBarLetterScrollsToItsSectionAndShowsBubbleUntilLifted() throws Exception {
        ExchangeA activity = openLoaded();
        SortView bar = activity.sortView;
        TextView bubble = (TextView) activity.findViewById(R.id.dialog);
        // There is one label per group, in the same order, so index 2 maps to the B section and
        // index 3 to D.
        assertEquals(Arrays.asList("热", "A", "B", "D", "S", "T"), bar.letters);

        // The bubble text changes at once on touch, but the scroll only shows after the main
        // looper has run for 100 ms.
        touch(bar, MotionEvent.ACTION_DOWN, 2);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("B", bubble.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, activity.listView.getFirstVisiblePosition());
        // A move onto another letter updates the bubble and scrolls again without a new down
        // event.
        touch(bar, MotionEvent.ACTION_MOVE, 1);
        assertEquals("A", bubble.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, activity.listView.getFirstVisiblePosition());
        // Lifting the finger hides the bubble with GONE, and the second gesture shows that a
        // cancel does the same.
        touch(bar, MotionEvent.ACTION_UP, 1);
        assertEquals(View.GONE, bubble.getVisibility());

        touch(bar, MotionEvent.ACTION_DOWN, 3);
        assertEquals("D", bubble.getText().toString());
        touch(bar, MotionEvent.ACTION_CANCEL, 3);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    /**
     * Touches the vertical centre of the index-th letter's slot, taking the letters to share the
     * bar's height equally; with a 600-pixel bar and 6 letters, index 2 gives y = 2.5 * 600 / 6 =
     * 250.
     */
    private static void touch(SortView bar, int action, int index) {
        float y = (index + 0.5f) * bar.getHeight() / bar.letters.size();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }

    @Test
    public void emptyAnswerLeavesEmptyListAndSideBar() throws Exception {
        // The running server is stopped before a new one starts from a folder whose data.json
        // lists no exchanges.
        server.stop();
        File data = folder.newFolder();
        Files.write(new File(data, "data.json").toPath(), "{\"exchanges\": []}".getBytes("UTF-8"));
        server = startServer(data);

        ExchangeA activity = openLoaded();
        assertEquals(0, activity.adapter.getCount());
        assertFalse(activity.refreshLayout.isRefreshing());
        // There is no assertion here: drawing a bar that has no letters is the check, and it
        // passes as long as draw does not throw.
        activity.sortView.draw(new Canvas(Bitmap.createBitmap(30, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void failedLoadStopsSpinnerWithEmptyList() throws Exception {
        // With no server answering, the load fails, and the refresh spinner must still stop with
        // the list left empty.
        serverUnreachable();
        ExchangeA activity = Robolectric.buildActivity(ExchangeA.class).setup().get();
        activity.onRefresh();
        runUntil(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void storedAdvertShowsInHotSectionAndOpensItsPage() throws Exception {
        // Every advert entry is stored under its field prefix followed by the placement name
        // EXCHANGE_A; commit writes them before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE)
                .edit().putString("keyEXCHANGE_A", "EXCHANGE_A").putString("titleEXCHANGE_A", "Open an account")
                .putString("urlEXCHANGE_A", "http://ad.example/open.html")
                .putString("image_urlEXCHANGE_A", "http://img.quotes.example/images/banner.png").commit();
        ExchangeA activity = openLoaded();

        View hotRow = activity.listView.getChildAt(0);
        View slot = hotRow.findViewById(R.id.advert_slot);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Open an account", ((TextView) hotRow.findViewById(R.id.advert_title)).getText().toString());
        // Clicking the slot opens WebView_baseA with the advert's url and title passed as the
        // web_url and web_title extras.
        slot.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ad.example/open.html", page.getStringExtra("web_url"));
        assertEquals("Open an account", page.getStringExtra("web_title"));
    }

    @Test
    public void sectionListMeasuresEveryRowAtTheListWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // The list is measured on its own, outside any activity, with an exact width of 300 and an
        // AT_MOST height of only 10.
        WrapContentListView list = new WrapContentListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(10, MeasureSpec.AT_MOST));

        View row = list.getAdapter().getView(0, null, list);
        // Measuring one row with unspecified specs gives the per-row height the list is expected
        // to use.
        row.measure(0, 0);
        assertEquals(300, list.getMeasuredWidthAndState());
        // The list reports three rows plus two dividers even though the spec allowed at most 10
        // pixels, so it grows to show every row; its width stays exactly the 300 it was given.
        assertEquals(row.getMeasuredHeight() * 3 + list.getDividerHeight() * 2, list.getMeasuredHeight());
    }
}
