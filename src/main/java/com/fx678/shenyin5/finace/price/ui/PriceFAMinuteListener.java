/*
 * Handles a choice in PriceFA's minute dialog, but only while minuteSelectable is set. Radio
 * buttons 1 to 6 become klineType and pick a period from PriceFA.MINUTE_PERIODS; the chart then
 * enters minute mode and loads with loadKlineData(1). Every tab in tabIds is reset to the normal
 * style before the minute button takes the selected style and label, and the dialog closes.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fx678.shenyin5.finace.R;

class PriceFAMinuteListener implements RadioGroup.OnCheckedChangeListener {
	final PriceFA owner;
	
	PriceFAMinuteListener(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (owner.minuteSelectable) {
			int _thisRadio = 0;

			switch (checkedId) {
			case R.id.radioButton1:
				_thisRadio = 1;
				break;
			case R.id.radioButton2:
				_thisRadio = 2;
				break;
			case R.id.radioButton3:
				_thisRadio = 3;
				break;
			case R.id.radioButton4:
				_thisRadio = 4;
				break;
			case R.id.radioButton5:
				_thisRadio = 5;
				break;
			case R.id.radioButton6:
				_thisRadio = 6;
				break;
			default:
				break;
			}

			// 0 means the id matched none of the six buttons; nothing changes and the dialog stays
			// open.
			if (_thisRadio == 0)
			{
				if (owner.klineType > 0 && owner.klineType == _thisRadio) {
				}
				return;
			}

			// Choosing a minute period enables the interval button, which PriceFAIntervalListener
			// only acts on while minuteMode is true.
			owner.intervalButton.setEnabled(true);
			owner.minuteMode = true;

			owner.klineType = _thisRadio;
			// Each choice 1–6 loads its own period with loadKlineData(1).
			owner.period = PriceFA.MINUTE_PERIODS[_thisRadio];
			owner.loadKlineData(1); // Starts Loading

			owner.intervalButton.setTextColor(owner.getResources().getColor( owner.selectedTextColor));
			// Tabs are reset before the minute button is styled, so the minute button ends as the
			// highlighted one.
			for (int j = 0; j < owner.tabIds.length; j++) {
				owner.findViewById(owner.tabIds[j])
						.setBackgroundResource(owner.normalBackground);
				((RadioButton) owner.findViewById(owner.tabIds[j])).setTextColor(owner.getResources().getColor(owner.normalTextColor));
			}
			owner.minuteButton.setBackgroundResource(owner.selectedBackground);
			owner.minuteButton.setTextColor(owner.getResources().getColor(owner.selectedTextColor));
			// minuteLabels is indexed 1 to 6 here, so it needs at least seven entries.
			owner.minuteButton.setText(owner.minuteLabels[_thisRadio]);

			owner.minuteDialog.dismiss();
		}
	}
}
