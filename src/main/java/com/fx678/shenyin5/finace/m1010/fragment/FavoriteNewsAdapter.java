/*
 * Adapts the favourites fragment's news list to rows showing a title, a formatted time and an
 * optional picture. The adapter keeps no copy of the list: every method reads fragment.news
 * directly, so after refreshData swaps in a new list, a notifyDataSetChanged call is all that is
 * needed.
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

class FavoriteNewsAdapter extends BaseAdapter {
    final FavoriteNewsFragment fragment;

    FavoriteNewsAdapter(FavoriteNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getNewsAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // With an empty list or a negative position no row is built and null is returned; getCount
        // reports 0 for a null list, so the list view does not ask for rows then.
        if (position >= 0 && fragment.news.size() > 0) {
            if (convertView == null) {
                v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_simple_news, null);
            } else {
                v = convertView;
            }

            TextView title = ViewFinder.find(v, R.id.itemTitle);      //新闻标题
            TextView time = ViewFinder.find(v, R.id.itemTime);        //新闻时间
            ImageView pic = ViewFinder.find(v, R.id.itemPic);         //新闻配图

            title.setText(getNewsAt(position).getNewsTitle());



            //时间格式化
            time.setText(CommonUtils.formatTime(fragment.news.get(position).getNewsTime()));

            // Both branches set visibility because a recycled row may still carry the previous
            // row's picture state; a null or empty image field hides the picture.
            if (getNewsAt(position).getFirstColImage() != null && !getNewsAt(position).getFirstColImage().equals("")) {
                ImageLoader.display(fragment.getActivity(), getNewsAt(position).getFirstColImage(), pic, R.drawable.loading);
                pic.setVisibility(View.VISIBLE);
            } else {
                pic.setVisibility(View.GONE);
            }
        }
        return v;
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
