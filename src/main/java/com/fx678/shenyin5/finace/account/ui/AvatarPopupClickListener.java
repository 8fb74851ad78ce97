/*
 * Acts on MXXXXUserA's state directly: it reads the activity's avatarPopup field and calls its
 * openCamera or openGallery.
 */
package com.fx678.shenyin5.finace.account.ui;

import android.view.View;

import com.fx678.shenyin5.finace.R;

/**
 * The avatar popup's buttons: take a photo or pick one from the gallery.
 */
class AvatarPopupClickListener implements View.OnClickListener {

    final MXXXXUserA activity;

    AvatarPopupClickListener(MXXXXUserA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the id is checked, so any click, even on an id outside both
        // cases, dismisses it.
        activity.avatarPopup.dismiss();
        switch (v.getId()) {
            case R.id.popup_action_button_primary:
                activity.openCamera();
                break;
            case R.id.popup_action_button_secondary:
                activity.openGallery();
                break;
        }
    }
}
