/*
 * Handles a mode choice in the custom-list popup menu. It maps the checked radio id to a mode
 * index, sets the selector button's label and stores the index on the fragment. It then asks for a
 * list redraw with message 945 and dismisses the popup that was open.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class CustomModeCheckListener implements RadioGroup.OnCheckedChangeListener {

  final PricelistFragment fragment;

  CustomModeCheckListener(PricelistFragment pricelistFragment) {
    this.fragment = pricelistFragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The popup on screen now; a switch of menus builds a new one.
    PopupWindow shownPopup = this.fragment.pricePopup;
    int selectedIndex = 0;
    switch (checkedId) {
      default:
        selectedIndex = 0;
        break;
      case R.id.listSell:
        selectedIndex = 1;
        break;
      case R.id.listBuy:
        selectedIndex = 0;
        break;
      // Switches to the list menu. selectedIndex is reset before showListPopup, which checks
      // listRadioIds[selectedIndex]. The label is then read from the custom menu's button that has
      // the first list mode's id.
      case R.id.customUpdate:
        this.fragment.selectedIndex = 0;
        PricelistSlidingF.isLoaded = false;
        this.fragment.showListPopup(); // 切换到列表菜单
        checkedId = this.fragment.listRadioIds[0];
        selectedIndex = 0;
    }

    this.fragment.selectorButton.setText(((RadioButton) this.fragment.customMenuView.findViewById(checkedId)).getText().toString());
    this.fragment.selectedIndex = selectedIndex;
    this.fragment.uiHandler.sendEmptyMessage(945);
    if (shownPopup != null) {
      shownPopup.dismiss();
    }
  }
}
