/*
 * Stores the title under news_title in the "notification" prefs, where PushNewsFA reads it, and
 * starts PushNewsFA with only nid and publish as extras.
 */
package com.fx678.shenyin5.finace.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a pushed news message (extras nid, title, publish; the push SDK delivers it as a
 * broadcast): keeps its title in prefs "notification" and opens it through PushNewsFA.
 */
public class PushNewsReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.fx678.shenyin5.finace.PUSH_NEWS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // commit writes synchronously, so the title is stored before PushNewsFA starts and reads
        // it.
        context.getSharedPreferences("notification", Context.MODE_PRIVATE).edit()
                .putString("news_title", intent.getStringExtra("title")).commit();
        Intent open = new Intent(context, PushNewsFA.class);
        open.putExtra("nid", intent.getStringExtra("nid"));
        open.putExtra("publish", intent.getStringExtra("publish"));
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
