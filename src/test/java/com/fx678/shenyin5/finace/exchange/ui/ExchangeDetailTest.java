/*
 * Exercises the exchange detail screen, which is opened with an eid extra. It checks the fields
 * and member list the screen fills, and the web and dial intents that its website and phone
 * controls start for the exchange and for each member row. It also checks how a reused member row
 * resets its badge, and what an unknown eid or an unreachable server leaves on screen. open only
 * builds the activity. openLoaded also waits for the name text to be non-empty, which marks the
 * first load as finished.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.main.ui.WebView_baseA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExchangeDetailTest extends StubServerTest {

    private static ExchangeDetail open(String eid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetail.class).putExtra("eid", eid);
        return Robolectric.buildActivity(ExchangeDetail.class, intent).setup().get();
    }

    /**
     * The name is filled only when a load succeeds, so the failure tests use open instead and wait
     * on the refresh spinner.
     */
    private static ExchangeDetail openLoaded(String eid) throws InterruptedException {
        ExchangeDetail detail = open(eid);
        runUntil(() -> detail.nameText.getText().length() > 0);
        return detail;
    }

    @Test
    public void detailShowsExchangeAndItsMembers() throws Exception {
        ExchangeDetail detail = openLoaded("1");
        assertEquals("Asia Pacific Gold Exchange", detail.nameText.getText().toString());
        assertEquals("http://www.apgx.example/", detail.websiteButton.getText().toString());
        assertEquals("18 Harbour Road, Hong Kong", detail.addressText.getText().toString());
        assertEquals("852-2345-6789", detail.phoneButton.getText().toString());
        assertEquals("apgx_service", detail.weixinText.getText().toString());
        assertEquals("Gold 99.99, Silver, Platinum", detail.produceText.getText().toString());
        // The flag badge is shown for this exchange, while the advert slot stays hidden because
        // these tests store no advert.
        assertEquals(View.VISIBLE, detail.flagBadge.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.advert_slot).getVisibility());
        assertEquals(3, detail.memberAdapter.getCount());

        // A refresh replaces the members rather than adding to them, so the count stays at 3.
        detail.onRefresh();
        runUntil(() -> !detail.refreshLayout.isRefreshing());
        assertEquals(3, detail.memberAdapter.getCount());
    }

    @Test
    public void websiteAndPhoneOpenWebPageAndDiallerForExchangeAndMember() throws Exception {
        ExchangeDetail detail = openLoaded("1");
        // The website button starts WebView_baseA with the button's text as web_url; the phone
        // button starts ACTION_DIAL with a tel: URI built from the shown number.
        detail.websiteButton.performClick();
        assertWebPage(detail, "http://www.apgx.example/");
        detail.phoneButton.performClick();
        assertDial(detail, "tel:852-2345-6789");

        // Member rows are taken straight from the adapter, and their own website and phone links
        // start the same two kinds of intent with the member's values.
        View member = detail.memberAdapter.getView(0, null, detail.memberList);
        member.findViewById(R.id.exchange_list_cell_website_link).performClick();
        assertWebPage(detail, "http://goldenbridge.example/");
        member.findViewById(R.id.exchange_list_cell_phone_tel).performClick();
        assertDial(detail, "tel:852-2111-0001");

        // Row 2 reuses the view built for row 0, so its click handlers must be rebound to the new
        // member; an https address passes through unchanged, as the exchange with eid 2 also
        // shows.
        detail.memberAdapter.getView(2, member, detail.memberList)
                .findViewById(R.id.exchange_list_cell_website_link).performClick();
        assertWebPage(detail, "https://pearlriver.example/");
        ExchangeDetail secure = openLoaded("2");
        secure.websiteButton.performClick();
        assertWebPage(secure, "https://www.bjce.example/");
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so every click needs exactly one
     * check of this kind.
     */
    private static void assertWebPage(ExchangeDetail detail, String url) {
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("web_url"));
    }

    private static void assertDial(ExchangeDetail detail, String uri) {
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }

    @Test
    public void recycledMemberRowDropsTheBadgeOfItsLastMember() throws Exception {
        ExchangeDetail detail = openLoaded("1");
        // Member 0 shows its badge; handing the same view to member 1, who has none, must hide it
        // with GONE, so the adapter has to set the visibility in both cases.
        View row = detail.memberAdapter.getView(0, null, detail.memberList);
        ImageView badge = (ImageView) row.findViewById(R.id.exchange_list_cell_flag_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        detail.memberAdapter.getView(1, row, detail.memberList);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void unknownExchangeLeavesEmptyDetail() throws Exception {
        // The server has no exchange with eid 99, so after the refresh ends the name stays empty
        // and no members are listed.
        ExchangeDetail detail = open("99");
        detail.onRefresh();
        runUntil(() -> !detail.refreshLayout.isRefreshing());
        assertEquals("", detail.nameText.getText().toString());
        assertEquals(0, detail.memberAdapter.getCount());
    }

    @Test
    public void failedFirstLoadLeavesContactButtonsInert() throws Exception {
        // After a failed first load the buttons have no address or number, and clicking them must
        // start nothing.
        serverUnreachable();
        ExchangeDetail detail = open("1");
        detail.onRefresh();
        runUntil(() -> !detail.refreshLayout.isRefreshing());
        detail.websiteButton.performClick();
        detail.phoneButton.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
