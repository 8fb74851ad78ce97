/*
 * Registers a phone account through the register screen against the stub server, reading the
 * verification code that AccountArea recorded for the phone. requestCode opens the screen and
 * waits until the send button shows its countdown suffix, which marks the code as sent. submit
 * then fills in the password and code and clicks register. The tests check a full register
 * followed by a login, the countdown surviving a freshly opened screen, and refusal of a wrong or
 * superseded code.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.login;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.prefs;
import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountArea;

public class MXXXXRegisterATest extends StubServerTest {

    private static final String PHONE = "13912345678";

    /**
     * Waits on the button text rather than a toast, since the countdown suffix is what appears
     * once a code is requested.
     */
    private MXXXXRegisterA requestCode() throws InterruptedException {
        MXXXXRegisterA register = Robolectric.buildActivity(MXXXXRegisterA.class).setup().get();
        type(register, R.id.register_phone, PHONE);
        register.findViewById(R.id.button_send_code).performClick();
        runUntil(() -> register.sendCodeButton.getText().toString().endsWith("秒后可重新获取"));
        return register;
    }

    private String sentCode() {
        // Returns the code the stub server last sent to PHONE, so a later request changes what
        // this returns.
        return server.area(AccountArea.class).sentCode(PHONE);
    }

    private static void submit(MXXXXRegisterA register, String code) {
        type(register, R.id.register_password, "pw2024");
        type(register, R.id.register_code, code);
        register.findViewById(R.id.button_register).performClick();
    }

    @Test
    public void phonePasswordAndCodeRegisterAnAccountThatLogsIn() throws Exception {
        MXXXXRegisterA register = requestCode();
        assertFalse(register.sendCodeButton.isClickable());
        submit(register, sentCode());
        runUntil(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        assertTrue(login(PHONE, "pw2024").isFinishing());
        // A freshly registered account is expected to carry its phone number as its name.
        assertEquals(PHONE, prefs().getString("name", ""));
    }

    @Test
    public void countdownGoesOnWhenTheScreenIsOpenedAgain() throws Exception {
        ActivityController<MXXXXRegisterA> first = Robolectric.buildActivity(MXXXXRegisterA.class).setup();
        type(first.get(), R.id.register_phone, PHONE);
        first.get().findViewById(R.id.button_send_code).performClick();
        runUntil(() -> first.get().sendCodeButton.getText().toString().endsWith("秒后可重新获取"));
        first.pause().stop().destroy();
        // Backdates the stored countdown start by 55 seconds, so the reopened screen should resume
        // the countdown near its end instead of starting over; the check below accepts 1 to 4
        // seconds left.
        prefs().edit().putLong("timeback_start", System.currentTimeMillis() / 1000 - 55).commit();

        MXXXXRegisterA again = Robolectric.buildActivity(MXXXXRegisterA.class).setup().get();
        Button button = again.sendCodeButton;
        runUntil(() -> button.getText().toString().endsWith("秒后可重新获取"));
        int left = Integer.parseInt(button.getText().toString().replace("秒后可重新获取", ""));
        // The message carries the parsed value, so a failure shows how far off the countdown was.
        assertTrue("left " + left, left <= 4 && left >= 1);
        runUntil(() -> "获取验证码".equals(button.getText().toString()));
        assertTrue(button.isClickable());
    }

    @Test
    public void wrongOrReplacedCodeIsRefused() throws Exception {
        MXXXXRegisterA register = requestCode();
        String first = sentCode();
        // Picks a code certain to differ from the one sent: if the real code is "000000" it
        // submits "111111".
        submit(register, "000000".equals(first) ? "111111" : "000000");
        runUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        register.findViewById(R.id.button_send_code).performClick();
        runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A second request must issue a new code; the first code is then submitted and must be
        // refused as replaced.
        assertNotEquals(first, sentCode());
        ShadowToast.reset();
        submit(register, first);
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
