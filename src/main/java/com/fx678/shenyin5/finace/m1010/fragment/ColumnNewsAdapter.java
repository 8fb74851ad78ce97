/*
 * Reads newsList, priceList and timestamp straight from the fragment, so the fragment must call
 * notifyDataSetChanged after changing them. Positions shift by getHeaderCount: with the strip
 * shown, position 0 stands for the whole price list and position n for news item n-1. Two view
 * types keep recycled news rows apart from the strip.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;
import com.fx678.shenyin5.finace.m1010.data.Price;
import com.fx678.shenyin5.finace.m1010.image.ImageLoader;

/**
 * The rows of ColumnNewsListFragment: in the headline column, once its quotes are in, first the quote
 * strip (one cell a quote, rising in the up colour, falling in the down colour), then the news,
 * titles of read news in the read colour.
 */
class ColumnNewsAdapter extends BaseAdapter {
    final ColumnNewsListFragment fragment;

    ColumnNewsAdapter(ColumnNewsListFragment fragment) {
        this.fragment = fragment;
    }

    /** 1 while the quote strip is shown above the news, else 0. */
    int getHeaderCount() {
        // Prices are requested only for the headline column, and priceList stays null until the
        // first good price answer, so both checks decide the header.
        return fragment.isYaoWenColumn() && fragment.priceList != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        // A null newsList counts as empty, so the list can hold just the strip or nothing.
        return getHeaderCount() + (fragment.newsList == null ? 0 : fragment.newsList.size());
    }

    @Override
    public Object getItem(int position) {
        return position < getHeaderCount() ? fragment.priceList : fragment.newsList.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        if (getItemViewType(position) == 1) {
            // The strip ignores convertView and is built afresh each time, so its cells always
            // match the current priceList.
            LinearLayout strip = (LinearLayout) inflater.inflate(R.layout.item_news_prices, parent, false);
            for (Price price : fragment.priceList) {
                TextView cell = (TextView) inflater.inflate(R.layout.item_news_price, strip, false);
                cell.setText(price.getExName() + "\n" + price.getLast() + "\n" + price.getUpDown() + " "
                        + price.getUpDownRate() + "%");
                // The colour comes from the formatted change text: a leading minus gives
                // downColor, anything else, zero included, gives upColor.
                cell.setTextColor(price.getUpDown().startsWith("-") ? fragment.downColor : fragment.upColor);
                strip.addView(cell);
            }
            return strip;
        }
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_simple_news, parent, false);
        NewsResponse.News news = (NewsResponse.News) getItem(position);
        TextView title = ViewFinder.find(row, R.id.itemTitle);
        TextView time = ViewFinder.find(row, R.id.itemTime);
        ImageView pic = ViewFinder.find(row, R.id.itemPic);
        title.setText(news.getNewsTitle());
        // Only readState 1 uses the secondary text colour; titleColor is read in onViewCreated
        // before the first row is drawn.
        title.setTextColor(news.getReadState() == 1
                ? fragment.getResources().getColor(R.color.theme_secondary_text) : fragment.titleColor);
        // timestamp belongs to the latest answer, so rows appended from earlier pages are also
        // measured against it.
        time.setText(CommonUtils.formatTimeDiff(fragment.timestamp, news.getNewsTime()));
        // Null and empty urls both hide the picture; the else branch matters because a recycled
        // row may still show the previous item's image.
        if (news.getFirstColImage() != null && !news.getFirstColImage().equals("")) {
            ImageLoader.display(fragment.getActivity(), news.getFirstColImage(), pic, R.drawable.loading);
            pic.setVisibility(View.VISIBLE);
        } else {
            pic.setVisibility(View.GONE);
        }
        return row;
    }
}
