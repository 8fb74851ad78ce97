/*
 * Routes a row tap. A row within priceItems opens its detail through the fragment. In custom mode,
 * the position just past the last item, where initListView may add a footer, opens the list editor
 * with this page's flag.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a1004.ui.EditCustomDragA;

class ListItemClickListener implements AdapterView.OnItemClickListener {

  final PricelistFragment fragment;

  ListItemClickListener(PricelistFragment pricelistFragment) {
    this.fragment = pricelistFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Keeps the footer position, which equals size, out of notifyItemSelected, since that method
    // would call get(size).
    if (fragment.priceItems != null && position < fragment.priceItems.size()) {
      fragment.notifyItemSelected(position);
    }

    // 点击自选列表末尾的编辑项
    if (("custom".equals(this.fragment.controller)) && (this.fragment.priceItems != null) && (position == this.fragment.priceItems.size())) {
      Bundle bundleArgs = new Bundle();
      bundleArgs.putString("flag", this.fragment.flag);
      ActionUtil.startActivity(this.fragment.getActivity(), bundleArgs, EditCustomDragA.class);
    }
  }
}
