/*
 * Applies a choice from the interval dialog to PriceFA while it is in minute mode. The checked id
 * maps to an index from 1 to 5 (0 for any other id), which picks the interval button's label, is
 * stored as intervalIndex, and is followed by a kline refresh and closing the dialog.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class PriceFAIntervalListener implements RadioGroup.OnCheckedChangeListener {
	final PriceFA owner;
	
	PriceFAIntervalListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int _thisRadio = 0;
		// Outside minute mode the choice is ignored and the dialog stays open.
		if (owner.minuteMode) {
			switch (checkedId) {
			case R.id.radio_day:
				_thisRadio = 1;
				break;
			case R.id.radio_day5:
				_thisRadio = 2;
				break;
			case R.id.radio_week:
				_thisRadio = 3;
				break;
			case R.id.radio_month:
				_thisRadio = 4;
				break;
			case R.id.radio_month3:
				_thisRadio = 5;
				break;
			default:
				break;
			}

			owner.intervalButton.setTextColor(owner.getResources().getColor(owner.selectedTextColor));
			owner.intervalButton.setText(owner.intervalLabels[_thisRadio]);
			owner.intervalIndex = _thisRadio;
			owner.refreshKline();
			owner.intervalDialog.dismiss();
		}
	}
}
