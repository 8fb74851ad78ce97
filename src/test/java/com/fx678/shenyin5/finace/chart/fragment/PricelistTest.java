/*
 * Exercises the exchange quote pager. openList starts it with a "started" extra that picks the
 * exchange group, and shownPage finds the visible PricelistFragment among the sliding fragment's
 * children once it holds quotes. The tests cover the global, gold and flag_yb groups, the drawer
 * buttons, the display-mode and menu popups, a failed load and a refused key. quoteType and
 * isLoaded are static and some tests change them, so the @After method restores them; otherwise
 * later tests would inherit the changed values.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;
import com.fx678.shenyin5.finace.price.ui.Tab_PriceListA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PricelistTest extends StubServerTest {

    @After
    public void resetListStatics() {
        // Restores the defaults the other tests assume, since both fields are static and outlive
        // any one activity.
        Tab_PriceListA.quoteType = "hq";
        PricelistSlidingF.isLoaded = false;
    }

    static Tab_PriceListA openList(String started) {
        // The "started" extra picks the group: "global" opens with the WH tab selected, "gold"
        // with a tab whose first code is AUTD.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tab_PriceListA.class).putExtra("started", started);
        return Robolectric.buildActivity(Tab_PriceListA.class, intent).setup().get();
    }

    /** The quote list of the pager's page now shown. */
    public static PricelistFragment shownPage(Tab_PriceListA activity) throws InterruptedException {
        Fragment sliding = activity.getSupportFragmentManager().findFragmentById(R.id.a10001_container);
        // A one-element array lets the lambda record the page it found.
        PricelistFragment[] page = new PricelistFragment[1];
        runUntil(() -> {
            for (Fragment f : sliding.getChildFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages alive, so only the fragment with the
                // user-visible hint is the page on screen.
                if (f instanceof PricelistFragment && f.getUserVisibleHint()) {
                    page[0] = (PricelistFragment) f;
                }
            }
            return page[0] != null && page[0].adapter != null && page[0].adapter.getCount() > 0;
        });
        // Idling lets the rows lay out before callers read child views of the list.
        shadowOf(Looper.getMainLooper()).idle();
        return page[0];
    }

    @Test
    public void globalListShowsExchangeTabsLoadsQuotesAndFollowsTheFeed() throws Exception {
        Tab_PriceListA activity = openList("global");
        PricelistFragment page = shownPage(activity);
        assertEquals("外汇", ((TextView) activity.findViewById(R.id.titlebar_exchangename)).getText().toString());
        assertEquals("WH", page.selectedCodes);
        assertEquals(2, page.adapter.getCount());
        PriceData first = (PriceData) page.adapter.getItem(0);
        assertEquals("EURUSD", first.getPriceCode());
        String loadedTime = first.getPriceQuoteTime();

        // Waits for the feed to change the quote time and set isEnabled. The next wait checks the
        // row text matches, and the last checks isEnabled is cleared again.
        runUntil(() -> !loadedTime.equals(first.getPriceQuoteTime()) && first.isEnabled());
        // the row is redrawn on the main thread once the feed thread has updated the quote
        runUntil(() -> first.getPriceLast().equals(
                ((TextView) page.listView.getChildAt(0).findViewById(R.id.price_last)).getText().toString()));
        runUntil(() -> !first.isEnabled());
    }

    @Test
    public void goldListShowsTheGoldTabs() throws Exception {
        Tab_PriceListA activity = openList("gold");
        PricelistFragment page = shownPage(activity);
        assertEquals("上海黄金", ((TextView) activity.findViewById(R.id.titlebar_exchangename)).getText().toString());
        assertEquals("AUTD", ((PriceData) page.adapter.getItem(0)).getPriceCode());
    }

    @Test
    public void spotExchangeListFromTheHomeLoadsTheYbTabs() throws Exception {
        Tab_PriceListA.quoteType = "flag_yb";
        // Built without a "started" extra, so the static quoteType alone selects the yb tabs.
        Tab_PriceListA activity = Robolectric.buildActivity(Tab_PriceListA.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pricelist_viewpager);
        assertEquals("自选", pager.getAdapter().getPageTitle(0));
        // Waits for the pager to be laid out before switching it to page 1.
        runUntil(() -> pager.getWidth() > 0);
        pager.setCurrentItem(1);
        PricelistFragment page = shownPage(activity);
        assertEquals("flag_yb", page.flag);
        assertEquals("NJ01", ((PriceData) page.adapter.getItem(0)).getPriceCode());
        assertEquals("南京", ((TextView) activity.findViewById(R.id.titlebar_exchangename)).getText().toString());
    }

    @Test
    public void drawerButtonJumpsToItsExchange() throws Exception {
        Tab_PriceListA activity = openList("global");
        shownPage(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.drawer));
        Button nymex = (Button) activity.findViewById(R.id.price_tab_2);
        assertEquals("NYMEX", nymex.getText().toString());
        // Tab buttons beyond the group's exchanges are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.price_tab_6).getVisibility());
        nymex.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drawer button price_tab_2 moves the pager to position 2, updates the title and closes
        // the drawer.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pricelist_viewpager)).getCurrentItem());
        assertEquals("NYMEX", ((TextView) activity.findViewById(R.id.titlebar_exchangename)).getText().toString());
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.drawer)));
    }

    @Test
    public void displayModesChangeTheColumnAndSwitchMenus() throws Exception {
        Tab_PriceListA activity = openList("global");
        PricelistFragment page = shownPage(activity);
        page.selectorButton.performClick();
        assertTrue(page.pricePopup.isShowing());
        // With no stored login, the popup carries the login hint.
        assertNotNull(find(page.pricePopup.getContentView(), "登录后可保存自选"));

        ((RadioButton) page.listMenuView.findViewById(R.id.setAdvert)).setChecked(true);
        // Idling runs the mode change: setAdvert renames the selector, closes the popup and shows
        // the open price in the column.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开盘", page.selectorButton.getText().toString());
        assertFalse(page.pricePopup.isShowing());
        PriceData first = (PriceData) page.adapter.getItem(0);
        TextView column = (TextView) page.adapter.getView(0, null, page.listView).findViewById(R.id.price_column);
        assertEquals(first.getPriceOpen(), column.getText().toString());

        page.selectorButton.performClick();
        // Kept because choosing listUpdateSet swaps pricePopup's content to the custom menu, and
        // the first popup must be closed.
        PopupWindow listPopup = page.pricePopup;
        ((RadioButton) page.listMenuView.findViewById(R.id.listUpdateSet)).setChecked(true);
        assertFalse(listPopup.isShowing());
        // listUpdateSet sets the static isLoaded, shows customMenuView and resets selectedIndex to
        // 0; choosing customUpdate below reverses the flag and the menu.
        assertTrue(PricelistSlidingF.isLoaded);
        assertEquals(page.customMenuView, page.pricePopup.getContentView());
        assertEquals(0, page.selectedIndex);

        ((RadioButton) page.customMenuView.findViewById(R.id.customUpdate)).setChecked(true);
        assertFalse(PricelistSlidingF.isLoaded);
        assertEquals(page.listMenuView, page.pricePopup.getContentView());

        // A stored username and password count as logged in, so the popup shown next drops the
        // login hint.
        RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "li").putString("password", "secret").commit();
        page.showListPopup();
        assertNull(find(page.pricePopup.getContentView(), "登录后可保存自选"));
    }

    @Test
    public void failedListLoadLeavesAnEmptyListAndHidesProgress() throws Exception {
        serverUnreachable();
        Tab_PriceListA activity = openList("global");
        Fragment sliding = activity.getSupportFragmentManager().findFragmentById(R.id.a10001_container);
        runUntil(() -> activity.findViewById(R.id.pbar).getVisibility() == View.GONE
                && !sliding.getChildFragmentManager().getFragments().isEmpty());
        PricelistFragment page = (PricelistFragment) sliding.getChildFragmentManager().getFragments().get(0);
        // A failed load leaves priceItems null while the adapter reports zero rows.
        assertNull(page.priceItems);
        assertEquals(0, page.adapter.getCount());
        // a highlight reset that a tick left pending finds no list
        page.resetHighlight(0);
    }

    @Test
    public void refusedKeyLoadsNoQuotes() throws Exception {
        // Calls JsonLoader directly; it returns null when the server refuses the key.
        String url = "http://quotes.example/api/16/quote/list.php?excode=WH&time=1&token=YOUR_TOKEN&key=bad";
        assertNull(new JsonLoader().loadList(url));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
