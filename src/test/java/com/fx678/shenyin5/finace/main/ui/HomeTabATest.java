/*
 * Checks that MainA's button starts HomeTabA and that each of the host's two tabs, once started,
 * finishes the host when back is pressed. Robolectric records TabHost tabs without starting them,
 * so letHostsStartTabs patches its ActivityThread and package manager first; only then can the tab
 * intents be started through the host's LocalActivityManager. Each tag gets a freshly built host
 * because every pass ends with its host finishing.
 */
package com.fx678.shenyin5.finace.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;
import com.fx678.shenyin5.finace.account.ui.MXXXXListA;
import com.fx678.shenyin5.finace.home.ui2.Tab_Home2015A;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

public class HomeTabATest extends StubServerTest {

    /**
     * Robolectric's TabHost records its tabs without starting them, and its ActivityThread lacks
     * what LocalActivityManager needs to start one; this gives it that, so that a test can start a
     * tab's intent through the host's LocalActivityManager as TabHost does on a device.
     */
    private static void letHostsStartTabs() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        // LocalActivityManager needs a system context on the ActivityThread, so the application's
        // base context is supplied.
        ReflectionHelpers.setField(thread, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
        Class<?> packageManager = Class.forName("android.content.pm.IPackageManager");
        Object robolectrics = ActivityThread.getPackageManager();
        // A dynamic proxy over IPackageManager forwards every call to Robolectric's package
        // manager, except getSdkSandboxPackageName, which it answers itself.
        Object answering = Proxy.newProxyInstance(packageManager.getClassLoader(), new Class<?>[]{packageManager},
                (proxy, method, args) -> {
                    if (method.getName().equals("getSdkSandboxPackageName")) {
                        return "";
                    }
                    try {
                        return method.invoke(robolectrics, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the cause means callers see the package manager's own
                        // exception, not the reflection wrapper.
                        throw e.getCause();
                    }
                });
        // The proxy is installed both as ActivityThread's static package manager and inside the
        // application's package manager, so both lookup paths reach it.
        ReflectionHelpers.setStaticField(ActivityThread.class, "sPackageManager", answering);
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication().getPackageManager(), "mPM", answering);
    }

    @Test
    public void mainOpensTheHostWhoseTwoTabsSendBackToIt() throws Exception {
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        main.findViewById(R.id.btn_home_tabs).performClick();
        Intent hostIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeTabA.class.getName(), hostIntent.getComponent().getClassName());

        letHostsStartTabs();
        String[] tags = {"home", "my"};
        Class<?>[] screens = {Tab_Home2015A.class, MXXXXListA.class};
        for (int i = 0; i < tags.length; i++) {
            HomeTabA host = Robolectric.buildActivity(HomeTabA.class, hostIntent).setup().get();
            ShadowTabHost tabs = Shadow.extract(host.getTabHost());
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tags[i]));
            // The spec's content intent is the one HomeTabA registered for this tag; starting it
            // under the same tag lets getActivity retrieve it.
            host.getLocalActivityManager().startActivity(tags[i], spec.getContentAsIntent());
            Activity tab = host.getLocalActivityManager().getActivity(tags[i]);
            assertEquals(screens[i], tab.getClass());
            // Robolectric's Activity answers getParent() from its shadow: hand it the parent that
            // LocalActivityManager gave the tab.
            shadowOf(tab).setParent(ReflectionHelpers.getField(tab, "mParent"));
            assertSame(host, tab.getParent());
            assertFalse(host.isFinishing());
            // Back on the tab must finish the host, not only the tab.
            tab.onBackPressed();
            assertTrue(host.isFinishing());
        }
    }
}
