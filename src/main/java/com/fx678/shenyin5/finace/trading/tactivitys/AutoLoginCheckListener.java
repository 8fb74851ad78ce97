package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TLoginA login;

    AutoLoginCheckListener(TLoginA owner) {
        login = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning remember password on also ticks remember username. Turning it off leaves remember
        // username as it is.
        login.passwordFlag = isChecked;
        if (isChecked) {
            login.rememberUsername.setChecked(true);
        }
    }
}
