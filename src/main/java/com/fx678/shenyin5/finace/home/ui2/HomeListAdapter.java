/*
 * Feeds the home screen's list from the shared Tab_Home2015A.cachedItems cache and writes the
 * header's views back into fields on home. Row 0 is the header, with the banner pager, its title
 * and indicator, and an ad pager. Rows 1 and 2 are a title row and an advert link, and every later
 * row renders the cached item at the same position. BannerPageListener and home's banner methods
 * read the bannerPager, bannerTitle and bannerIndicator fields that are set here when row 0 is
 * bound.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.tools.CommonUtils;
import com.fx678.shenyin5.finace.a0000.tools.DensityUtil;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.a1005.model.NewsItem;
import com.fx678.shenyin5.finace.m1010.image.ImageLoader;

class HomeListAdapter extends BaseAdapter {

	final Tab_Home2015A home;

	HomeListAdapter(Tab_Home2015A home) {
		this.home = home;
	}

	@Override
	public int getCount() {
		// Without data only the header row is shown. With data there is one row per cached item:
		// for example, 10 items give rows 0–9, and only rows 3–9 render items 3–9 as text rows.
		return home.hasData() ? Tab_Home2015A.cachedItems.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each type returned here must be below getViewTypeCount (4) and must index a layout in
		// rowLayouts.
		if (position == 0) return 0; //头条
		if (position == 1) return 1; //标题
		if (position == 2) return 2; //广告
		return 3; //文字
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View curView = convertView;
		if (convertView == null) {
			// The layout is picked from rowLayouts by view type; a recycled convertView is
			// reused as it is.
			curView = LayoutInflater.from(home).inflate(home.rowLayouts[type], null);
		}

		if (type == 0) {

			// init pager
			home.bannerPager = (ViewPager) ViewFinder.find(curView, R.id.home_banner_pager);
			// If the reused view has no banner pager, a fresh header layout is inflated and
			// searched again.
			if (home.bannerPager == null) {
				curView = LayoutInflater.from(home).inflate(home.rowLayouts[type], null);
				home.bannerPager = (ViewPager) ViewFinder.find(curView, R.id.home_banner_pager);
			}

			// Banner size comes from DensityUtil and is applied on every bind.
			home.bannerPager.setLayoutParams(DensityUtil.getBannerLayoutParams(home.getHostContext()));
			home.bannerTitle = (TextView) ViewFinder.find(curView, R.id.home_banner_title);
			home.bannerIndicator = (RadioGroup) ViewFinder.find(curView, R.id.home_banner_indicator);

			// 广告页面
			ViewPager adPager = (ViewPager) ViewFinder.find(curView, R.id.home_ad_pager);
			RadioGroup indicatorGroup = (RadioGroup) ViewFinder.find(curView, R.id.home_banner_indicator2);
			// A recycled header keeps its ad pager adapter, so the indicator, adapter, touch
			// handling and page listener are set up only once per view, and page listeners do not
			// pile up on each bind.
			if (adPager != null && adPager.getAdapter() == null) {

				((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);

				adPager.setAdapter(home.adPagerAdapter);
				// Blocking the parent from intercepting between down and up lets a horizontal
				// swipe reach the pager instead of the list; returning false still leaves the
				// event to the pager.
				adPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.getParent().requestDisallowInterceptTouchEvent(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.getParent().requestDisallowInterceptTouchEvent(false);
						}
						return false;
					}
				});
				adPager.addOnPageChangeListener(new IndicatorPageListener(this, indicatorGroup));
			}


			// Without cached data the header is filled by home.updateSingleBanner instead of the
			// paged banner.
			if (!home.hasData()) {
				home.updateSingleBanner();
			} else {
				if (home.bannerPager != null) {
					// Clearing the adapter and the page listener first means the banner is
					// rebuilt from the current cache every time the header is bound.
					home.bannerPager.setAdapter(null);    // first reset the adapter
					home.bannerPager.clearOnPageChangeListeners();
					// Right after setAdapter(null) this check holds, so the banner is rebuilt, its
					// first indicator checked, and a fresh BannerPageListener attached.
					if (home.bannerPager.getAdapter() == null) {    // then init the banner pager
						home.updateBanner();
						((RadioButton) home.bannerIndicator.getChildAt(0)).setChecked(true);
						home.bannerPager.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									v.getParent().requestDisallowInterceptTouchEvent(true);
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									v.getParent().requestDisallowInterceptTouchEvent(false);
								}
								return false;
							}
						});
						home.bannerPager.addOnPageChangeListener(new BannerPageListener(this));
						home.bannerPager.setCurrentItem(0);
					}
				}
			}

		} else if (type == 1) {

		} else if (type == 2) {

			TextView ad = (TextView) ViewFinder.find(curView, R.id.home_ad_title);
			ad.setText(home.adTitle);
			ad.setOnClickListener(new AdvertClickListener(this));
		} else {

			// Text rows ignore convertView and inflate, on every call, the layout chosen by the
			// item's templateType.
			NewsItem item = Tab_Home2015A.cachedItems.get(position);


			if (item != null) {
				home.footerView.setVisibility(View.VISIBLE);
			}
			if (item.templateType.equals("101")) {
				curView = LayoutInflater.from(home).inflate(R.layout.home_item_single_banner, null);
			} else if (item.templateType.equals("201")) {
				curView = LayoutInflater.from(home).inflate(R.layout.home_item_t2, null);
				TextView title = (TextView) ViewFinder.find(curView, R.id.home_banner_title);
				title.setText("\t" + item.title);
			} else {
				curView = LayoutInflater.from(home).inflate(R.layout.tab_home_listitem_2015, null);
				TextView title = (TextView) ViewFinder.find(curView, R.id.home_banner_title);
				TextView meta = (TextView) ViewFinder.find(curView, R.id.news_meta);
				ImageView pic = (ImageView) ViewFinder.find(curView, R.id.news_image);

				title.setText(item.title);

				if (item.templateType.equals("2")) {
					meta.setText(item.summary);
				} else {
					// Author and time fall back to empty strings if reading them throws, for
					// example when newsPage is null.
					String author = "";
					try {
						author = home.newsPage.content;
					} catch (Exception e) {
					}

					String time = "";
					try {
						time = Tab_Home2015A.cachedItems.get(position).time;
					} catch (Exception e) {
					}
					meta.setText(CommonUtils.formatMeta(author, time));
				}

				pic.setScaleType(ImageView.ScaleType.FIT_XY);

				// An image is loaded only for a non-null, non-empty url, passing banner_default to
				// ImageLoader.display; otherwise the image view is set to GONE and takes no space.
				if (item.imageUrl != null && !"".equals(item.imageUrl)) {
					ImageLoader.display(home.getHostContext(), item.imageUrl, pic, R.drawable.banner_default);
					pic.setVisibility(View.VISIBLE);
				} else {
					pic.setVisibility(View.GONE);
				}
			}

		}
		return curView;
	}


	@Override
	public void notifyDataSetChanged() {
		// The banner is refreshed from the cache before the list rebinds its rows.
		home.updateBanner();
		super.notifyDataSetChanged();
	}
}
