/*
 * Plays a raw GIF resource. setGifImage decodes it into a Movie and resets the clock, onMeasure
 * sizes the view, and onDraw picks the frame from the time since the first draw and schedules the
 * next redraw. startTime is shared between setGifImage and onDraw, with zero meaning the clock has
 * not started.
 */
package com.fx678.shenyin5.finace.a1024.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource, decoded with android.graphics.Movie, at a given size.
 */
public class GifView extends View {

    private Movie movie;
    private GifType imageType = GifType.COVER;
    private int showWidth;
    private int showHeight;
    private long startTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifType type) {
        imageType = type;
    }

    /**
     * The size in pixels that the animation is shown at.
     */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    /**
     * Plays the GIF file of resource resId from its first frame.
     */
    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            // The decoded movie may be null; onMeasure and onDraw both check it before use.
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        startTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both show sizes must be positive, so setShowDimension(0, 0) falls back to the movie's
        // own size.
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (movie != null) {
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // Example: a duration of 1000 ms and 2500 ms since start give frame time 500; a zero
        // duration always shows time 0.
        movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        canvas.save();
        if (imageType == GifType.COVER && showWidth > 0 && showHeight > 0) {
            // Width and height scale separately, so the aspect ratio is not kept: a 100x50 movie
            // shown at 200x200 scales by 2.0 and 4.0.
            canvas.scale((float) showWidth / movie.width(), (float) showHeight / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) {
            // Redraws every 40 ms, about 25 frames a second, only while the movie has a duration;
            // a still image is drawn once.
            postInvalidateDelayed(40);
        }
    }
}
