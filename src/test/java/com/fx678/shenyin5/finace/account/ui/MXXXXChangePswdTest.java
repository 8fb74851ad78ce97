/*
 * Tests password change from the profile screen. It checks that a new password is saved to the
 * prefs and the server, that a wrong old password is refused on screen, and that an unreachable
 * server is reported as a network failure. The helpers are shared with the other account tests.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXChangeNameTest.openFromProfile;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.error;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.login;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.prefs;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MXXXXChangePswdTest extends StubServerTest {

    @Test
    public void newPasswordIsSavedOnServerAndInPrefs() throws Exception {
        MXXXXChangePswd change = openFromProfile(R.id.my_user_password, MXXXXChangePswd.class);
        // Must match the password saved at login.
        type(change, R.id.old_password_input, "secret1");
        type(change, R.id.new_password_input, "secret2");
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        runUntil(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", prefs().getString("password", ""));
        // The login screen finishing is the sign of a successful login, so the old password must
        // now fail and the new one work.
        assertFalse(login("13800138000", "secret1").isFinishing());
        assertTrue(login("13800138000", "secret2").isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefusedOnScreen() throws Exception {
        MXXXXChangePswd change = openFromProfile(R.id.my_user_password, MXXXXChangePswd.class);
        type(change, R.id.old_password_input, "guess");
        type(change, R.id.new_password_input, "secret2");
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        // Checked straight after the click with no waiting, so the refusal comes from the screen
        // itself.
        assertEquals("与原密码不符", error(change, R.id.old_password_layout).toString());
        assertFalse(change.isFinishing());
    }

    @Test
    public void serverDownIsToldAsNetworkFailure() throws Exception {
        MXXXXChangePswd change = openFromProfile(R.id.my_user_password, MXXXXChangePswd.class);
        // Set after the profile has opened, so only the save request fails.
        serverUnreachable();
        type(change, R.id.old_password_input, "secret1");
        type(change, R.id.new_password_input, "secret2");
        // Cleared so an earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        shadowOf(change).clickMenuItem(R.id.action_setting_save);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
        // The saved password stays the old one.
        assertEquals("secret1", prefs().getString("password", ""));
    }
}
