/*
 * Handles taps on the home news list by reading the static Tab_Home2015A.cachedItems. A tap on the
 * position just past the last item loads the next page. A tap on an item opens it as a web page or
 * a news article, and taps at positions 0 to 2 are ignored.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.fx678.shenyin5.finace.MyApplication;
import com.fx678.shenyin5.finace.a0000.tools.ActionUtil;
import com.fx678.shenyin5.finace.a1005.model.NewsItem;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

        final Tab_Home2015A home;

        NewsItemClickListener(Tab_Home2015A home) {
            this.home = home;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if(i > 2) {

                // A position equal to the item count counts as the load-more row; the last item's
                // id becomes the next start id, e.g. with 30 items the id of item 29.
                if (Tab_Home2015A.cachedItems.size() > 0 && i == Tab_Home2015A.cachedItems.size()) {
                    home.startId = Tab_Home2015A.cachedItems.get(Tab_Home2015A.cachedItems.size() - 1).id;
                    home.loadNews(home.startId);
                } else {
                    final NewsItem item = Tab_Home2015A.cachedItems.get(i);
                    // Type "0" with a url opens a web page, using the advert key when one is
                    // present and a plain url otherwise. Templates 101 and 201 open nothing.
                    if (item.type.equals("0") && item.url != null && !"".equals(item.url)) {
                        if(item.advertKey != null && !"".equals(item.advertKey)){
                            MyApplication.logger.debug("item.advert_key->"+item.advertKey);
                            ActionUtil.openWeb(home.getHostContext(),item.advertKey,item.title,item.url);
                        }else
                            ActionUtil.openUrl(home.getHostContext(), item.title, item.url);
                    } else if (!item.templateType.equals("101") && !item.templateType.equals("201")) {
                        // Reached for types other than "0" and for type "0" rows whose url is null
                        // or empty.
                        ActionUtil.openNews(home, item.id, item.title, item.time, item.imageUrl,item.category);
                    }
                }
            }
        }
    }
