/*
 * Checks the custom quote list. Codes stored through CustomCodeStore under "hq" load into the list
 * fragment in their stored order, and quotes follow the live feed. The row after the quotes opens
 * the drag editor, and what the editor saves shows up once the screen resumes. The list helper
 * waits until the fragment in a10001_container exists and its adapter holds exactly the expected
 * count, since the fragment and adapter appear asynchronously.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.a1004.store.CustomCodeStore;
import com.fx678.shenyin5.finace.a1004.ui.EditCustomDragA;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceCustomsA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CustomListTest extends StubServerTest {

    private static PricelistFragment list(Tab_PriceCustomsA activity, int count) throws InterruptedException {
        runUntil(() -> {
            PricelistFragment f = (PricelistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.a10001_container);
            return f != null && f.adapter != null && f.adapter.getCount() == count;
        });
        // Looked up again because the lambda cannot hand back its local; the wait above ensures
        // this is non-null with the right count.
        return (PricelistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.a10001_container);
    }

    @Test
    public void customListLoadsStoredCodesFollowsTheFeedAndShowsWhatTheEditorSaves() throws Exception {
        CustomCodeStore store = new CustomCodeStore(RuntimeEnvironment.getApplication(), "hq");
        // Codes are stored as comma-separated exchange|code pairs; XAU is second, hence item 1
        // below.
        store.setCodes("WH|EURUSD,WGJS|XAU,SGE|AUTD");
        ActivityController<Tab_PriceCustomsA> controller = Robolectric.buildActivity(Tab_PriceCustomsA.class).setup();
        PricelistFragment list = list(controller.get(), 3);
        assertEquals("XAU", ((PriceData) list.adapter.getItem(1)).getPriceCode());
        PriceData gold = (PriceData) list.adapter.getItem(1);
        String loadedTime = gold.getPriceQuoteTime();
        // A change in quote time shows the feed updated the very PriceData object the adapter
        // holds.
        runUntil(() -> !loadedTime.equals(gold.getPriceQuoteTime()));

        ListView rows = list.listView;
        // Position 3 lies past the three quotes, a row the ListView holds beyond the quote
        // adapter's count; clicking it opens the editor.
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 0);
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditCustomDragA.class.getName(), edit.getComponent().getClassName());
        assertEquals("hq", edit.getStringExtra("flag"));

        EditCustomDragA editor = Robolectric.buildActivity(EditCustomDragA.class, edit).setup().get();
        ListView codes = (ListView) editor.findViewById(R.id.edit_custom_list);
        codes.getAdapter().getView(1, null, codes).findViewById(R.id.edit_custom_up).performClick();
        // After XAU moves up, the order is XAU, EURUSD, AUTD, so position 2 removes AUTD and the
        // saved string becomes "WGJS|XAU,WH|EURUSD".
        codes.getAdapter().getView(2, null, codes).findViewById(R.id.edit_custom_delete).performClick();
        editor.findViewById(R.id.edit_custom_save).performClick();
        assertEquals("WGJS|XAU,WH|EURUSD", store.getCodes());

        // Pause and resume make the list reload from the store, which now holds two codes with XAU
        // first.
        controller.pause().resume();
        list = list(controller.get(), 2);
        assertEquals("XAU", ((PriceData) list.adapter.getItem(0)).getPriceCode());
    }

    @Test
    public void emptyCustomListSaysSo() throws Exception {
        Tab_PriceCustomsA activity = Robolectric.buildActivity(Tab_PriceCustomsA.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的自选为空，请在行情详情中添加", ShadowToast.getTextOfLatestToast());
        PricelistFragment list = list(activity, 0);
        // Waits for the progress bar to leave, marking the empty load as finished, before the
        // count is checked.
        runUntil(() -> activity.findViewById(R.id.pbar).getVisibility() != android.view.View.VISIBLE);
        assertEquals(0, list.adapter.getCount());
    }
}
