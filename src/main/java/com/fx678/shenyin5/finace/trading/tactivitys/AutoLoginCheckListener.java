package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TLoginA login;

    AutoLoginCheckListener(TLoginA paramTLoginA) {
        login = paramTLoginA;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Turning remember password on also ticks remember username. Turning it off leaves remember
        // username as it is.
        login.passwordFlag = paramBoolean;
        if (paramBoolean) {
            login.rememberUsername.setChecked(true);
        }
    }
}
