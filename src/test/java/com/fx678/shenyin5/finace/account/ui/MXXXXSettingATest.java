/*
 * Checks the push settings screen: the master switch turns the push agent on and off, and clearing
 * the last of the three options turns the master switch off too. The choice must also persist into
 * a newly built screen. After each change the test idles the main looper so posted listener work
 * runs before the asserts.
 */
package com.fx678.shenyin5.finace.account.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MXXXXSettingATest {

    @Test
    public void masterSwitchTurnsPushOnAndOffAndGoesOffWithTheLastOption() {
        MXXXXSettingA setting = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
        PushAgent push = PushAgent.getInstance(setting);
        setting.masterOption.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push.isEnabled());
        setting.masterOption.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isEnabled());

        setting.optionA.setChecked(false);
        setting.optionB.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // optionC is still checked, so the master stays on; only clearing all three options turns
        // it off.
        assertTrue(setting.masterOption.isChecked());
        setting.optionC.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(setting.masterOption.isChecked());
        assertFalse(push.isEnabled());

        MXXXXSettingA again = Robolectric.buildActivity(MXXXXSettingA.class).setup().get();
        assertFalse(again.masterOption.isChecked());
        assertFalse(again.optionC.isChecked());
    }
}
