package com.fx678.shenyin5.finace.home.ui;

import android.content.Intent;
import android.view.View;

import com.fx678.shenyin5.finace.main.ui.MainA;

class BackToMainListener implements View.OnClickListener {
    final HomeFragment fragment;

    BackToMainListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens MainA with the extras the splash passed and finishes the host activity, so back does not return to it.
        fragment.startActivity(new Intent(fragment.getActivity(), MainA.class).putExtras(fragment.getActivity().getIntent()));
        fragment.getActivity().finish();
    }
}
