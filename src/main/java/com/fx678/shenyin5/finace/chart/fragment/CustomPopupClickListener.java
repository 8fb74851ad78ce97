package com.fx678.shenyin5.finace.chart.fragment;

import android.view.View;

class CustomPopupClickListener implements View.OnClickListener {

  final PricelistFragment fragment;

  CustomPopupClickListener(PricelistFragment paramPricelistFragment) {
    this.fragment = paramPricelistFragment;
  }

  @Override
  public void onClick(View paramView) {
    // pricePopup is whichever popup was built last.
    this.fragment.pricePopup.showAsDropDown(this.fragment.selectorButton, 10, 0);
  }
}
