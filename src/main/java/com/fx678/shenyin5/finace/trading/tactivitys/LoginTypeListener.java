/*
 * Keeps TLoginA.realFlag in step with the account type radio group: the real button sets it true
 * and the demo button sets it false, so later steps can tell which kind of account was chosen.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class LoginTypeListener implements RadioGroup.OnCheckedChangeListener
{
  final TLoginA login;

  LoginTypeListener(TLoginA owner)
  {
    login = owner;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
    // Any other button id leaves realFlag unchanged.
    default:
        break;
    case R.id.radio_real:
        login.realFlag = true;
        break;
    case R.id.radio_demo:
        login.realFlag = false;
        break;
    }
  }
}
