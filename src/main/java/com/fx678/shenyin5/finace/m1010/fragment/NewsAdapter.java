/*
 * Adapts NewsListFragment's news list to rows showing a title, a relative time and an optional
 * picture, and greys the titles of items already read. Like the favourites adapter, it holds no
 * copy and reads the fragment's news, timestamp, readColor and newsColumn fields directly.
 * newsColumn must be non-null before any row is drawn, because setTitleColor calls equals on it.
 */
package com.fx678.shenyin5.finace.m1010.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.m1010.image.ImageLoader;
import com.fx678.shenyin5.finace.m1010.data.NewsResponse;

class NewsAdapter extends BaseAdapter {
    final NewsListFragment fragment;

    NewsAdapter(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getNewsAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (position >= 0 && fragment.news.size() > 0) {
            // BaseAdapter reports a single view type by default, so this is 0 here.
            int itemType = getItemViewType(position);
            if (convertView == null) {
                v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_simple_news, null);
            } else {
                v = convertView;
            }

            TextView title = ViewFinder.find(v, R.id.itemTitle);      //新闻标题
            TextView time = ViewFinder.find(v, R.id.itemTime);        //新闻时间
            ImageView pic = ViewFinder.find(v, R.id.itemPic);         //新闻配图

            title.setText(getNewsAt(position).getNewsTitle());
            setTitleColor(title, getNewsAt(position).getReadState(), itemType);
            // Times are shown relative to the timestamp that handleResponse stored from the latest
            // server response.
            time.setText(CommonUtils.formatTimeDiff(fragment.timestamp, fragment.news.get(position).getNewsTime()));

            // Visibility is set in both branches so a recycled row never keeps the previous row's
            // picture state.
            if (getNewsAt(position).getFirstColImage() != null && !getNewsAt(position).getFirstColImage().equals("")) {
                ImageLoader.display(fragment.getActivity(), getNewsAt(position).getFirstColImage(), pic, R.drawable.loading);
                pic.setVisibility(View.VISIBLE);
            }
            else {
                pic.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * Both branches set a colour because convertView may be a recycled row that is already greyed.
     * Read state 1 picks the fragment's readColor, except on the NEWS_SHOU_CANG column; every
     * other case uses theme_primary_text.
     */
    private void setTitleColor(TextView title, int readState, int itemType) {
        if (readState == 1 && !fragment.newsColumn.equals("NEWS_SHOU_CANG")) {
            title.setTextColor(fragment.readColor);
        } else {
            title.setTextColor(fragment.getResources().getColor(R.color.theme_primary_text));
        }
    }

    @Override
    public int getCount() {
        return fragment.news == null ? 0 : fragment.news.size();
    }

    public NewsResponse.News getNewsAt(int position) {
        return fragment.news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
