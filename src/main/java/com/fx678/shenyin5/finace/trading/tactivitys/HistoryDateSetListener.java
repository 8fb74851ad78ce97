/*
 * Stores a date chosen in the picker on Tab_HistoryA and reloads the history for it when the date
 * changes.
 */
package com.fx678.shenyin5.finace.trading.tactivitys;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final Tab_HistoryA history;

  HistoryDateSetListener(Tab_HistoryA owner)
  {
    history = owner;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day)
  {
    history.year = year;
    history.month = month;
    history.day = day;

    // month arrives zero-based from DatePicker and goes to formatDate unchanged; picking the date
    // already shown as keyword sends no new request.
    if (!history.formatDate(history.year, history.month, history.day).equals(history.keyword))
    {
        history.keyword = history.formatDate(history.year, history.month, history.day);
        history.loadHistory(history.keyword);
        history.topButton.setText(history.keyword);
    }
  }
}
