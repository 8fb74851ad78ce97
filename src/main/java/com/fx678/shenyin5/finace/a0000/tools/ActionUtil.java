/*
 * Static helpers that screens call to leave the current page: they build intents for screens, the
 * dialler, the market and the news detail page, send web links through LinkOpener, and log a visit
 * as an analytics event first wherever a pageKey is given. The advert helpers only read the prefs
 * that AdvertUtil.saveAdverts writes and wire a tap to AdvertSlotClickListener, so a slot shows
 * just what the last save stored.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.m1010.ui.NewsDetailViewFA;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The app's navigation: pages, links, the dialler, and the advert slots of a page.
 */
public class ActionUtil {

    /**
     * Written by the advert loader. For an advert key K, "key"+K holds K while an advert is stored,
     * and "title"+K, "url"+K and "image_url"+K hold its fields.
     */
    static final String ADVERT_PREFS = "com.fx678.finance.ad";

    /**
     * Records a visit of the page as an analytics event.
     */
    public static void recordPage(Context context, String pageKey) {
        // pageKey is used as the event id, so each call counts one visit of that page.
        MobclickAgent.onEvent(context, pageKey);
    }

    /**
     * Opens url in the app's web page, titled with the url.
     */
    public static void openUrl(Context context, String url) {
        // The url is used as both link and title.
        new LinkOpener().openLink(context, url, url);
    }

    /**
     * Opens the screen cls with extras as its intent's extras.
     */
    public static void startActivity(Activity activity, Bundle extras, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls).putExtras(extras));
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user must still press call, and no call
        // permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Shows the stored advert for advertKey in the advert slot under root; a tap opens it. The
     * slot stays hidden while no advert is stored.
     */
    public static void setupAdView(Context context, View root, String advertKey) {
        // MODE_MULTI_PROCESS rereads the file, so values saved by another process are seen.
        SharedPreferences prefs = context.getSharedPreferences(ADVERT_PREFS, Context.MODE_MULTI_PROCESS);
        // saveAdverts clears the prefs before writing, so "key"+K holds K only while advert K is
        // stored; for K "ADVERT_HOME_G1" the entry "keyADVERT_HOME_G1" must read "ADVERT_HOME_G1".
        // Otherwise it returns without touching the slot, which keeps the visibility its layout
        // gives it.
        if (!advertKey.equals(prefs.getString("key" + advertKey, ""))) {
            return;
        }
        String title = prefs.getString("title" + advertKey, "");
        TextView titleView = ViewFinder.find(root, R.id.advert_title);
        titleView.setText(title);
        ImageView imageView = ViewFinder.find(root, R.id.advert_image);
        // Glide loads the image in the background and sets it on the view when it arrives.
        Glide.with(context).load(prefs.getString("image_url" + advertKey, "")).into(imageView);
        View slot = ViewFinder.find(root, R.id.advert_slot);
        // The listener keeps url and title as read now, so a later save does not change a slot
        // already set up.
        slot.setOnClickListener(new AdvertSlotClickListener(prefs.getString("url" + advertKey, ""), title));
        // Shown only after text, image and click handler are all in place.
        slot.setVisibility(View.VISIBLE);
    }

    /**
     * The advert slot of a detail page header: the advert key is keyPrefix followed by the id of
     * the item shown.
     */
    public static void setupHeaderView(Context context, View header, String keyPrefix, String id) {
        // For keyPrefix "P" and id "42" the advert key is "P42".
        setupAdView(context, header, keyPrefix + id);
    }

    /**
     * Opens the page cls, recorded under pageKey.
     */
    public static void openActivity(Context context, String pageKey, Class<?> cls) {
        openActivity(context, new Intent(context, cls), pageKey);
    }

    /**
     * Logs pageKey before starting the intent, so callers can add extras to the intent they pass.
     */
    public static void openActivity(Context context, Intent intent, String pageKey) {
        recordPage(context, pageKey);
        context.startActivity(intent);
    }

    /**
     * Opens the screen cls.
     */
    public static void openActivity(Context context, Class<?> cls) {
        // Unlike the pageKey overloads, this records no analytics event.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Opens url in the app's web page under title, recorded under pageKey.
     */
    public static void openWeb(Context context, String pageKey, String title, String url) {
        recordPage(context, pageKey);
        new LinkOpener().openLink(context, url, title);
    }

    public static void openWeb(Context context, String pageKey, String url) {
        // The url doubles as the title.
        openWeb(context, pageKey, url, url);
    }

    /**
     * Records no page event; the arguments come as title then url, the reverse of the order
     * LinkOpener.openLink takes.
     */
    public static void openUrl(Context context, String title, String url) {
        new LinkOpener().openLink(context, url, title);
    }

    /**
     * Opens jumpUrl in the app's web page, or url when there is no jumpUrl.
     */
    public static void openJumpUrl(Context context, String jumpUrl, String title, String url) {
        // A jumpUrl of null or "" falls back to url; any other jumpUrl wins.
        openUrl(context, title, jumpUrl != null && !"".equals(jumpUrl) ? jumpUrl : url);
    }

    /**
     * Opens one article in the news detail page.
     */
    public static void openNews(Activity activity, String id, String title, String time, String imageUrl,
                                String column) {
        // The detail page takes parallel lists of ids, titles, times, images and columns plus a
        // position, so one article becomes lists of one item at position "0".
        Intent intent = new Intent(activity, NewsDetailViewFA.class);
        intent.putStringArrayListExtra("newsData_ids", listOf(id));
        intent.putStringArrayListExtra("newsData_titles", listOf(title));
        intent.putStringArrayListExtra("newsData_times", listOf(time));
        intent.putStringArrayListExtra("newsData_images", listOf(imageUrl));
        intent.putStringArrayListExtra("newsData_columns", listOf(column));
        intent.putExtra("news_position", "0");
        // oid is "1" for every article opened this way.
        intent.putExtra("oid", "1");
        activity.startActivity(intent);
    }

    /**
     * A mutable ArrayList, since putStringArrayListExtra takes that type.
     */
    private static ArrayList<String> listOf(String value) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(value);
        return list;
    }

    /**
     * Shows the stored advert for pageKey on the toolbar button; a tap opens it. The button stays
     * hidden while no advert is stored.
     */
    public static void setupAdButton(Context context, Button button, String pageKey) {
        SharedPreferences prefs = context.getSharedPreferences(ADVERT_PREFS, Context.MODE_MULTI_PROCESS);
        if (!pageKey.equals(prefs.getString("key" + pageKey, ""))) {
            // Unlike setupAdView, this hides the button explicitly when nothing is stored.
            button.setVisibility(View.GONE);
            return;
        }
        String title = prefs.getString("title" + pageKey, "");
        button.setText(title);
        button.setOnClickListener(new AdvertSlotClickListener(prefs.getString("url" + pageKey, ""), title));
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the app's page in the app market, where it can be rated.
     */
    public static void openMarket(Context context) {
        // The package name comes from the running context, so each build opens its own market
        // page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * Asks the update server for a newer release; the user is told the answer.
     */
    public static void checkUpdate(Context context) {
        new UpdateChecker().checkUpdate(context, true);
    }

    /**
     * The back button of a screen's title bar, labelled with label: a tap closes the screen.
     */
    public static void setupNavButton(final Context context, Button button, String label) {
        // context must be the Activity that owns the button: the tap casts it and finishes it, and
        // any other Context throws ClassCastException there.
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }
}
