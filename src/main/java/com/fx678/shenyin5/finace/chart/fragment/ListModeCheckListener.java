/*
 * Handles a mode choice in the exchange-list popup menu. Each checked radio id maps to its
 * position in listRadioIds (0 to 5), and that position becomes the fragment's selectedIndex. The
 * listener then updates the selector label, requests a redraw with message 945 and dismisses the
 * popup that was open.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class ListModeCheckListener implements RadioGroup.OnCheckedChangeListener {

  final PricelistFragment fragment;

  ListModeCheckListener(PricelistFragment pricelistFragment) {
    this.fragment = pricelistFragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The popup on screen now; a switch of menus builds a new one.
    PopupWindow shownPopup = this.fragment.pricePopup;
    int selectedIndex = 0;
    // There is no default case, so an id not listed keeps index 0.
    switch (checkedId) {
      case R.id.listBuy:
        selectedIndex = 0;
        break;
      case R.id.listSell:
        selectedIndex = 1;
        break;
      case R.id.setAdvert:
        selectedIndex = 2;
        break;
      case R.id.listFreelook:
        selectedIndex = 3;
        break;
      case R.id.privateLine:
        selectedIndex = 4;
        break;
      case R.id.setUpdate:
        selectedIndex = 5;
        break;
      // Switches to the custom menu in mode 0. selectedIndex is set before showCustomPopup, which
      // reads it. The label still comes from listMenuView, which showCustomPopup leaves in place.
      case R.id.listUpdateSet:
        this.fragment.selectedIndex = 0;
        checkedId = this.fragment.listRadioIds[0];
        selectedIndex = 0;
        PricelistSlidingF.isLoaded = true;
        this.fragment.showCustomPopup(); // 切换到自选菜单
    }

    fragment.selectorButton.setText(((RadioButton) this.fragment.listMenuView.findViewById(checkedId)).getText().toString());
    this.fragment.selectedIndex = selectedIndex;
    fragment.uiHandler.sendEmptyMessage(945);
    if (shownPopup != null) {
      shownPopup.dismiss();
    }
  }
}
