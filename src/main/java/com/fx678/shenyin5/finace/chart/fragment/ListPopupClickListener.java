/*
 * On each click, drops the fragment's current pricePopup below the selector button, 10 pixels to
 * the right, so the newest popup opens.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.view.View;

class ListPopupClickListener implements View.OnClickListener {

  final PricelistFragment fragment;

  ListPopupClickListener(PricelistFragment pricelistFragment) {
    this.fragment = pricelistFragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.pricePopup.showAsDropDown(this.fragment.selectorButton, 10, 0);
  }
}
