/*
 * A click listener that dismisses the given ActionPopup; the popup uses it for its cancel button.
 */
package com.fx678.shenyin5.finace.mxxxx.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ActionPopup popup;

    DismissClickListener(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
