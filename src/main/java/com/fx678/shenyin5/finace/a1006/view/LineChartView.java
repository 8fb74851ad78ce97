/*
 * Keeps the loaded bars plus one live bar, and redraws from them: range gives the axis centre and
 * half-height, slots splits the width into one slot per bar, and y maps prices to pixels. Every
 * data change goes through changed, which reports the axis to the listener even while paused and
 * redraws only when not paused.
 */
package com.fx678.shenyin5.finace.a1006.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.fx678.shenyin5.finace.a1006.listener.ChartValueListener;
import com.fx678.shenyin5.finace.alert.data.KData;

import java.util.ArrayList;
import java.util.List;

/**
 * A price chart of bars: the time-share line (close and average, around the last close, over the
 * session's points) or, with setCandles, K-line candles. The live bar (addData) is drawn after the
 * loaded ones. Each change of data tells the listener the price axis.
 */
public class LineChartView extends View {

    private final ChartValueListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<KData> data = new ArrayList<KData>();
    private KData live;
    private float lastClose;
    /**
     * 288 slots by default; the time-share line leaves empty slots for bars not yet reached.
     */
    private int points = 288;
    private boolean candles;
    private boolean paused;

    public LineChartView(Context context, ChartValueListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The session's number of bars, the width of the time axis; 288 when it is no number. */
    public void setPoints(String pDraw) {
        try {
            // Zero or negative counts become 1, so the width is never divided by zero; null or
            // non-numeric text gives 288.
            points = Math.max(1, Integer.parseInt(pDraw.trim()));
        } catch (RuntimeException e) {
            points = 288;
        }
    }

    public void setLastClose(float lastClose) {
        this.lastClose = lastClose;
    }

    /** Stops redrawing until resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        postInvalidate();
    }

    /** False clears the chart until data is set again; true keeps what it holds. */
    public void setInitFlag(boolean init) {
        // Neither the listener nor the view is told; the next redraw or data change shows the
        // empty chart.
        if (!init) {
            data = new ArrayList<KData>();
            live = null;
        }
    }

    public void setCandles(boolean candles) {
        this.candles = candles;
    }

    public void setTimeData(List<KData> bars) {
        // The list is copied, so later changes to the caller's list do not reach the chart, and
        // the live bar is dropped.
        data = new ArrayList<KData>(bars);
        live = null;
        changed();
    }

    public void addData(KData bar) {
        // Replaces the previous live bar rather than adding another.
        live = bar;
        changed();
    }

    /** The bars drawn, live bar last. */
    public List<KData> getBars() {
        List<KData> bars = new ArrayList<KData>(data);
        if (live != null) {
            bars.add(live);
        }
        return bars;
    }

    /** The bar drawn at x, or null. */
    public KData barAt(float x) {
        List<KData> bars = getBars();
        if (bars.isEmpty() || getWidth() == 0) {
            return null;
        }
        // With a width of 576, 288 slots and x at 100, the slot is 50; a slot with no bar yet
        // gives null.
        int index = (int) (x / getWidth() * slots(bars));
        return index >= 0 && index < bars.size() ? bars.get(index) : null;
    }

    private int slots(List<KData> bars) {
        // Candles are spread over the bars present, while the line keeps the session width unless
        // there are more bars than points.
        return candles ? Math.max(bars.size(), 1) : Math.max(points, bars.size());
    }

    private void changed() {
        float[] range = range(getBars());
        if (listener != null && range != null) {
            listener.updatePriceLabels(range[0], range[1]);
        }
        if (!paused) {
            postInvalidate();
        }
    }

    /** {centre, half-height}: the last close and the largest distance from it. */
    private float[] range(List<KData> bars) {
        if (bars.isEmpty()) {
            return null;
        }
        // The first bar's close is the centre for candles, or when no last close has been set.
        float zero = candles || lastClose == 0f ? value(bars.get(0).getClose()) : lastClose;
        // At least 0.1% of the centre, so a flat series still has a nonzero half-height for y to
        // divide by.
        float part = Math.abs(zero) * 0.001f;
        for (KData bar : bars) {
            // A centre of 100 with closes of 99.5 and 101 gives a half-height of 1.
            part = Math.max(part, Math.abs(value(candles ? bar.getHigh() : bar.getClose()) - zero));
            part = Math.max(part, Math.abs(value(candles ? bar.getLow() : bar.getClose()) - zero));
        }
        return new float[]{zero, part};
    }

    private static float value(String price) {
        try {
            return Float.parseFloat(price);
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<KData> bars = getBars();
        float[] range = range(bars);
        if (range == null) {
            return;
        }
        float h = getHeight() / 2f;
        float step = (float) getWidth() / slots(bars);
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, h, getWidth(), h, paint);
        for (int i = 0; i < bars.size(); i++) {
            KData bar = bars.get(i);
            // Each bar is drawn at the centre of its slot.
            float x = i * step + step / 2;
            if (candles) {
                float open = y(value(bar.getOpen()), range, h);
                float close = y(value(bar.getClose()), range, h);
                // y grows downward, so a close at or above the open is red and a lower close is
                // green.
                paint.setColor(close <= open ? Color.RED : Color.GREEN);
                canvas.drawLine(x, y(value(bar.getHigh()), range, h), x, y(value(bar.getLow()), range, h), paint);
                // The extra pixel keeps a body visible when open equals close.
                canvas.drawRect(x - step / 3, Math.min(open, close), x + step / 3, Math.max(open, close) + 1, paint);
            } else if (i > 0) {
                // Each segment joins the previous bar to this one, which is why drawing starts at
                // the second bar.
                KData prev = bars.get(i - 1);
                paint.setColor(Color.WHITE);
                canvas.drawLine(x - step, y(value(prev.getClose()), range, h), x, y(value(bar.getClose()), range, h), paint);
                paint.setColor(Color.YELLOW);
                canvas.drawLine(x - step, y(value(prev.getAverage()), range, h), x, y(value(bar.getAverage()), range, h), paint);
            }
        }
    }

    private static float y(float price, float[] range, float h) {
        // The centre sits at mid-height, and a full half-height reaches 90% of h: with h 200,
        // centre 100 and half-height 1, a price of 101 maps to y 20.
        return h - (price - range[0]) / range[1] * h * 0.9f;
    }
}
