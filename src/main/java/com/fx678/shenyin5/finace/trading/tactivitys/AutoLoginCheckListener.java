package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TLoginA login;

    AutoLoginCheckListener(TLoginA paramTLoginA) {
        login = paramTLoginA;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Turning auto login on also ticks remember password. Turning it off leaves remember
        // password as it is.
        login.autoLogin = paramBoolean;
        if (paramBoolean) {
            login.rememberCheckBox.setChecked(true);
        }
    }
}
