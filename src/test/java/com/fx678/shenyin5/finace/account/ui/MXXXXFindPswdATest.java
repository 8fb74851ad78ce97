/*
 * Tests password recovery by phone and verification code. It checks that the stub server's code
 * reveals the password, that an unknown phone gets no countdown, and that a wrong code is refused.
 * Each test first requests a code and waits for the resulting toast.
 */
package com.fx678.shenyin5.finace.account.ui;

import static com.fx678.shenyin5.finace.account.ui.MXXXXLoginATest.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountArea;

public class MXXXXFindPswdATest extends StubServerTest {

    private MXXXXFindPswdA requestCode(String phone) throws InterruptedException {
        MXXXXFindPswdA find = Robolectric.buildActivity(MXXXXFindPswdA.class).setup().get();
        type(find, R.id.login_account, phone);
        find.findViewById(R.id.button_send_code).performClick();
        // Waits for any toast, whether it reports success or refusal.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return find;
    }

    @Test
    public void phoneAndCodeShowThePassword() throws Exception {
        MXXXXFindPswdA find = requestCode("13800138000");
        // The countdown text only appears once the code has been sent.
        runUntil(() -> find.sendCodeButton.getText().toString().endsWith("秒后可重新获取"));
        // The code the stub server recorded for this phone.
        type(find, R.id.login_verify_code, server.area(AccountArea.class).sentCode("13800138000"));
        find.findViewById(R.id.button_find_password).performClick();
        EditText shown = (EditText) find.findViewById(R.id.login_new_password);
        runUntil(() -> shown.getText().length() > 0);
        assertEquals("secret1", shown.getText().toString());
        assertEquals("密码找回成功，已显示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPhoneGetsNoCodeAndNoCountdown() throws Exception {
        MXXXXFindPswdA find = requestCode("13700000000");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // The button keeps its first text, so no countdown started.
        assertEquals("获取验证码", find.sendCodeButton.getText().toString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        MXXXXFindPswdA find = requestCode("13800138000");
        type(find, R.id.login_verify_code, "9999999");
        // Cleared so the request-code toast does not end the wait.
        ShadowToast.reset();
        find.findViewById(R.id.button_find_password).performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }
}
