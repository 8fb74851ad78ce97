/*
 * Drives the login screen in Robolectric against the stub server from StubServerTest and checks
 * what each attempt leaves behind. The static helpers type into fields, read a TextInputLayout
 * error and open the "tlogin_config" preferences the screen writes the session into. login chains
 * these helpers, and the register and profile tests reuse it, so its wait must cover every way an
 * attempt can end. The tests cover a good login, a refused password, an unreachable server, login
 * with an account name, and the register and find-password links.
 */
package com.fx678.shenyin5.finace.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MXXXXLoginATest extends StubServerTest {

    /**
     * Replaces the whole text of the EditText with that id; if the id names any other view type,
     * the cast throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the error now set on the TextInputLayout, or null when none is shown; login's wait
     * depends on that null.
     */
    static CharSequence error(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /**
     * Opens the same preferences file the screen stores the session in, so the tests read exactly
     * what the login saved.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
    }

    /** Logs in on the login screen as the app starts it; returns the screen once the answer is in. */
    public static MXXXXLoginA login(String username, String password) throws InterruptedException {
        MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, password);
        // Clears earlier toasts so the wait below sees only a toast raised by this attempt.
        ShadowToast.reset();
        login.findViewById(R.id.button_login).performClick();
        // Stops at the first outcome: the screen finishing on success, a password-field error on a
        // refusal, or a toast such as the network failure one.
        runUntil(() -> login.isFinishing() || error(login, R.id.password_layout) != null
                || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void goodLoginKeepsTheSessionAndCloses() throws Exception {
        MXXXXLoginA login = login("13800138000", "secret1");
        assertEquals(true, login.isFinishing());
        SharedPreferences prefs = prefs();
        assertEquals("13800138000", prefs.getString("username", ""));
        assertEquals("secret1", prefs.getString("password", ""));
        assertEquals("张三", prefs.getString("name", ""));
        assertEquals("1001", prefs.getString("user_id", ""));
        // The token has no fixed value, so only its presence is checked.
        assertNotEquals("", prefs.getString("token", ""));
        assertEquals("0", prefs.getString("avatar", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        MXXXXLoginA login = login("13800138000", "wrong");
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", error(login, R.id.password_layout).toString());
        // A refused login must store nothing, so the username stays at the empty default.
        assertEquals("", prefs().getString("username", ""));
    }

    @Test
    public void serverDownIsToldAsNetworkFailure() throws Exception {
        serverUnreachable();
        MXXXXLoginA login = login("13800138000", "secret1");
        assertFalse(login.isFinishing());
        assertEquals("登录失败，网络连接异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountLoginTakesANameThatIsNoPhoneNumber() throws Exception {
        MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
        type(login, R.id.login_username, "zhangsan");
        type(login, R.id.login_password, "x");
        login.findViewById(R.id.button_login).performClick();
        // Without account mode the name is checked as a phone number and refused locally, before
        // any request; clicking account_checked lets the same name reach the server.
        assertEquals("非手机号", error(login, R.id.username_layout).toString());
        login.findViewById(R.id.account_checked).performClick();
        login.findViewById(R.id.button_login).performClick();
        runUntil(() -> error(login, R.id.password_layout) != null);
        assertEquals("用户名或密码错误", error(login, R.id.password_layout).toString());
    }

    @Test
    public void linksToRegisterAndFindPassword() {
        MXXXXLoginA login = Robolectric.buildActivity(MXXXXLoginA.class).setup().get();
        login.findViewById(R.id.button_register).performClick();
        // getNextStartedActivity hands out started intents in order, so each click is checked
        // against the one intent it produced.
        assertEquals(MXXXXRegisterA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.button_find_password).performClick();
        assertEquals(MXXXXFindPswdA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
