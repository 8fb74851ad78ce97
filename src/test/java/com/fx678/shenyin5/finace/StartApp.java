/*
 * Drives a full app start under Robolectric until no new screen appears, then dumps the final
 * screen's visible view tree. Each pass builds the started activity, then repeatedly advances real
 * time and the main looper while creating any started services. A newly started activity begins
 * the next pass.
 */
package com.fx678.shenyin5.finace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): does what Android does to start the
 * app, with the stub server standing in for the app's servers. It launches the manifest's launcher
 * activity, lets the main looper, timers and background tasks run, creates each activity and
 * service that the app starts, and when no activity has started for 5 s prints the screen reached.
 * Not a test: the suite's name patterns leave it out.
 */
public class StartApp extends StubServerTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        // The manifest's launcher intent; at least one launcher activity must exist, or screen
        // stays null when printed.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            // setup() takes the activity through create, start, resume and visible.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Cleared so the outer loop ends unless this pass sees a new activity.
            next = null;
            // 250 rounds of 20 ms make the 5 s quiet period; a new activity ends the wait early.
            for (int i = 0; i < 250 && next == null; i++) {
                // The real sleep lets background threads progress; idleFor advances the looper's
                // clock, so posted and delayed messages run.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Drains every started service each round, so a service started by a timer is
                // created and run at once.
                for (Intent service; (service = host.getNextStartedService()) != null; ) {
                    // startCommand is called with flags 0 and startId 1.
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
                next = host.getNextStartedActivity();
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + ", title \"" + screen.getTitle() + "\"");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    /** Each view on screen: its id name, class and text, indented by depth. */
    private static void print(View view, String indent) {
        // Hidden views and views with no area on screen are skipped along with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // Ids with no resource name print as # plus hex.
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
