/*
 * Stores a date chosen in the picker on RankingA and reloads the ranking for it when the date
 * changes.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RankingDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final RankingA ranking;

  RankingDateSetListener(RankingA owner)
  {
    ranking = owner;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day)
  {
    ranking.year = year;
    ranking.month = month;
    ranking.day = day;
    // month arrives zero-based from DatePicker and goes to formatDate unchanged; picking the date
    // already shown as keyword sends no new request.
    if (!ranking.formatDate(ranking.year, ranking.month, ranking.day).equals(ranking.keyword))
    {
      ranking.keyword = ranking.formatDate(ranking.year, ranking.month, ranking.day);
      ranking.loadRanking(ranking.keyword);
      ranking.topButton.setText(ranking.keyword);
    }
  }
}
