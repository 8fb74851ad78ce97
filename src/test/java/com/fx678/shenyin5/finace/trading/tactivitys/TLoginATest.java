/*
 * Tests TLoginA against the stub server. It covers login validation, the intent the screen starts
 * TMainA with, and the username and password it restores when opened again. It also covers the
 * toasts for a wrong password and for an unreachable server, and the account-select and register
 * buttons that fill the form from saved tlogin_config credentials. Every screen comes from open,
 * so TradingTest closes it after the test.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.trading.TradingTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TLoginATest extends TradingTest {

    private TLoginA openLogin() {
        return open(TLoginA.class, null).get();
    }

    /**
     * Only fills the two fields; the caller clicks login.
     */
    private static void type(TLoginA login, String user, String password) {
        ((EditText) login.findViewById(R.id.usernameInput)).setText(user);
        ((EditText) login.findViewById(R.id.passwordInput)).setText(password);
    }

    @Test
    public void goodLoginOpensTradingAndRemembersWhatTheBoxesAsk() throws Exception {
        TLoginA login = openLogin();
        login.onClick(login.findViewById(R.id.a51_login));
        // An empty username is caught on the screen with an error on its input layout, before any
        // request is made.
        assertEquals("账号不能为空！", ((TextInputLayout) login.findViewById(R.id.username_input_layout)).getError());

        type(login, "trader1", "pass1");
        ((CheckBox) login.findViewById(R.id.remember_password)).setChecked(true);
        login.findViewById(R.id.radio_demo).performClick();
        login.onClick(login.findViewById(R.id.a51_login));
        // A username being present clears the earlier error.
        assertNull(((TextInputLayout) login.findViewById(R.id.username_input_layout)).getError());
        // Login runs asynchronously, so the test waits until the start of TMainA is recorded.
        runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(TMainA.class.getName(), main.getComponent().getClassName());
        assertEquals("trader1", main.getStringExtra("username"));
        assertEquals("hhdz", main.getStringExtra("marketcode"));
        // The default passed here is true, so false proves the screen put the flag.
        assertFalse(main.getBooleanExtra("real_simu_flag", true));
        // The token handed to TMainA is a live session: a heartbeat on it answers "OK".
        assertEquals("OK", client().heartbeat("trader1", main.getStringExtra("token")));

        // A second screen restores the username and password, and remember-username is checked as
        // well.
        TLoginA again = openLogin();
        assertEquals("trader1", ((EditText) again.findViewById(R.id.usernameInput)).getText().toString());
        assertEquals("pass1", ((EditText) again.findViewById(R.id.passwordInput)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remember_username)).isChecked());
        // Logging in again while the first session is live gives the already-logged-in toast.
        again.onClick(again.findViewById(R.id.a51_login));
        runUntil(() -> "账号已登陆，请尝试重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPasswordAndServerDownAreSaid() throws Exception {
        TLoginA login = openLogin();
        type(login, "trader2", "nope");
        login.onClick(login.findViewById(R.id.a51_login));
        // A wrong password and an unreachable server each get their own toast on the same screen.
        runUntil(() -> "密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        serversDown();
        login.onClick(login.findViewById(R.id.a51_login));
        runUntil(() -> "未取得数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyForAnAccountThenRecoverItsPassword() throws Exception {
        TLoginA login = openLogin();
        // With no credentials saved, account select only asks the user to log in first.
        login.onClick(login.findViewById(R.id.h1_3_account_select));
        runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("username", "13900000009").putString("password", "secret").commit();
        // With credentials saved, account select fills the username asynchronously, so the test
        // waits until it appears.
        login.onClick(login.findViewById(R.id.h1_3_account_select));
        EditText user = (EditText) login.findViewById(R.id.usernameInput);
        EditText password = (EditText) login.findViewById(R.id.passwordInput);
        runUntil(() -> user.length() > 0);
        String given = password.getText().toString();
        // Account select also checks remember-password.
        assertTrue(((CheckBox) login.findViewById(R.id.remember_password)).isChecked());
        // The filled pair logs in on the stub server, whose answer starts with "OK:".
        assertTrue(client().login(user.getText().toString(), given).startsWith("OK:"));

        // Clearing both fields and pressing register fills them again, with the same password that
        // account select gave.
        user.setText("");
        password.setText("");
        login.onClick(login.findViewById(R.id.a51_register));
        runUntil(() -> user.length() > 0);
        assertEquals(given, password.getText().toString());
    }
}
