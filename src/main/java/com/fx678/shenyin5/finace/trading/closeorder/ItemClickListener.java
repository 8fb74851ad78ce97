/*
 * Click handler bound to one row of a QuoteListFragment by index and ticket id; on click it passes
 * that row's quote code, name and decimals, with the owner's selected and exchange type values, to
 * the owner's listener.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;

import com.fx678.shenyin5.finace.alert.data.PriceData;

class ItemClickListener implements View.OnClickListener {
    private final QuoteListFragment owner;
    private int index;
    private String ticketId;

    public ItemClickListener(QuoteListFragment owner, int i, String ticketId) {
        this.owner = owner;
        index = i;
        this.ticketId = ticketId;
    }

    @Override
    public void onClick(View view) {
        // An index at or past the end of the owner's current quotes list does nothing, so a row
        // bound before the list shrank is ignored.
        if (index < owner.quotes.size()) {
            PriceData quote = owner.quotes.get(index);
            owner.listener.submit(quote.getPriceCode(),
                    quote.getPriceName(), owner.selected, owner.exchangeType + "",
                    quote.getPriceDecimal(), index + "", ticketId);
        }
    }
}
