/*
 * Dispatches messages posted to PriceFA's handler; each what code selects one step on the owner
 * activity. Code 1 loads kline data (mode 1 in minute mode, 0 otherwise) and then queues code 2.
 * Code 2 queues the chart redraw (11) in minute mode and, while the action bar is shown, reloads
 * candles once if flagged before loading action-bar data. Tick packets (913) update the price and
 * are rebroadcast, 942 fills the indicator panel from a KData, and the remaining codes show
 * toasts, close the screen or refresh.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.alert.loader.AlertPriceLoader;
import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.PriceData;

class PriceFAHandler extends Handler {
	final PriceFA owner;
	
	PriceFAHandler(PriceFA owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (this.owner.minuteMode)
				this.owner.loadKlineData(1);
			else
				this.owner.loadKlineData(0);
			// Code 2 is queued rather than run directly, so it runs after messages already waiting
			// in the queue.
			this.owner.handler.sendEmptyMessage(2);
			break;
		case 2:
			if (this.owner.minuteMode)
				this.owner.handler.sendEmptyMessage(11);
			if (this.owner.actionBarShown) {
				if (this.owner.pendingCandleReload) {
					// The flag is cleared before loadKlineData(2), so each time it is set yields
					// exactly one candle reload.
					this.owner.pendingCandleReload = false;
					this.owner.loadKlineData(2);
				}
				this.owner.loadActionBarData();
			}
			break;
		case 11:
			this.owner.updateChart();
			break;

		case 111: // 无行情数据返回
			this.owner.finish();
			break;

		case 222:
            this.owner.refreshKline();
			break;

		case 273:
			// Starts an AlertPriceLoader on the host context; nothing from the loader is kept
			// here.
			new AlertPriceLoader().load(this.owner
					.getHostContext());
			break;

		case 887: // 加自选
			Toast.makeText(this.owner, "最多20条自选", Toast.LENGTH_SHORT).show();
			break;

		case 912: // update
			// Redraws with the owner's stored current price, not with a message payload.
			this.owner.updatePrice(this.owner.currentPrice);
			break;

		case 913: // 新的行情点数据包

			PriceData _data = ((PriceData) msg.obj);
			this.owner.updatePrice(_data);

			// The same PriceData object is rebroadcast under the tick action, so receivers of that
			// action get every packet passed to updatePrice here.
			Intent _it = new Intent();
			_it.setAction("com.fx678.shenyin5.finace.a1006.receiver.tick");
			_it.putExtra("PriceData", _data);
			this.owner.sendBroadcast(_it);

			break;

		case 914: // 行情载入完毕
            this.owner.onPriceLoaded();
			break;

		case 915: // 加自选
			Toast.makeText(this.owner.getApplicationContext(),
					"已添加到我的自选中。", Toast.LENGTH_SHORT).show();
			break;

		case 916: // 加自选
			Toast.makeText(this.owner.getApplicationContext(),
					"我的自选中已有此项。", Toast.LENGTH_SHORT).show();
			break;

		case 941:
            this.owner.loadKlineData(-1);
			break;

		case 942:
			// 某个指标被点中, 显示指标数据
			KData _kd = (KData) msg.obj;
			// When klineType is -1 only the text before the first space of the date is shown;
			// otherwise the whole string is shown.
			String[] _d = _kd.getDate().split(" ");
			if (this.owner.klineType == -1)
				this.owner.dateView.setText(_d[0]);
			else {
				this.owner.dateView.setText(_kd.getDate());
			}

			this.owner.turnoverView.setText(_kd.getTurnover());
			// Turnover and turnover rate are colored by turnoverColor applied to the same strings
			// they display.
			this.owner.turnoverView.setTextColor(this.owner.turnoverColor(_kd.getTurnover()));
			this.owner.turnoverRateView.setText(_kd.getTurnoverRate() + "%");
			this.owner.turnoverRateView.setTextColor(this.owner.turnoverColor(_kd.getTurnoverRate()));

			// Each price string is parsed to a double and reformatted with priceFormat, so a
			// non-numeric field throws NumberFormatException here and the later views are left
			// unchanged.
			this.owner.openView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd
					.getOpen())));
			this.owner.openView.setTextColor(this.owner.priceColor(_kd.getOpen()));
			this.owner.highView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd
					.getHigh())));
			this.owner.highView.setTextColor(this.owner.priceColor(_kd.getHigh()));
			this.owner.lowView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd
					.getLow())));
			this.owner.lowView.setTextColor(this.owner.priceColor(_kd.getLow()));

			this.owner.closeView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd
					.getClose())));
			this.owner.closeView.setTextColor(this.owner.priceColor(_kd.getClose()));

			break;

		case 943:
			// 943 and 944 only show or hide the indicator panel; its contents come from 942.
			this.owner.indicatorPanel.setVisibility(View.VISIBLE);
			break;

		case 944:
			this.owner.indicatorPanel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
