package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date and reloads rankings only when the date changes.
 */
class RankingDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final RankingA ranking;

  RankingDateSetListener(RankingA paramRankingA)
  {
    ranking = paramRankingA;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    ranking.year = paramInt1;
    ranking.month = paramInt2;
    ranking.day = paramInt3;
    // Picking the date that is already shown does not trigger a reload.
    if (!ranking.formatDate(ranking.year, ranking.month, ranking.day).equals(ranking.keyword))
    {
      // The keyword is updated before loading, so the button text matches the requested date.
      ranking.keyword = ranking.formatDate(ranking.year, ranking.month, ranking.day);
      ranking.loadRanking(ranking.keyword);
      ranking.topButton.setText(ranking.keyword);
    }
  }
}
