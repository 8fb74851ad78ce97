/*
 * A click listener holding an advert's url and title, both fixed when it is built; each tap hands
 * them to LinkOpener.
 */
package com.fx678.shenyin5.finace.a0000.tools;

import android.view.View;

/**
 * Opens the advert shown in an advert slot.
 */
class AdvertSlotClickListener implements View.OnClickListener {
    final String url;
    final String title;

    AdvertSlotClickListener(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // Takes the context from the tapped view, so the listener keeps no Context of its own.
        new LinkOpener().openLink(view.getContext(), url, title);
    }
}
