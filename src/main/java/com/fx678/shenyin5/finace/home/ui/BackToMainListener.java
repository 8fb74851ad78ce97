package com.fx678.shenyin5.finace.home.ui;

import android.content.Intent;
import android.view.View;

import com.fx678.shenyin5.finace.main.ui.MainA;

class BackToMainListener implements View.OnClickListener {
    final HomeFragment adapter;

    BackToMainListener(HomeFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Opens MainA with the extras the splash passed and finishes the host activity, so back does not return to it.
        adapter.startActivity(new Intent(adapter.getActivity(), MainA.class).putExtras(adapter.getActivity().getIntent()));
        adapter.getActivity().finish();
    }
}
