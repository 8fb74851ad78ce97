/*
 * Click handler that finishes the activity hosting the given LimitOrderFragment, so the close
 * button ends the whole screen and not only the fragment.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final LimitOrderFragment owner;

    CloseClickListener(LimitOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
