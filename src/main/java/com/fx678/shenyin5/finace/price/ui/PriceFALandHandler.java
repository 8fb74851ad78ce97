/*
 * Handles messages posted to PriceFALand, mapping each what code to one step on the owner
 * activity: redraw (11), close when no quote data came back (111), kline refresh (222), toasts for
 * the favorites limit and add results (887, 915, 916), price updates (912, 913), load completion
 * (914) and the indicator panel (942 to 944). Unlike PriceFAHandler it has no load chain for codes
 * 1 and 2, and tick packets are rebroadcast under a separate action.
 */
package com.fx678.shenyin5.finace.price.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fx678.shenyin5.finace.alert.data.KData;
import com.fx678.shenyin5.finace.alert.data.PriceData;

class PriceFALandHandler extends Handler {
	final PriceFALand owner;
	
	PriceFALandHandler(PriceFALand owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
            this.owner.updateChart();
			break;

		case 111: // 无行情数据返回
            this.owner.finish();
			break;

		case 222:
            this.owner.refreshKline();
			break;

		case 887: // 加自选
			Toast.makeText(this.owner, "最多20条自选", Toast.LENGTH_SHORT)
					.show();
			break;

		case 912: // update
            // 912 redraws from the owner's stored currentPrice instead of a payload.
            this.owner.updatePrice(this.owner.currentPrice);
			break;

		case 913: // 新的行情点数据包
			PriceData _data = (PriceData) msg.obj;
			this.owner.updatePrice(_data);
			Intent _it = new Intent();
			// A distinct action lets receivers tell ticks rebroadcast here apart from those sent
			// by PriceFAHandler.
			_it.setAction("com.fx678.shenyin5.finace.a1006.receiver.tick.land");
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

		case 916: // 加自选已有
			Toast.makeText(this.owner.getApplicationContext(),
					"我的自选中已有此项。", Toast.LENGTH_SHORT).show();
			break;

		case 942:
			// 某个指标被点中, 显示指标数据
			KData _kd = (KData) msg.obj;
			// The split runs for every KData but is used only when klineType is -1, where just the
			// text before the first space is shown.
			String[] _d = _kd.getDate().split(" ");
			if (this.owner.klineType == -1)
				this.owner.dateView.setText(_d[0]);
			else {
				this.owner.dateView.setText(_kd.getDate());
			}

			this.owner.turnoverView.setText(_kd.getTurnover()); // 成交量
			this.owner.turnoverView.setTextColor(this.owner.turnoverColor(_kd.getTurnover()));
			this.owner.turnoverRateView.setText(_kd.getTurnoverRate() + "%");
			this.owner.turnoverRateView.setTextColor(this.owner.turnoverColor(_kd.getTurnoverRate()));

			// Each price string is parsed to a double and formatted with priceFormat, so a
			// non-numeric field throws NumberFormatException before that view changes.
			this.owner.openView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd.getOpen()))); // 开盘
			this.owner.openView.setTextColor(this.owner.priceColor(_kd.getOpen()));
			this.owner.highView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd.getHigh()))); // 最高
			this.owner.highView.setTextColor(this.owner.priceColor(_kd.getHigh()));
			this.owner.lowView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd.getLow()))); // 最低
			this.owner.lowView.setTextColor(this.owner.priceColor(_kd.getLow()));

			this.owner.closeView.setText(this.owner.priceFormat.format(Double.parseDouble(_kd.getClose()))); // 收盘
			this.owner.closeView.setTextColor(this.owner.priceColor(_kd.getClose()));
			break;

		case 943:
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
