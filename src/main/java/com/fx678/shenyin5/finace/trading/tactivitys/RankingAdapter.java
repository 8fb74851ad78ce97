/*
 * Binds RankingA.rankings to list rows showing rank, trader name, total profit percent and face
 * image. Views are looked up through ViewFinder on each bind rather than kept in a holder, and the
 * face is loaded by ImageLoader with faceiconph as placeholder.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.network.RestModel;
import com.fx678.shenyin5.finace.a0000.view.ViewFinder;
import com.fx678.shenyin5.finace.m1010.image.ImageLoader;

class RankingAdapter extends BaseAdapter {
  final RankingA ranking;

  RankingAdapter(RankingA owner) {
    ranking = owner;
  }

  @Override
  public Object getItem(int position) {
    return getRankingAt(position);
  }

  @Override
  public long getItemId(int position) {
    return 0L;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
        view = ranking.inflater.inflate(R.layout.ti_ranking_item, null);
    }

    LinearLayout rank = (LinearLayout) ViewFinder.find(view, R.id.rankBackground);
    LinearLayout number = (LinearLayout) ViewFinder.find(view, R.id.numberBackground);
    ImageView rankingIcon = (ImageView) ViewFinder.find(view, R.id.rankingIcon);
    TextView rankingNumberBackground = (TextView) ViewFinder.find(view, R.id.rankingNumber);

    // Positions 0 to 2 show an icon from ranking.iconIds, so that array needs at least three
    // entries; from position 3 the rank is shown one-based, so index 3 shows 4.
    if (position < 3){
        // Both layouts get their visibility set on every bind, so a recycled row never keeps the
        // wrong one.
        rank.setVisibility(View.VISIBLE);
        number.setVisibility(View.GONE);
        rankingIcon.setImageResource(ranking.iconIds[position]);
    } else {
        rank.setVisibility(View.GONE);
        number.setVisibility(View.VISIBLE);
        rankingNumberBackground.setText((position + 1) + "");
    }
    TextView rankingTrader = (TextView) ViewFinder.find(view, R.id.trader);
    ImageView rankingFace = (ImageView) ViewFinder.find(view, R.id.face);
    TextView rankingRate = (TextView) ViewFinder.find(view, R.id.rate);
    rankingTrader.setText(getRankingAt(position).realname);
    // totalprofit is shown as it is with a percent sign, for example 12.3 becomes 12.3%.
    rankingRate.setText(getRankingAt(position).totalprofit + "%");


    ImageLoader.load(ranking.getHostContext(), getRankingAt(position).img, rankingFace, R.drawable.faceiconph, true);

    return view;
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null rankings list counts as empty, so getRankingAt is only reached while rankings is set.
    return ranking.rankings != null ? ranking.rankings.size() : 0;
  }

  public RestModel.Ranking getRankingAt(int position) {
    return ranking.rankings.get(position);
  }
}
