/*
 * Keeps a growing list of KData bars, filled by setData (which replaces them after
 * setInitFlag(true)) and by addPoint. Each draw plots only the last count of them. Every price is
 * parsed from text on every draw, so one unparsable field makes onDraw throw.
 */
package com.fx678.shenyin5.finace.holdings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.fx678.shenyin5.finace.alert.data.KData;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-minute candle chart: the newest `count` bars, rising ones red and falling ones green,
 * scaled to their highs and lows, with the last close written at the top left.
 */
class KlineChartView extends View {
	final List<KData> bars = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String decimal;
	private String code;
	private int count = 160;
	private boolean initFlag;

	KlineChartView(Context context, String decimal) {
		super(context);
		this.decimal = decimal;
		setMinimumHeight(400);
	}

	/** Shows code, at most count bars. */
	void load(String code, String count) {
		this.code = code;
		// count must be a number, and it also sets each bar's width in onDraw.
		this.count = Integer.parseInt(count);
	}

	/** True: the next setData replaces the bars shown. */
	void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	void setData(List<KData> data) {
		if (initFlag) {
			bars.clear();
			initFlag = false;
		}
		bars.addAll(data);
		invalidate();
	}

	void addPoint(KData point) {
		bars.add(point);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<KData> shown = bars.subList(Math.max(0, bars.size() - count), bars.size());
		if (shown.isEmpty()) {
			return;
		}
		float high = Float.MIN_VALUE, low = Float.MAX_VALUE;
		for (KData bar : shown) {
			high = Math.max(high, Float.parseFloat(bar.getHigh()));
			low = Math.min(low, Float.parseFloat(bar.getLow()));
		}
		// Width is split by count, not by the bars shown. At 800 px and count 160, each bar gets 5
		// px, and with fewer bars the right side stays empty.
		float step = (float) getWidth() / count;
		// When all highs equal all lows, the scale is 0 and every bar draws at the top.
		float scale = high > low ? getHeight() / (high - low) : 0f;
		for (int i = 0; i < shown.size(); i++) {
			KData bar = shown.get(i);
			float open = Float.parseFloat(bar.getOpen()), close = Float.parseFloat(bar.getClose());
			paint.setColor(close >= open ? Color.RED : Color.rgb(0, 150, 0));
			float x = i * step + step / 2;
			canvas.drawLine(x, (high - Float.parseFloat(bar.getHigh())) * scale, x,
					(high - Float.parseFloat(bar.getLow())) * scale, paint);
			// The extra pixel keeps a bar whose open equals its close visible.
			canvas.drawRect(x - step / 3, (high - Math.max(open, close)) * scale, x + step / 3,
					(high - Math.min(open, close)) * scale + 1, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(24);
		String last = shown.get(shown.size() - 1).getClose();
		// decimal goes into the format string, so with "2" a close of 3.14159 reads 3.14.
		canvas.drawText(code + " " + String.format("%." + decimal + "f", Float.parseFloat(last)), 8, 28, paint);
	}
}
