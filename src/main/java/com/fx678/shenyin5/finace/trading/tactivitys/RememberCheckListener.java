/*
 * Each change, checked or unchecked, goes to login.usernameFlag at once; unlike
 * AutoLoginCheckListener, it touches no other box.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.CompoundButton;

/**
 * Copies the remember-username checkbox into TLoginA.
 */
class RememberCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final TLoginA login;

  RememberCheckListener(TLoginA owner)
  {
    login = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    login.usernameFlag = isChecked;
  }
}
