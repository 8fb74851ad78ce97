package com.fx678.shenyin5.finace.chart.fragment;

import android.view.View;

class ListPopupClickListener implements View.OnClickListener {

  final PricelistFragment fragment;

  ListPopupClickListener(PricelistFragment paramPricelistFragment) {
    this.fragment = paramPricelistFragment;
  }

  @Override
  public void onClick(View paramView) {
    // The 10 px x offset moves the dropdown right of the button's left edge.
    this.fragment.pricePopup.showAsDropDown(this.fragment.selectorButton, 10, 0);
  }
}
