/*
 * Tests nickname change from the profile screen. It checks that a saved name reaches both the
 * prefs and the server, that an empty name is refused on screen, and that a stale token shows the
 * server's message. Helpers from the login and profile tests do the typing, logging in and prefs
 * access.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.error;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.login;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.prefs;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.type;
import static com.fx678.shenyin5.finace.account.ui.MXXXXUserATest.openProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MXXXXChangeNameTest extends StubServerTest {

    /** Opens the screen from the profile, as the app does. */
    static <T extends android.app.Activity> T openFromProfile(int button, Class<T> screen) throws Exception {
        // openProfile logs in and opens the profile, so the opened screen gets a live session.
        MXXXXUserA user = openProfile();
        user.findViewById(button).performClick();
        // Builds the screen from the intent the profile started, so it receives the same extras
        // the app would pass.
        return Robolectric.buildActivity(screen, shadowOf(user).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newNameIsSavedOnServerAndInPrefs() throws Exception {
        MXXXXChangeName change = openFromProfile(R.id.my_user_name, MXXXXChangeName.class);
        type(change, R.id.name_input, "李四");
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        // The screen finishes only after the server accepts the save.
        runUntil(change::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", prefs().getString("name", ""));
        // Logging in again reloads the name from the server, which shows the change was stored
        // there.
        login("13800138000", "secret1");
        assertEquals("李四", prefs().getString("name", ""));
    }

    @Test
    public void emptyNameIsRefusedOnScreen() throws Exception {
        MXXXXChangeName change = openFromProfile(R.id.my_user_name, MXXXXChangeName.class);
        // Nothing is typed, so the field is empty.
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        assertEquals("不能为空", error(change, R.id.name_layout).toString());
        // Still open, which means the refusal happened before any request.
        assertFalse(change.isFinishing());
    }

    @Test
    public void endedSessionShowsTheServersMessage() throws Exception {
        MXXXXChangeName change = openFromProfile(R.id.my_user_name, MXXXXChangeName.class);
        // The token is replaced after the profile opened, so only the save request carries it.
        prefs().edit().putString("token", "stale").commit();
        type(change, R.id.name_input, "李四");
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        runUntil(() -> error(change, R.id.name_layout) != null);
        assertEquals("登录已失效，请重新登录", error(change, R.id.name_layout).toString());
        // The name loaded from the stub data is unchanged.
        assertEquals("张三", prefs().getString("name", ""));
    }
}
