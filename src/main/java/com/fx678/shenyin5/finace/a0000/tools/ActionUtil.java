package com.fx678.shenyin5.finace.a0000.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.umeng.analytics.MobclickAgent;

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
        MobclickAgent.onEvent(context, pageKey);
    }

    /**
     * Opens url in the app's web page, titled with the url.
     */
    public static void openUrl(Context context, String url) {
        new AdvertData().openLink(context, url, url);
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
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Shows the stored advert for advertKey in the advert slot under root; a tap opens it. The
     * slot stays hidden while no advert is stored.
     */
    public static void setupAdView(Context context, View root, String advertKey) {
        SharedPreferences prefs = context.getSharedPreferences(ADVERT_PREFS, Context.MODE_MULTI_PROCESS);
        if (!advertKey.equals(prefs.getString("key" + advertKey, ""))) {
            return;
        }
        String title = prefs.getString("title" + advertKey, "");
        TextView titleView = ViewFinder.find(root, R.id.advert_title);
        titleView.setText(title);
        ImageView imageView = ViewFinder.find(root, R.id.advert_image);
        Glide.with(context).load(prefs.getString("image_url" + advertKey, "")).into(imageView);
        View slot = ViewFinder.find(root, R.id.advert_slot);
        slot.setOnClickListener(new AdvertSlotClickListener(prefs.getString("url" + advertKey, ""), title));
        slot.setVisibility(View.VISIBLE);
    }

    /**
     * The advert slot of a detail page header: the advert key is keyPrefix followed by the id of
     * the item shown.
     */
    public static void setupHeaderView(Context context, View header, String keyPrefix, String id) {
        setupAdView(context, header, keyPrefix + id);
    }

    public static void openActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /**
     * Opens the activity and records the visit under the analytics event tag.
     */
    public static void openActivity(Context context, String tag, Class<?> activity) {
        recordPage(context, tag);
        openActivity(context, activity);
    }

    /**
     * Opens url in the app's web page under title and records the visit under tag.
     */
    public static void openWebPage(Context context, String tag, String title, String url) {
        recordPage(context, tag);
        new AdvertData().openLink(context, url, title);
    }

    /**
     * Opens the app's page in the app market, where it can be rated.
     */
    public static void openDefault(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * Asks the update server for a newer release; the user is told the answer.
     */
    public static void checkUpdate(Context context) {
        new UpdateChecker().checkUpdate(context, true);
    }
}
