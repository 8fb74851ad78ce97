/*
 * Keeps weak references to the registered activities, so an activity that is destroyed and
 * collected leaves the set without any remove call.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's open activities, so that they can all be closed at exit.
 */
public class OpenActivities {

    /**
     * Backed by a WeakHashMap, so the set holds no strong reference and is not thread-safe.
     */
    static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static void add(Activity activity) {
        activities.add(activity);
    }
}
